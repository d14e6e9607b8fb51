package ui.data.experiment;

import ui.data.Design;
import ui.project.Project;

/** A run's link to the run it was started from, resolved within a project. */
public class RunLink {
    private final Design run;

    public RunLink(Design run) {
        this.run = run;
    }

    /** The run's parent information in the project, or null when the run is not one of the project's. */
    public ExperimentRunInfo resolve(Project project) {
        if (run == null || project == null) {
            return null;
        }
        for (Design d : ExperimentColumns.getInstance().getDesigns(project)) {
            if (d.getName().equals(run.getName())) {
                return new ExperimentRunInfo(d);
            }
        }
        return null;
    }
}
