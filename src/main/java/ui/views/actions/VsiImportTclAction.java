package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Import Tcl": runs vsi::import_tcl on the design.
 */
public class VsiImportTclAction extends VsiTclAction {
    public VsiImportTclAction(BlockDesignView view) {
        super(view, "Import Tcl", "vsi::import_tcl", FileArg.OPEN);
    }
}
