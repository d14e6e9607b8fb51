package ui.data.reports;

/** A node of a hierarchical report (a cell of the netlist with its own rows and child nodes). */
public class ReportNode {

    private final long handle;

    ReportNode(long handle) {
        this.handle = handle;
    }

    /** The node's figures: its rows and its child nodes. */
    public Accumulator getAccumulator() {
        return new Accumulator(handle);
    }
}
