package ui.views.actions.tools;

import ui.views.PaneId;
import ui.views.actions.PaneAction;
import ui.views.systembuilder.BlockDesignView;

/**
 * Shows the board pane, or hides it when it is in front.
 */
public class LiteToggleBoardWindowAction extends PaneAction {
    public LiteToggleBoardWindowAction(BlockDesignView view, PaneId pane) {
        super(view, pane, "Board");
    }

    @Override
    protected void run() {
        if (view.isPaneVisible(pane)) {
            view.hidePane(pane);
        } else {
            super.run();
        }
    }
}
