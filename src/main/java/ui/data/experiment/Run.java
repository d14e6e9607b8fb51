package ui.data.experiment;

import engine.EngineObject;
import ui.data.Design;

/**
 * A run of a run set seen as a step to launch: whether it is done, needs to run again, is enabled,
 * and how many sub-runs (step runs) it has. The run itself is a Design (an engine object of kind
 * "run").
 */
public class Run {
    private final Design design;

    public Run(Design design) {
        this.design = design;
    }

    public Design getDesign() {
        return design;
    }

    private String property(String key) {
        EngineObject o = design == null ? null : design.getEngineObject();
        return o == null ? "" : o.getString(key, "");
    }

    /** The run completed (its STATUS says complete) and was not reset since. */
    public boolean isDone() {
        String status = property("STATUS").toLowerCase();
        return status.contains("complete") && !status.contains("not");
    }

    /** The run is out of date, or was never done. */
    public boolean needsRerun() {
        return design == null || design.isStale() || !isDone();
    }

    /** Runs are enabled unless IS_ENABLED is 0/false. */
    public boolean isEnabled() {
        String v = property("IS_ENABLED");
        return !(v.equals("0") || v.equalsIgnoreCase("false"));
    }

    /** The step runs under this run. */
    public int getSubRunCount() {
        EngineObject o = design == null ? null : design.getEngineObject();
        return o == null ? 0 : o.children(ExperimentColumns.RUN_KIND).size();
    }

    @Override
    public String toString() {
        return design == null ? "" : design.getName();
    }
}
