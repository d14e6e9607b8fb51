/*
 * Edits the CONFIG parameters of one selected customizable block through ParameterDialog, found
 * with get_bd_cells, except that a hybrid core, recognized by its VLNV, goes to
 * CustomizePsHybridCmd instead.
 */
package ui.views.actions;

import java.util.List;
import ui.data.model.BlockNode;
import ui.dlg.pshybrid.CustomizePsHybridCmd;
import ui.views.systembuilder.BlockDesignView;

/**
 * Edits the configuration parameters (CONFIG.*) of the selected block.
 */
public class CustomizeBlockAction extends BlockDesignAction {

    public CustomizeBlockAction(BlockDesignView view) {
        super(view, "Customize Block...");
    }

    @Override
    protected void run() {
        List<BlockNode> blocks = selected(BlockNode.class);
        // Zero or several blocks, a block that is not customizable, or a read-only design end the
        // action before any dialog opens.
        if (blocks.size() != 1 || !blocks.get(0).isCustomizable() || !view.checkDesignWritable()) {
            return;
        }
        // a PS/PSX hybrid core has its own customizer
        if (CustomizePsHybridCmd.isHybridCore(blocks.get(0).getVlnv())) {
            new CustomizePsHybridCmd(view).execute();
            return;
        }
        ParameterDialog.edit(view.getParentComponent(), blocks.get(0), "Customize Block", "get_bd_cells");
    }

    @Override
    public boolean isAvailable() {
        // Mirrors the selection checks of run, so the item is disabled unless exactly one
        // customizable block is selected.
        List<BlockNode> blocks = selected(BlockNode.class);
        return super.isAvailable() && blocks.size() == 1 && blocks.get(0).isCustomizable();
    }
}
