package ui.data.experiment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.data.Design;
import ui.project.Project;

/**
 * The runs of a project as one set: the synthesis and implementation runs, and what the export
 * dialogs ask about them.
 */
public class RunSet {
    private final Project project;

    public RunSet(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public List<Run> getRuns() {
        List<Run> out = new ArrayList<>();
        for (Design d : ExperimentColumns.getInstance().getDesigns(project)) {
            out.add(new Run(d));
        }
        return out;
    }

    /** The implementation run that exports use, or null. */
    public Run getImplementationRun() {
        Design d = ExperimentColumns.getInstance().findImplDesign(project);
        return d == null ? null : new Run(d);
    }

    /** Whether the implementation run wrote a hardware system definition (.sysdef) into its directory. */
    public boolean hasSysdefFile() {
        Run impl = getImplementationRun();
        String dir = impl == null ? "" : impl.getDesign().getDirectory();
        File[] files = dir.isEmpty() ? null : new File(dir).listFiles((d, name) -> name.toLowerCase().endsWith(".sysdef"));
        return files != null && files.length > 0;
    }
}
