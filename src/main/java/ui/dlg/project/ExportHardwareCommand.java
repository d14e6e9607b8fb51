package ui.dlg.project;

import ui.views.ViewContext;

/**
 * File > Export > Export Hardware: opens ExportHardwareDialog for the window's project. Needs an
 * open project. Kept in its own class so ProjectDialogCommands builds without the dialog.
 */
public class ExportHardwareCommand extends ProjectDialogCommands.Base {

    public ExportHardwareCommand(ViewContext view) {
        super(view);
    }

    @Override
    protected boolean checkEnabled() {
        return view.getProject() != null && !view.isBusy();
    }

    @Override
    protected void run() {
        new ExportHardwareDialog(view).showDialog();
    }
}
