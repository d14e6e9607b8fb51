package ui.views.actions.windows;

import java.util.List;
import ui.data.model.BlockNode;
import ui.views.actions.BlockDesignAction;
import ui.views.resources.estimation.ResourceEstimationTable;
import ui.views.systembuilder.BlockDesignView;

/**
 * Shows the resource estimates of the selected blocks (all blocks when none is selected) in the results.
 */
public class ResourceEstimateWindowAction extends BlockDesignAction {
    public ResourceEstimateWindowAction(BlockDesignView view) {
        super(view, "Resource Estimates");
    }

    @Override
    protected void run() {
        List<BlockNode> blocks = selected(BlockNode.class);
        if (blocks.isEmpty()) {
            blocks = design().getAllBlocks();
        }
        ResourceEstimationTable table = new ResourceEstimationTable(view);
        table.setBlocks(blocks);
        view.getResultsPanel().addTab("Resource Estimates", table);
        view.showResults();
    }
}
