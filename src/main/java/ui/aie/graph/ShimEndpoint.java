package ui.aie.graph;

import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;

/** The PL/NoC side of an interface (shim) tile where a route leaves the array (row -1). */
public class ShimEndpoint extends TileLocation {

    public ShimEndpoint(int column, int row) {
        super(column, row, false);
    }

    @Override
    public String getName() {
        return "Shim Endpoint " + column;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_AIE_SHIM_TILE;
    }
}
