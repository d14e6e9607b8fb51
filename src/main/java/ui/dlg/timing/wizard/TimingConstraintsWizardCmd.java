/*
 * Menu command that opens a new, modeless timing constraints wizard on the view's design, owned by
 * the view's frame.
 */
package ui.dlg.timing.wizard;

import ui.frmwork.cmd.CommandHandler;
import ui.views.DesignView;

/**
 * Tools > Timing > Constraints Wizard: opens the wizard on the window's open design.
 */
public class TimingConstraintsWizardCmd extends CommandHandler {

    private final DesignView view;

    public TimingConstraintsWizardCmd(DesignView view) {
        super(view);
        this.view = view;
    }

    @Override
    public String getHandlerName() {
        return getClass().getSimpleName();
    }

    @Override
    protected boolean checkEnabled() {
        // Enabled only while a design is open and the view is not busy.
        return view.getDesign() != null && !view.isBusy();
    }

    @Override
    protected void run() {
        new ConstraintsWizard(view.getFrame(), view).setVisible(true);
    }
}
