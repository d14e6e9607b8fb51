package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Build AIE": runs vsi::build_aie on the design.
 */
public class VsiBuildAieAction extends BlockDesignAction {
    public VsiBuildAieAction(BlockDesignView view) {
        super(view, "Build AIE");
    }

    @Override
    protected void run() {
        tcl("vsi::build_aie [current_bd_design]");
    }
}
