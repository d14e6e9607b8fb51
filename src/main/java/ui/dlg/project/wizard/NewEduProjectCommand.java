package ui.dlg.project.wizard;

import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext;

/**
 * File > Project > New Project of the educational edition: the single-form NewEduProjectWizard
 * instead of the paged wizard (ui.menu2.AppCommands names it when
 * BuildInfo.isEducationalEdition()).
 */
public class NewEduProjectCommand extends CommandHandler {

    private final ViewContext view;

    public NewEduProjectCommand(ViewContext view) {
        super(view);
        this.view = view;
    }

    @Override
    public String getHandlerName() {
        return getClass().getSimpleName();
    }

    @Override
    protected boolean checkEnabled() {
        return !view.isBusy();
    }

    @Override
    protected void run() {
        new NewEduProjectWizard().showDialog();
    }
}
