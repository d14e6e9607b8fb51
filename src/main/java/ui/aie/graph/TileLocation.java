package ui.aie.graph;

import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;

/**
 * Common base of the locations that are a column, a row and a mem-tile flag. Two locations are
 * equal when they are of the same class and have the same column, row and flag.
 */
abstract class TileLocation implements Location {

    protected final int column;
    protected final int row;
    protected final boolean memTile;

    protected TileLocation(int column, int row, boolean memTile) {
        this.column = column;
        this.row = row;
        this.memTile = memTile;
    }

    @Override
    public int getColumn() {
        return column;
    }

    @Override
    public int getRow() {
        return row;
    }

    @Override
    public boolean isMemTile() {
        return memTile;
    }

    /** Short text of the place, e.g. "Tile (3, 1)" or "Mem Tile (3, 0)". */
    protected String placeText() {
        return (memTile ? "Mem Tile (" : row < 0 ? "Interface Tile (" : "Tile (") + column + ", " + row + ")";
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_AIE_ARRAY_TILE;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean verbose) {
        return getName();
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass())
            return false;
        TileLocation o = (TileLocation) obj;
        return o.column == column && o.row == row && o.memTile == memTile;
    }

    @Override
    public int hashCode() {
        return ((getClass().hashCode() * 31 + column) * 31 + row) * 2 + (memTile ? 1 : 0);
    }
}
