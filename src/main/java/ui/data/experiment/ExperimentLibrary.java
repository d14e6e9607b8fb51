package ui.data.experiment;

import java.util.ArrayList;
import java.util.List;

import ui.data.Design;
import ui.data.design.FileSet;
import ui.project.Project;

/**
 * The runs of a project as run trees. A run belongs to the scope of a source set when its SRCSET
 * property names that set or is unset; a null scope takes every run.
 */
public class ExperimentLibrary {
    private final Project project;

    public ExperimentLibrary(Project project) {
        this.project = project;
    }

    /** The tree of the runs in a scope; without includeHidden, hidden runs are left out. */
    public ExperimentSet getExperimentSet(FileSet scope, boolean includeHidden) {
        List<Design> runs = new ArrayList<>();
        for (Design d : ExperimentColumns.getInstance().getDesigns(project)) {
            String set = d.getEngineObject() == null ? "" : d.getEngineObject().getString("SRCSET", "");
            boolean inScope = scope == null || set.isEmpty() || set.equals(scope.getName());
            if (inScope && (includeHidden || !d.isHidden())) {
                runs.add(d);
            }
        }
        return ExperimentSet.forRuns(runs);
    }

    public ExperimentSet getExperiments(FileSet scope, boolean includeHidden) {
        return getExperimentSet(scope, includeHidden);
    }
}
