/*
 * Gives each trace unit of an array-tile module an identity made from its concrete subclass and
 * its tile coordinates. The name, info, selectable name and toString all come from the subclass
 * label plus the column and row. Equality and hashing use the concrete class, the column and the
 * row.
 */
package ui.aie.graph.model;

import java.util.Objects;

import ui.aie.graph.Location;
import ui.core.model.ObjectTypes;
import ui.core.sysdiagram.ColumnValue;
import ui.data.ResourceBackedObject;

/**
 * A trace unit of a module of an array tile at a column and row; subclasses name the module.
 */
public abstract class TileTrace implements ColumnValue, Location {

    /**
     * Fixed at construction, so equality and hash code stay stable while an instance is held in a
     * set or used as a map key.
     */
    private final int column;
    private final int row;

    protected TileTrace(int column, int row) {
        this.column = column;
        this.row = row;
    }

    /** The label of the unit before its coordinates, e.g. "Memory Trace". */
    protected abstract String getLabel();

    @Override
    public int getColumn() {
        return column;
    }

    @Override
    public int getRow() {
        return row;
    }

    @Override
    public String getSelectableName(Object source) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        // Every subclass reports the same array-tile object type, so getTypeName returns the same
        // text for every module; only getName tells them apart.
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
    public String getName() {
        // With the label "Memory Trace" at column 3 and row 1, this yields "Memory Trace (3, 1)".
        return getLabel() + " (" + column + ", " + row + ")";
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact same runtime class, so two different modules at the same tile are not
        // equal; hashCode hashes the class as well, which keeps the two consistent.
        return obj != null && obj.getClass() == getClass() && ((TileTrace) obj).column == column
                && ((TileTrace) obj).row == row;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), column, row);
    }
}
