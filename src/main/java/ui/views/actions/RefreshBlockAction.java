/*
 * Collects the module and container blocks of the selection, or of every block in the design when
 * no block is selected. It then hands them to the refreshModules command as one list handle.
 */
package ui.views.actions;

import ui.data.model.BlockNode;
import ui.data.model.BlockNodeList;
import ui.frmwork.rsbcmdi;
import ui.views.systembuilder.BlockDesignView;

/**
 * Refreshes the selected module blocks from their sources (all modules when none is selected).
 */
public class RefreshBlockAction extends BlockDesignAction {
    public RefreshBlockAction(BlockDesignView view) {
        super(view, "Refresh Changed Modules");
    }

    @Override
    protected void run() {
        BlockNodeList cells = new BlockNodeList();
        for (BlockNode b : selected(BlockNode.class).isEmpty() ? design().getAllBlocks() : selected(BlockNode.class)) {
            if (b.isModule() || b.isContainer()) {
                cells.add(b);
            }
        }
        // Skips the command when nothing qualifies, for example when only non-module,
        // non-container blocks are selected.
        if (cells.size() > 0) {
            rsbcmdi.HRSBTcCommands_refreshModules(cells.getHandle());
        }
    }
}
