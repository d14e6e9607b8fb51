package ui.views.systembuilder;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.design.FileSet;
import ui.project.Project;

/**
 * The additional file sets of a project as the block design window looks for its design file (its
 * own sets come from the project's file set manager): the sets of the parent project a child project
 * was opened from (PARENT_PROJECT). Each file set is an engine object of kind "fileset" under its project.
 */
final class ProjectFileSets {

    private ProjectFileSets() {
    }

    /** True when the project has additional file sets (those of its parent project). */
    static boolean hasAdditional(Project project) {
        return !additional(project).isEmpty();
    }

    /** The file sets of the parent project, empty for a project without one. */
    static List<FileSet> additional(Project project) {
        if (project == null || !project.hasParentProject()) {
            return new ArrayList<>();
        }
        return setsOf(Engine.find("project", project.getProperty("PARENT_PROJECT")));
    }

    private static List<FileSet> setsOf(EngineObject project) {
        List<FileSet> out = new ArrayList<>();
        if (project != null) {
            for (EngineObject fs : project.children(FileSet.KIND)) {
                out.add(new FileSet(fs.handle()));
            }
        }
        return out;
    }
}
