package ui.dlg.project;

import ui.views.ViewContext;

/**
 * File > Project > Write Tcl: opens WriteProjectTclDialog for the window's project. Needs an
 * open project. Kept in its own class so ProjectDialogCommands builds without the dialog.
 */
public class WriteProjectTclCommand extends ProjectDialogCommands.Base {

    public WriteProjectTclCommand(ViewContext view) {
        super(view);
    }

    @Override
    protected boolean checkEnabled() {
        return view.getProject() != null && !view.isBusy();
    }

    @Override
    protected void run() {
        ProjectTclWriter.ensureRegistered();
        new WriteProjectTclDialog(view.getParentComponent(), view).showDialog();
    }
}
