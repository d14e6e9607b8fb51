package ui.views.hardips.planner;

import ui.views.DesignView;
import ui.views.ViewType2;
import ui.views.command.DesignViewCommandHandler;

/** Window > Hard Block Planner: the hard IP planner of the open design. Off while no design is open. */
public class ShowHardIpsCmd extends DesignViewCommandHandler {

    public ShowHardIpsCmd(DesignView view) {
        super(view);
    }

    @Override
    protected boolean checkEnabled() {
        return super.checkEnabled() && view.getViewManager() != null;
    }

    @Override
    public String getHandlerName() {
        return "Hard Block Planner";
    }

    @Override
    protected void run() {
        // refresh: its tool bar's connectivity button follows the tree's selection from the start
        view.getViewManager().showView(ViewType2.HARD_IPS, true).refresh();
    }
}
