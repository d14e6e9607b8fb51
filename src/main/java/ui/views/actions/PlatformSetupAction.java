/*
 * A block design action titled "Platform Setup": running it calls ensurePlatformSetup(true) on the
 * action's diagram.
 */
package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * Opens the platform setup view.
 */
public class PlatformSetupAction extends BlockDesignAction {
    public PlatformSetupAction(BlockDesignView view) {
        super(view, "Platform Setup");
    }

    @Override
    protected void run() {
        diagram().ensurePlatformSetup(true);
    }
}
