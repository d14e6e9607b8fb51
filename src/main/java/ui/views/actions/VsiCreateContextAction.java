package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Create Context": runs vsi::create_context on the design.
 */
public class VsiCreateContextAction extends VsiTclAction {
    public VsiCreateContextAction(BlockDesignView view) {
        super(view, "Create Context", "vsi::create_context", FileArg.NONE);
    }
}
