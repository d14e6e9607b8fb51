package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Build Context": runs vsi::build_context on the design.
 */
public class VsiBuildContextAction extends BlockDesignAction {
    public VsiBuildContextAction(BlockDesignView view) {
        super(view, "Build Context");
    }

    @Override
    protected void run() {
        tcl("vsi::build_context [current_bd_design]");
    }
}
