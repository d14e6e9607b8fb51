/*
 * Opens CreatePartitionDialog for exactly one selected hierarchy block when the design is
 * writable; isAvailable applies the same one-hierarchy rule to enable the command.
 */
package ui.views.actions;

import ui.data.model.HierBlock;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.CreatePartitionDialog;

/**
 * Turns the selected hierarchy into a partition (CreatePartitionDialog).
 */
public class CreatePartitionAction extends BlockDesignAction {
    public CreatePartitionAction(BlockDesignView view) {
        super(view, "Create Block Design Container...");
    }

    @Override
    protected void run() {
        // Zero or several selected hierarchies do nothing.
        if (view.checkDesignWritable() && selected(HierBlock.class).size() == 1) {
            new CreatePartitionDialog(view.getParentComponent(), view).showDialog();
        }
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && selected(HierBlock.class).size() == 1;
    }
}
