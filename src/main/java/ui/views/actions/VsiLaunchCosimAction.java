package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Launch Co-simulation": runs vsi::launch_cosim on the design.
 */
public class VsiLaunchCosimAction extends VsiTclAction {
    public VsiLaunchCosimAction(BlockDesignView view) {
        super(view, "Launch Co-simulation", "vsi::launch_cosim", FileArg.NONE);
    }
}
