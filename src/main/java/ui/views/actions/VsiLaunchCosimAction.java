package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Launch Co-simulation": runs vsi::launch_cosim on the design.
 */
public class VsiLaunchCosimAction extends BlockDesignAction {
    public VsiLaunchCosimAction(BlockDesignView view) {
        super(view, "Launch Co-simulation");
    }

    @Override
    protected void run() {
        tcl("vsi::launch_cosim [current_bd_design]");
    }
}
