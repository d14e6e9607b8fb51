/*
 * Asks for the name of a block design to reference and creates a container for it in the hierarchy
 * shown on the canvas in front, calling rsbcmdi.HRSBTcCommands_CreateBlockContainer with the
 * parent's handle rather than going through tcl().
 */
package ui.views.actions;

import javax.swing.JOptionPane;
import ui.data.model.HierBlock;
import ui.frmwork.rsbcmdi;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * Adds a block design container (a block that references another block design) to the hierarchy in front.
 */
public class CreateBlockContainerAction extends BlockDesignAction {
    public CreateBlockContainerAction(BlockDesignView view) {
        super(view, "Create Block Design Container...");
    }

    @Override
    protected void run() {
        if (!view.checkDesignWritable()) {
            return;
        }
        String name = ui.utils.swing.Dialogs.showInputDialog(view.getParentComponent(), "Block design to reference:", null, "Create Block Design Container",
                JOptionPane.QUESTION_MESSAGE);
        // A cancelled dialog returns null; blank names are rejected too, and the name is trimmed
        // before use.
        if (name == null || name.trim().isEmpty()) {
            return;
        }
        DesignPanel p = panel();
        // Without a canvas the container goes under the design's top block; otherwise under the
        // block that owns the scope the canvas shows.
        HierBlock parent = p == null ? design().getTopHierBlock() : p.getCurrentScope().getOwnerBlock();
        rsbcmdi.HRSBTcCommands_CreateBlockContainer(parent.getHandle(), name.trim());
    }
}
