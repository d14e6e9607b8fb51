package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Build AIE": runs vsi::build_aie on the design.
 */
public class VsiBuildAieAction extends VsiTclAction {
    public VsiBuildAieAction(BlockDesignView view) {
        super(view, "Build AIE", "vsi::build_aie", FileArg.NONE);
    }
}
