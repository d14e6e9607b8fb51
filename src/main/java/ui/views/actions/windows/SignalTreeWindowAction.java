package ui.views.actions.windows;

import ui.views.PaneId;
import ui.views.actions.PaneAction;
import ui.views.systembuilder.BlockDesignView;

/**
 * Shows the clock and reset signals pane.
 */
public class SignalTreeWindowAction extends PaneAction {
    public SignalTreeWindowAction(BlockDesignView view, PaneId pane) {
        super(view, pane, "Signals");
    }

}
