package ui.views.actions;

import ui.data.model.HierBlock;
import ui.views.systembuilder.BlockDesignView;

/**
 * Turns the selected hierarchy into a partition (CreatePartitionDialog).
 */
public class CreatePartitionAction extends BlockDesignAction {
    public CreatePartitionAction(BlockDesignView view) {
        super(view, "Create Block Design Container...");
    }

    @Override
    protected void run() {
        if (view.checkDesignWritable() && selected(HierBlock.class).size() == 1) {
            if (!JoinByName.showDialog("ui.views.systembuilder.CreatePartitionDialog", view.getParentComponent(), view)) {
                JoinByName.notAvailable(view.getParentComponent(), title());
            }
        }
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && selected(HierBlock.class).size() == 1;
    }
}
