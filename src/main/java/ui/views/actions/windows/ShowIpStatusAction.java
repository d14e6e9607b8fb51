package ui.views.actions.windows;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;

/**
 * Shows the IP status of the design (the IP status view), when the window has one to show.
 */
public class ShowIpStatusAction extends BlockDesignAction {
    public ShowIpStatusAction(BlockDesignView view) {
        super(view, "Show IP Status");
    }

    /** True when the design has blocks whose IP status is worth showing (upgrades pending). */
    @Override
    public boolean isAvailable() {
        return super.isAvailable() && design().getUpgradeCount() > 0;
    }

    @Override
    public void run() {
        diagram().ensureSpecialView(true);
    }
}
