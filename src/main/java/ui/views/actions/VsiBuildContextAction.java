package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Build Context": runs vsi::build_context on the design.
 */
public class VsiBuildContextAction extends VsiTclAction {
    public VsiBuildContextAction(BlockDesignView view) {
        super(view, "Build Context", "vsi::build_context", FileArg.NONE);
    }
}
