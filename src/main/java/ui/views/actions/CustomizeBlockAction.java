package ui.views.actions;

import java.util.List;
import ui.data.model.BlockNode;
import ui.views.systembuilder.BlockDesignView;

/**
 * Edits the configuration parameters (CONFIG.*) of the selected block.
 */
public class CustomizeBlockAction extends BlockDesignAction {

    /** The customizer of PS/PSX hybrid cores. */
    static final String HYBRID_CMD = "ui.dlg.pshybrid.CustomizePsHybridCmd";

    public CustomizeBlockAction(BlockDesignView view) {
        super(view, "Customize Block...");
    }

    @Override
    protected void run() {
        List<BlockNode> blocks = selected(BlockNode.class);
        if (blocks.size() != 1 || !blocks.get(0).isCustomizable() || !view.checkDesignWritable()) {
            return;
        }
        // a PS/PSX hybrid core has its own customizer (joined by name: it waits on the customizer items)
        if (Boolean.TRUE.equals(JoinByName.callStatic(HYBRID_CMD, "isHybridCore", new Class<?>[] {String.class},
                blocks.get(0).getVlnv()))) {
            Object cmd = JoinByName.create(HYBRID_CMD, view);
            if (cmd != null) {
                JoinByName.call(cmd, "execute");
                return;
            }
        }
        ParameterDialog.edit(view.getParentComponent(), blocks.get(0), "Customize Block", "get_bd_cells");
    }

    @Override
    public boolean isAvailable() {
        List<BlockNode> blocks = selected(BlockNode.class);
        return super.isAvailable() && blocks.size() == 1 && blocks.get(0).isCustomizable();
    }
}
