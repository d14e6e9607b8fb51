package ui.dlg.packager.core.support;

import java.io.File;

import engine.Engine;
import engine.EngineObject;
import ui.data.coregen.CoreGenParams;
import ui.data.coregen.packagerTasks;
import ui.project.Project;

/**
 * Packaging helpers of the Review page. An edit-IP project records the changes made in it that the
 * packaged IP does not have yet as "ipx_project_change" objects of the component (GROUP: the
 * packager page's message group they concern).
 */
public final class PackagerUtils {

    public static final String PROJECT_CHANGE = "ipx_project_change";

    private PackagerUtils() {
    }

    private static EngineObject component(CoreGenParams params) {
        return params == null ? null : Engine.get(params.getHandle(), EngineObject.class);
    }

    /** The component has project changes not merged yet. */
    public static boolean hasProjectChanges(CoreGenParams params) {
        EngineObject c = component(params);
        return c != null && !c.children(PROJECT_CHANGE).isEmpty();
    }

    /** The edit-IP project has changes of a page (message group) to merge into the component. */
    public static boolean canMergeChanges(Project project, CoreGenParams params, int messageGroup) {
        EngineObject c = component(params);
        if (project == null || !project.isEditIpProject() || c == null || messageGroup < 0) {
            return false;
        }
        for (EngineObject change : c.children(PROJECT_CHANGE)) {
            if (change.getString("GROUP", "").equals(Integer.toString(messageGroup))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the component ready to archive: its root directory exists and holds its component
     * file (saved when missing). With includeSourceProject or includeProjectArchive the component
     * records that the archive should carry its source project (SOURCE_PROJECT).
     */
    public static void prepareArchive(CoreGenParams params, boolean includeSourceProject, boolean includeProjectArchive) {
        EngineObject c = component(params);
        if (c == null) {
            return;
        }
        new File(params.getRootDirectory()).mkdirs();
        if (!packagerTasks.componentFile(c).isFile()) {
            packagerTasks.PackagerTasks_saveComponent(c.handle());
        }
        c.set("ARCHIVE_INCLUDES_SOURCE_PROJECT", Boolean.toString(
                (includeSourceProject || includeProjectArchive) && !params.getSourceProject().isEmpty()));
    }
}
