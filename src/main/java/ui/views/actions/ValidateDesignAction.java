package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * Validates the block design (validate_bd_design) and shows what it found.
 */
public class ValidateDesignAction extends BlockDesignAction {
    public ValidateDesignAction(BlockDesignView view) {
        super(view, "Validate Design");
    }

    @Override
    protected void run() {
        tcl("validate_bd_design");
    }
}
