/*
 * Coordinates the project lifecycle for the UI: prompting to save, closing, opening, creating and
 * saving projects. It keeps three static flags for the save-in-progress, saved and opening states,
 * exposed through static getters and setters. Project names and paths are read from the shared
 * PdmGuiInterface. Opening is queued on StatusHelper's pending-dialog list as a ProjectTaskAction,
 * then a ConfirmTask carrying a background task; when that task finishes, a file is chosen if
 * needed and a ProjectOpenTask runs in a TaskDialog on the Swing event thread. Saving runs a
 * ConfirmTask in a TaskDialog and calls back when its background task finishes.
 */
package ui.pdm.project;

import javax.swing.SwingUtilities;

import ui.AppController;
import ui.bdcmd.ProjectGuard;
import ui.data.common.ExecutionContext;
import ui.dialog.TaskDialog;
import ui.pdm.menu.PdmMenuItem;
import ui.pdm.actions.impl.project.OpenProjectTask;
import ui.pdm.tasks.ProjectTaskAction;
import ui.pdm.tasks.project.ConfirmTask;
import ui.pdm.tasks.project.ProjectOpenTask;
import ui.frmwork.AppContext;
import ui.utils.StringUtils3;
import ui.utils.files.FileNames;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext2;
import ui.frmwork.BackgroundTask;

public final class ProjectManager {
    // -----------------------------------------------------------------------
    // Flags
    // -----------------------------------------------------------------------
    private static boolean saveInProgress = false;
    /**
     * Starts true, so promptSaveIfUnsaved skips the dialog until something calls
     * setProjectSaved(false).
     */
    private static boolean projectSaved = true;
    private static boolean projectOpening = false;

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------
    public static int promptSaveIfUnsaved(final String title) {
        // Example: with project 'alpha' unsaved and a task running, the prompt reads "Project
        // 'alpha' is not saved. Would you like to save it? Note that a task is currently running."
        if (!isProjectSaved()) {
            String prompt = "Project '" + PdmGuiInterface.getInstance().getProjectName() + "' is not saved. ";
            prompt += "Would you like to save it?";
            if (AppController.getInstance().getExecutionContext().getState() == ExecutionContext.TASK_RUNNING)
                prompt += " Note that a task is currently running.";

            // The dialog's answer is returned as it is.
            return Dialogs.showConfirmDialog(AppContext.getMainWindow(), prompt, title, 1);
        }
        // The project is already saved, so no dialog is shown and a fixed 1 is returned.
        return 1;
    }

    public static void closeCurrentProject() {
        // The status view is removed before the project is closed through ProjectGuard.
        StatusHelper.removeView();
        ProjectGuard.closeProject(AppContext.getCurrentProject(), true);
    }

    public static String getProjectName() {
        return PdmGuiInterface.getInstance().getProjectName();
    }

    public static String getProjectPath() {
        return PdmGuiInterface.getInstance().getProjectPath();
    }

    public static String buildProjectFileName(final String projectName, final String separator) {
        // The result is appendSeparator(projectName), then the given separator, then ".pdm", so it
        // always ends in ".pdm".
        return FileNames.appendSeparator(projectName) + separator + ".pdm";
    }

    public static boolean isSaveInProgress() {
        return saveInProgress;
    }

    public static boolean isProjectSaved() {
        return projectSaved;
    }

    public static boolean isProjectOpening() {
        return projectOpening;
    }

    public static void openProject(final ViewContext2 view, final String projectPath) {
        // Queued ahead of the ConfirmTask that is added at the end of this method.
        StatusHelper.getPendingDialogs().add(new ProjectTaskAction(view));
        BackgroundTask task = new BackgroundTask() {
            @Override
            public String getTitle() {
                return "Open Project";
            }

            @Override
            public String getMessage() {
                return "Opening project...";
            }

            @Override
            public void onFinished(final int state) {
                // Runs the base handling first, then posts the file chooser and TaskDialog work to
                // the Swing event thread.
                super.onFinished(state);
                SwingUtilities.invokeLater(() -> {
                    String path = projectPath;
                    // An empty or null projectPath makes the user pick a .pdm file, and a null
                    // result from that prompt opens nothing.
                    if (!StringUtils3.hasText(projectPath))
                        path = StatusHelper.promptForInput(view, new String[] { "pdm" }, "Open Project", "Power Design Manager Project Files", false,
                                "Unsupported Project File Type", "Unable to open project file");

                    if (path != null) {
                        ProjectOpenTask PT = new ProjectOpenTask(view, path);
                        TaskDialog dialog = new TaskDialog(view.getWindow(), PT, false, false);
                        dialog.start();
                    }
                });
            }
        };
        // The prompt embeds the current project name as read now, when openProject is called, not
        // when the dialog is shown.
        String prompt = "Only one active project is allowed. To open a new project, please close the current project.";
        prompt += " OK to close current project: " + PdmGuiInterface.getInstance().getProjectName() + "?";
        // The background task is handed to the ConfirmTask rather than started here.
        ConfirmTask confirmTask = new ConfirmTask(view, "Open Project", prompt, true, true, task, null);
        StatusHelper.getPendingDialogs().add(confirmTask);
    }

    public static boolean openProjectFile(final String path) {
        // Blank or null paths fail at once, before the file system is checked.
        if (!StringUtils3.hasText(path)) return false;
        if (FileNames.exists(path)) {
            // Reuses the context of the OPEN_PROJECT menu item. The lookup result is cast to
            // OpenProjectTask, so that item must be one.
            OpenProjectTask item = (OpenProjectTask) StatusHelper.lookupItem(PdmMenuItem.OPEN_PROJECT);
            OpenProjectTask OPT = new OpenProjectTask(item.getContext(), path);
            OPT.execute();
            // Returns true once execute has been called on the new task.
            return true;
        }
        // For a missing file, an error dialog names the file and false is returned.
        String message = "Can't open project '" + FileNames.getName(path) + "'. Please verify that the project still exists.";
        Dialogs.showMessageDialog(StatusHelper.getWindow(), message, "Open Project", 0);
        return false;
    }

    public static void createNewProject() {
        // Any open project is closed first, keeping a single active project, before the
        // create_project command runs with the fixed name dummy.
        if (AppContext.getCurrentProject() != null) closeCurrentProject();
        AppController.getCommandExecutor().executeCommand("create_project dummy");
    }

    public static void saveProject(final ViewContext2 view, final Runnable onParamsApplied) {
        // Title and message are empty, and the only work added on finish is the callback.
        BackgroundTask bt = new BackgroundTask() {
            @Override
            public void onFinished(final int state) {
                super.onFinished(state);
                // onParamsApplied must be non-null. It runs after the base onFinished, whatever
                // state is passed in.
                onParamsApplied.run();
            }

            @Override
            public String getMessage() {
                return "";
            }

            @Override
            public String getTitle() {
                return "";
            }
        };
        // Unlike openProject, no prompt text is given here.
        ConfirmTask task = new ConfirmTask(view, "Save Project", null, false, true, bt, null);
        TaskDialog dialog = new TaskDialog(view.getWindow(), task, false, false);
        dialog.start();
    }

    /**
     * Plain static setters with no checks or notifications, so readers see the last value written.
     */
    public static void setSaveInProgress(final boolean progress) {
        saveInProgress = progress;
    }

    public static void setProjectSaved(final boolean saved) {
        projectSaved = saved;
    }

    public static void setProjectOpening(final boolean started) {
        projectOpening = started;
    }
}
