/*
 * Asks for a name, offering the design's name plus "_copy", and checks the trimmed answer with
 * Cell.getNameError. A valid name is sent with save_bd_design_as; an invalid one shows the error
 * and sends nothing.
 */
package ui.views.actions;

import javax.swing.JOptionPane;
import ui.data.model.Cell;
import ui.views.systembuilder.BlockDesignView;

/**
 * Saves a copy of the block design under another name (save_bd_design_as).
 */
public class SaveDesignAsAction extends BlockDesignAction {
    public SaveDesignAsAction(BlockDesignView view) {
        super(view, "Save Block Design As...");
    }

    @Override
    protected void run() {
        Object name = ui.utils.swing.Dialogs.showInputDialog(view.getParentComponent(), "Name of the copy:", null, "Save Block Design As",
                JOptionPane.QUESTION_MESSAGE, null, null, design().getName() + "_copy");
        // A null answer ends the action without saving.
        if (name == null) {
            return;
        }
        String error = Cell.getNameError(name.toString().trim());
        if (error != null) {
            ui.utils.swing.Dialogs.showMessage(view.getParentComponent(), error, "Save Block Design As", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Sends the same trimmed text that passed the name check.
        tcl("save_bd_design_as {" + name.toString().trim() + "}");
    }
}
