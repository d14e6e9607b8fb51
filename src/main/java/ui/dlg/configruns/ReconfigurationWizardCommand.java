package ui.dlg.configruns;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.DialogProvider;
import ui.views.ViewContext;
import ui.views.dialogs.wizard.ReconfigurationWizard;

/**
 * Tools > Dynamic Function eXchange Wizard: opens the wizard for the window's project once its
 * licence check passes ({@link ReconfigurationWizard#checkLicence}). Needs an open
 * project with an active run (the configuration runs page starts from it). Other views open the
 * same wizard on a page of their choice through {@link #getDialog()}; a closed wizard is made
 * anew next time.
 */
public class ReconfigurationWizardCommand extends CommandHandler implements DialogProvider {

    private final ViewContext view;
    private ReconfigurationWizard wizard;

    public ReconfigurationWizardCommand(ViewContext view) {
        super(view);
        this.view = view;
    }

    @Override
    public String getHandlerName() {
        return getClass().getSimpleName();
    }

    @Override
    protected boolean checkEnabled() {
        return view.getProject() != null && view.getProject().getActiveDesign() != null && !view.isBusy();
    }

    @Override
    public Window getDialog() {
        if (wizard == null && view.getProject() != null) {
            wizard = new ReconfigurationWizard(view);
            wizard.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    wizard = null;
                }
            });
        }
        return wizard;
    }

    @Override
    protected void run() {
        if (ReconfigurationWizard.checkLicence(view.getParentFrame(), view.getProject())) {
            ((ReconfigurationWizard) getDialog()).showDialog();
        }
    }
}
