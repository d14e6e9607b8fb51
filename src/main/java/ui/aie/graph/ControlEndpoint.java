package ui.aie.graph;

import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;

/** The control-packet port of a tile's stream switch (routes written as "CTRL_<column>_<row>"). */
public class ControlEndpoint extends TileLocation {

    public ControlEndpoint(int column, int row) {
        super(column, row, false);
    }

    @Override
    public String getName() {
        return "Control Port " + placeText();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_AIE_STREAM_SWITCH_SITE;
    }
}
