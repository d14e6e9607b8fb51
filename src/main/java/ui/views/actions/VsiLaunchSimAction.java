package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Launch Simulation": runs vsi::launch_sim on the design.
 */
public class VsiLaunchSimAction extends BlockDesignAction {
    public VsiLaunchSimAction(BlockDesignView view) {
        super(view, "Launch Simulation");
    }

    @Override
    protected void run() {
        tcl("vsi::launch_sim [current_bd_design]");
    }
}
