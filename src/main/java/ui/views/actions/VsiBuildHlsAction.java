package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Build HLS": runs vsi::build_hls on the design.
 */
public class VsiBuildHlsAction extends VsiTclAction {
    public VsiBuildHlsAction(BlockDesignView view) {
        super(view, "Build HLS", "vsi::build_hls", FileArg.NONE);
    }
}
