package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Create Context": runs vsi::create_context on the design.
 */
public class VsiCreateContextAction extends BlockDesignAction {
    public VsiCreateContextAction(BlockDesignView view) {
        super(view, "Create Context");
    }

    @Override
    protected void run() {
        tcl("vsi::create_context [current_bd_design]");
    }
}
