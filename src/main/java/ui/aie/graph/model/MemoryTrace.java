package ui.aie.graph.model;

import java.util.Objects;

import ui.aie.graph.Location;
import ui.core.model.ObjectTypes;
import ui.core.sysdiagram.ColumnValue;
import ui.data.ResourceBackedObject;

/**
 * The trace unit of the memory module of an array tile: the end of a stream that carries the
 * module's trace packets (a route end named "MEMORY TRACE column row").
 */
public class MemoryTrace implements ColumnValue, Location {

    private final int column;
    private final int row;

    public MemoryTrace(int column, int row) {
        this.column = column;
        this.row = row;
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
    public String getSelectableName(Object source) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_AIE_SHIM_TRACE_SITE;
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
        return "Memory Trace (" + column + ", " + row + ")";
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MemoryTrace && ((MemoryTrace) obj).column == column && ((MemoryTrace) obj).row == row;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), column, row);
    }
}
