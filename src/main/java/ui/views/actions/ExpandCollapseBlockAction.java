/*
 * Sets the COLLAPSED property of blocks, 0 to expand and 1 to collapse, either on every block of
 * the design or on the selected ones, sending one Tcl command per block.
 */
package ui.views.actions;

import java.util.List;
import ui.data.model.BlockNode;
import ui.views.systembuilder.BlockDesignView;

/**
 * Expands or collapses blocks on the canvas (a collapsed block shows only its connected pins).
 */
public class ExpandCollapseBlockAction extends BlockDesignAction {
    private final boolean expand;
    private final boolean all;

    public ExpandCollapseBlockAction(BlockDesignView view, boolean expand, boolean all) {
        // The two flags also build the menu name, e.g. expand false and all true give "Collapse
        // All".
        super(view, (expand ? "Expand" : "Collapse") + (all ? " All" : " Block"));
        this.expand = expand;
        this.all = all;
    }

    @Override
    protected void run() {
        List<BlockNode> blocks = all ? design().getAllBlocks() : selected(BlockNode.class);
        for (BlockNode b : blocks) {
            tcl("set_property COLLAPSED " + (expand ? "0" : "1") + " [get_bd_cells {" + b.getFullName() + "}]");
        }
    }
}
