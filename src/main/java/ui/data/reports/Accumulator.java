package ui.data.reports;

import java.util.ArrayList;

import engine.Engine;
import engine.EngineObject;
import ui.data.HierNode;
import ui.data.ahier.HierInstance;

/**
 * The figures of a part of a hierarchical report: a section (the whole design) or a node (one cell
 * of the netlist): a table of rows under the section's header, and the child nodes. Engine objects:
 * a "report_section" (HEADER: the column names) or a "report_node" (CELL: the handle of its cell),
 * with "report_row" and "report_node" children.
 */
public class Accumulator {

    public static final String SECTION = "report_section";
    public static final String NODE = "report_node";

    private final long handle;

    public Accumulator(long handle) {
        this.handle = handle;
    }

    private EngineObject object() {
        return Engine.get(handle, EngineObject.class);
    }

    /** The column names of the table (those of the section the node is in). */
    public HeaderRow getHeader() {
        EngineObject o = object();
        while (o != null && !o.kind.equals(SECTION)) {
            o = o.parent;
        }
        return new HeaderRow(o == null ? new ArrayList<>() : Engine.split(o.getString("HEADER", "")));
    }

    public RowIterator rowIterator() {
        EngineObject o = object();
        return new RowIterator(o == null ? new ArrayList<>() : o.children(ReportRow.KIND));
    }

    public ChildIterator childIterator() {
        EngineObject o = object();
        return new ChildIterator(o == null ? new ArrayList<>() : o.children(NODE));
    }

    /** The netlist cell of a node; null for a section. */
    public HierNode getNode() {
        EngineObject o = object();
        String cell = o == null ? "" : o.getString("CELL", "");
        return cell.isEmpty() ? null : new HierInstance(Long.parseLong(cell));
    }
}
