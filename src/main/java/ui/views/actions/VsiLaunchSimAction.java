package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Launch Simulation": runs vsi::launch_sim on the design.
 */
public class VsiLaunchSimAction extends VsiTclAction {
    public VsiLaunchSimAction(BlockDesignView view) {
        super(view, "Launch Simulation", "vsi::launch_sim", FileArg.NONE);
    }
}
