/*
 * A block design action that sends the regenerate_bd_layout Tcl command when run, so the diagram
 * is laid out again.
 */
package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * Lays the diagram out again (regenerate_bd_layout).
 */
public class RegenerateLayoutAction extends BlockDesignAction {
    public RegenerateLayoutAction(BlockDesignView view) {
        super(view, "Regenerate Layout");
    }

    @Override
    protected void run() {
        tcl("regenerate_bd_layout");
    }
}
