package ui.data.reports;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * A hierarchical utilization report of a design (report_utilization -hierarchical): an engine
 * object of kind "utilization_report" under the design, with its sections. Whether its figures are
 * shown as percentages is kept with it (SHOW_PERCENTAGE).
 */
public class UtilizationReport {

    public static final String KIND = "utilization_report";

    private final long handle;

    public UtilizationReport(long handle) {
        this.handle = handle;
    }

    /** The reports of a design (its engine object), oldest first. */
    public static List<UtilizationReport> ofDesign(long designHandle) {
        List<UtilizationReport> out = new ArrayList<>();
        EngineObject d = Engine.get(designHandle, EngineObject.class);
        if (d != null) {
            for (EngineObject r : d.children(KIND)) {
                out.add(new UtilizationReport(r.handle()));
            }
        }
        return out;
    }

    private EngineObject object() {
        return Engine.get(handle, EngineObject.class);
    }

    public long getHandle() {
        return handle;
    }

    public String getName() {
        EngineObject o = object();
        return o == null ? "" : o.name;
    }

    /** The sections, or null when the report is gone. */
    public SectionIterator sectionIterator() {
        EngineObject o = object();
        return o == null ? null : new SectionIterator(o.children(Accumulator.SECTION));
    }

    public boolean isShowPercentage() {
        EngineObject o = object();
        return o != null && Boolean.parseBoolean(o.getString("SHOW_PERCENTAGE", "false"));
    }

    public void setShowPercentage(boolean show) {
        EngineObject o = object();
        if (o != null) {
            o.set("SHOW_PERCENTAGE", Boolean.toString(show));
        }
    }
}
