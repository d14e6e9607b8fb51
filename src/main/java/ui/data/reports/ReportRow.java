package ui.data.reports;

import engine.Engine;
import engine.EngineObject;

/** A data row of a report table (an engine object of kind "report_row", its cells in CELLS). */
public class ReportRow {

    public static final String KIND = "report_row";

    private final long handle;

    public ReportRow(long handle) {
        this.handle = handle;
    }

    /** The row's cell texts. */
    public HeaderRow getCells() {
        EngineObject o = Engine.get(handle, EngineObject.class);
        return new HeaderRow(o == null ? new java.util.ArrayList<>() : Engine.split(o.getString("CELLS", "")));
    }
}
