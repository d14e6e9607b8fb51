/*
 * A block design action that saves the current design by sending save_bd_design with the design's
 * name in braces.
 */
package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * Saves the block design (save_bd_design).
 */
public class SaveDesignAction extends BlockDesignAction {
    public SaveDesignAction(BlockDesignView view) {
        super(view, "Save Block Design");
    }

    @Override
    protected void run() {
        tcl("save_bd_design {" + design().getName() + "}");
    }
}
