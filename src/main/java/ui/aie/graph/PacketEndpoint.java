/*
 * Names a tile's packet switch site "Packet Switch " plus the tile's place text, typed as a stream
 * switch site instead of an array tile.
 */
package ui.aie.graph;

import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;

/** The packet switch (split/merge/control) site of a tile. */
public class PacketEndpoint extends TileLocation {

    public PacketEndpoint(int column, int row) {
        // The false flag keeps placeText off "Mem Tile".
        super(column, row, false);
    }

    @Override
    public String getName() {
        return "Packet Switch " + placeText();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_AIE_STREAM_SWITCH_SITE;
    }
}
