package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Build All": runs vsi::build_all on the design.
 */
public class VsiBuildAllAction extends VsiTclAction {
    public VsiBuildAllAction(BlockDesignView view) {
        super(view, "Build All", "vsi::build_all", FileArg.NONE);
    }
}
