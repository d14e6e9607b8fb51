package ui.aie.graph.model;

/**
 * The trace unit of the memory module of an array tile: the end of a stream that carries the
 * module's trace packets (a route end named "MEMORY TRACE column row").
 */
public class MemoryTrace extends TileTrace {

    public MemoryTrace(int column, int row) {
        super(column, row);
    }

    @Override
    protected String getLabel() {
        return "Memory Trace";
    }
}
