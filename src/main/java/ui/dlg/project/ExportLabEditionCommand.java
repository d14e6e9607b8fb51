package ui.dlg.project;

import ui.data.Design;
import ui.project.Project;
import ui.views.ViewContext;

/**
 * File > Export > Export Hardware for the lab tool: opens ExportLabEditionDialog for the window's
 * project. It needs a project with at least one implementation run (the dialog fills its file
 * paths from one). Kept in its own class so ProjectDialogCommands builds without the dialog.
 */
public class ExportLabEditionCommand extends ProjectDialogCommands.Base {

    public ExportLabEditionCommand(ViewContext view) {
        super(view);
    }

    @Override
    protected boolean checkEnabled() {
        Project project = view.getProject();
        if (project == null || view.isBusy()) {
            return false;
        }
        for (Design run : project.getRunManager().getRuns()) {
            if (run.isImplementationRun()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void run() {
        HwxWriter.ensureRegistered();
        new ExportLabEditionDialog(view).showDialog();
    }
}
