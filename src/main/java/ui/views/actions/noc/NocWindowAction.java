/*
 * Action titled "NoC" whose run asks the diagram to ensure its NoC view, passing true.
 */
package ui.views.actions.noc;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;

/**
 * Opens the NoC view of the design.
 */
public class NocWindowAction extends BlockDesignAction {
    public NocWindowAction(BlockDesignView view) {
        super(view, "NoC");
    }

    @Override
    protected void run() {
        diagram().ensureNocView(true);
    }
}
