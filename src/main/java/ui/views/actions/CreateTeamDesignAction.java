/*
 * Asks for a new block design name, proposing the hierarchy's name plus "_bd", and turns the
 * single selected hierarchy into a container referencing that name by setting its REFERENCE and
 * TYPE properties in one Tcl command.
 */
package ui.views.actions;

import javax.swing.JOptionPane;
import ui.data.model.Cell;
import ui.data.model.HierBlock;
import ui.views.systembuilder.BlockDesignView;

/**
 * Moves the selected hierarchy into a block design of its own and puts a container that references it in its place.
 */
public class CreateTeamDesignAction extends BlockDesignAction {
    public CreateTeamDesignAction(BlockDesignView view) {
        super(view, "Create Team Block Design...");
    }

    @Override
    protected void run() {
        java.util.List<HierBlock> hiers = selected(HierBlock.class);
        if (hiers.size() != 1 || !view.checkDesignWritable()) {
            return;
        }
        HierBlock h = hiers.get(0);
        Object input = ui.utils.swing.Dialogs.showInputDialog(view.getParentComponent(), "Name of the new block design:", null, "Create Team Design",
                JOptionPane.QUESTION_MESSAGE, null, null, h.getName() + "_bd");
        String name = input == null ? null : input.toString();
        // A cancelled dialog gives null; a name that Cell.getNameError rejects after trimming
        // stops the action without a message.
        if (name == null || Cell.getNameError(name.trim()) != null) {
            return;
        }
        // Example: hierarchy /h1 and name "h1_bd" give "set_property -dict {REFERENCE {h1_bd} TYPE
        // container} [get_bd_cells {/h1}]".
        tcl("set_property -dict {REFERENCE {" + name.trim() + "} TYPE container} [get_bd_cells {" + h.getFullName() + "}]");
    }
}
