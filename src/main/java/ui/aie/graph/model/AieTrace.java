package ui.aie.graph.model;

/**
 * The trace unit of the core module of an array tile: the end of a stream that carries the
 * module's trace packets (a route end named "CORE TRACE column row").
 */
public class AieTrace extends TileTrace {

    public AieTrace(int column, int row) {
        super(column, row);
    }

    @Override
    protected String getLabel() {
        return "AI Engine Trace";
    }
}
