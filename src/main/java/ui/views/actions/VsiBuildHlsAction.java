package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Build HLS": runs vsi::build_hls on the design.
 */
public class VsiBuildHlsAction extends BlockDesignAction {
    public VsiBuildHlsAction(BlockDesignView view) {
        super(view, "Build HLS");
    }

    @Override
    protected void run() {
        tcl("vsi::build_hls [current_bd_design]");
    }
}
