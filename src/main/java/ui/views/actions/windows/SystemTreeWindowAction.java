/*
 * A PaneAction titled "Design" for whichever pane the caller passes. It overrides nothing, so all
 * behaviour comes from PaneAction.
 */
package ui.views.actions.windows;

import ui.views.PaneId;
import ui.views.actions.PaneAction;
import ui.views.systembuilder.BlockDesignView;

/**
 * Shows the design hierarchy pane.
 */
public class SystemTreeWindowAction extends PaneAction {
    public SystemTreeWindowAction(BlockDesignView view, PaneId pane) {
        super(view, pane, "Design");
    }

}
