package ui.views.actions;

import javax.swing.JFileChooser;
import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Import Constraints": runs vsi::import_constraints on the design.
 */
public class VsiImportConstraintAction extends BlockDesignAction {
    public VsiImportConstraintAction(BlockDesignView view) {
        super(view, "Import Constraints");
    }

    @Override
    protected void run() {
        if (ui.utils.swing.Dialogs.isSuppressed()) {
            return; // no one to pick a file (headless run)
        }
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(view.getParentComponent()) == JFileChooser.APPROVE_OPTION) {
            tcl("vsi::import_constraints {" + chooser.getSelectedFile().getPath() + "} [current_bd_design]");
        }
    }
}
