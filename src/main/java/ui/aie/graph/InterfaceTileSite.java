package ui.aie.graph;

import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;

/** The PL-facing site of an interface tile (row -1) of a column. */
public class InterfaceTileSite extends TileLocation {

    public InterfaceTileSite(int tileIndex) {
        super(tileIndex, -1, false);
    }

    @Override
    public String getName() {
        return "Interface Tile Site " + column;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_AIE_SHIM_TILE;
    }
}
