package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * Assigns an address to every unassigned segment of the design (assign_bd_address).
 */
public class AutoAssignAddressAction extends BlockDesignAction {
    public AutoAssignAddressAction(BlockDesignView view) {
        super(view, "Assign All");
    }

    @Override
    protected void run() {
        if (view.checkDesignWritable()) {
            tcl("assign_bd_address");
        }
    }
}
