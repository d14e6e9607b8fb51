package ui.data.device.tile;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/** A tile of the device as the properties pages link to it: it can be selected. */
public class TileRef extends Tile implements SelectableObject {

    public TileRef(long pointer) {
        super(pointer);
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.TILE;
    }

    @Override
    public String getTypeName() {
        return ObjectType.TILE.toString();
    }

    @Override
    public String getInfo(boolean word) {
        return word ? "Tile " + getName() : "Tile '" + getName() + "'";
    }
}
