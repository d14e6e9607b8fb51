package ui.views.actions.windows;

import ui.views.PaneId;
import ui.views.actions.PaneAction;
import ui.views.systembuilder.BlockDesignView;

/**
 * Shows a NoC pane (objects or connectivity).
 */
public class NocTreeWindowAction extends PaneAction {
    public NocTreeWindowAction(BlockDesignView view, PaneId pane) {
        super(view, pane, "NoC");
    }

}
