package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Import Constraints": runs vsi::import_constraints on the design.
 */
public class VsiImportConstraintAction extends VsiTclAction {
    public VsiImportConstraintAction(BlockDesignView view) {
        super(view, "Import Constraints", "vsi::import_constraints", FileArg.OPEN);
    }
}
