/*
 * Action titled "NDPA". It extends BlockDesignAction rather than PaneAction, so run names its
 * pane, PaneId.NDPA_WINDOW, directly.
 */
package ui.views.actions.windows;

import ui.views.PaneId;
import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;

/**
 * Shows the NDPA pane.
 */
public class NdpaWindowAction extends BlockDesignAction {
    public NdpaWindowAction(BlockDesignView view) {
        super(view, "NDPA");
    }

    @Override
    protected void run() {
        view.showPane(PaneId.NDPA_WINDOW);
    }
}
