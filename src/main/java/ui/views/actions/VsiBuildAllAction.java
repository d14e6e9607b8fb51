package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Build All": runs vsi::build_all on the design.
 */
public class VsiBuildAllAction extends BlockDesignAction {
    public VsiBuildAllAction(BlockDesignView view) {
        super(view, "Build All");
    }

    @Override
    protected void run() {
        tcl("vsi::build_all [current_bd_design]");
    }
}
