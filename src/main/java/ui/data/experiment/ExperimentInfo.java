package ui.data.experiment;

import ui.data.Design;
import ui.project.Project;
import ui.views.container.ViewContainer;

/**
 * The runs of a project as the reports tree groups them: the run set to show, the synthesis run
 * whose reports are shown under "Synthesis", and the implementation run shown under
 * "Implementation" (both the active ones of the project).
 */
public class ExperimentInfo {
    private final Project project;

    public ExperimentInfo(Project project) {
        this.project = project;
    }

    /** The run trees of the project (all source sets); hidden runs only with includeHidden. */
    public ExperimentSet load(ViewContainer context, boolean includeHidden) {
        return project.getExperiments().getExperimentSet(null, includeHidden);
    }

    /** The active synthesis run: the parent run of the active implementation run, else the first synthesis run. */
    public Design getSynthesisDesign() {
        Design impl = getImplementationDesign();
        String parent = impl == null || impl.getEngineObject() == null ? "" : impl.getEngineObject().getString("PARENT", "");
        Design first = null;
        for (Design d : ExperimentColumns.getInstance().getDesigns(project)) {
            if (d.isSynthesis()) {
                if (d.getName().equals(parent)) {
                    return d;
                }
                if (first == null) {
                    first = d;
                }
            }
        }
        return first;
    }

    /** The active implementation run, or null. */
    public Design getImplementationDesign() {
        return project.getActiveImplementationRun();
    }
}
