package ui.data.experiment;

import java.util.ArrayList;

import engine.EngineObject;
import ui.data.Design;
import ui.data.SelectableObject;
import ui.dlg.exptree.AddReportTask;
import ui.views.ViewContext;

/**
 * What can be done with a run report: edit it (available and its run not running), open it (its
 * file was written), generate it (available and enabled), and find the run step it belongs to.
 */
public final class ReportHelper {

    private ReportHelper() {
    }

    /** The run summary behind a report: whether its run has timing results to show. */
    public static final class RunSummary {
        private final Design run;

        RunSummary(Design run) {
            this.run = run;
        }

        /** Timing results exist once an implementation run is done. */
        public boolean isTimingAvailable() {
            return run != null && !run.isSynthesis() && new Run(run).isDone();
        }
    }

    public static RunSummary getRunSummary(SelectableObject report) {
        return new RunSummary(report instanceof RunReport ? ((RunReport) report).getDesign() : null);
    }

    public static boolean isEditable(SelectableObject report) {
        if (!(report instanceof RunReport) || ((RunReport) report).isUnavailable()) {
            return false;
        }
        Design run = ((RunReport) report).getDesign();
        return run == null || !run.isRunning();
    }

    public static boolean isViewable(SelectableObject report) {
        return report instanceof RunReport && !((RunReport) report).isUnavailable() && ((RunReport) report).isGenerated();
    }

    public static boolean canOpen(SelectableObject report) {
        return isViewable(report);
    }

    /** Reports that generate_reports takes: available ones and, with enabledOnly, enabled ones. */
    public static boolean isIncluded(SelectableObject report, boolean enabledOnly) {
        if (!(report instanceof RunReport)) {
            return false;
        }
        RunReport r = (RunReport) report;
        return !r.isUnavailable() && (!enabledOnly || r.isEnabled());
    }

    /** The step of a run named configName (the run itself for an empty name), or null. */
    public static Run findRun(Design design, String configName) {
        if (design == null) {
            return null;
        }
        if (configName == null || configName.isEmpty()) {
            return new Run(design);
        }
        ConfigIterator it = design.getConfigs();
        while (it.hasNext()) {
            Run step = it.nextRun();
            if (configName.equals(step.toString())) {
                return step;
            }
        }
        return null;
    }

    /** The run a design or run step belongs to (a step's parent run). */
    public static Design ownerRun(Design design) {
        EngineObject o = design == null ? null : design.getEngineObject();
        if (o != null && "step".equals(o.kind) && o.parent != null) {
            return new Design(design.getProject(), o.parent.handle());
        }
        return design;
    }

    /**
     * Asks for a new report on a step of the run (the given design, else the first of designs)
     * and adds it. False when no run with a step could be found.
     */
    public static boolean addToRunStep(ViewContext context, ArrayList<Design> designs, Design design, SelectableObject report, Run run) {
        AddReportTask task = new AddReportTask(context, designs, design, report);
        if (!task.canProceed()) {
            return false;
        }
        task.setRun(run);
        task.show();
        return true;
    }
}
