package ui.views.results.analysis.viewer;

import ui.AppController;
import ui.data.Design;
import ui.data.experiment.ExperimentInfo;
import ui.project.Project;
import ui.views.ViewContext;
import ui.views.design.DesignKind;

/**
 * Opens the design view of a kind from its run: the implemented design from the active
 * implementation run, the synthesized design from the active synthesis run (open_run R).
 */
public final class ResultsViewer {

    private ResultsViewer() {
    }

    /** The run whose design of that kind is opened, or null. */
    public static Design runFor(DesignKind kind, Project project) {
        if (project == null) {
            return null;
        }
        ExperimentInfo info = project.getExperimentInfo();
        if (kind == DesignKind.RESULTS_ANALYSIS) {
            return info.getImplementationDesign();
        }
        if (kind == DesignKind.NETLIST_PLANNING) {
            return info.getSynthesisDesign();
        }
        return null;
    }

    public static void openView(DesignKind kind, ViewContext context) {
        Design run = runFor(kind, context == null ? null : context.getProject());
        if (run != null) {
            AppController.getInstance().executeTcl("open_run " + run.getName());
        }
    }
}
