/*
 * A PaneAction titled "Board" that overrides nothing, so all of its behaviour comes from
 * PaneAction.
 */
package ui.views.actions.windows;

import ui.views.PaneId;
import ui.views.actions.PaneAction;
import ui.views.systembuilder.BlockDesignView;

/**
 * Shows the board components pane.
 */
public class BoardInterfaceWindowAction extends PaneAction {
    public BoardInterfaceWindowAction(BlockDesignView view, PaneId pane) {
        super(view, pane, "Board");
    }

}
