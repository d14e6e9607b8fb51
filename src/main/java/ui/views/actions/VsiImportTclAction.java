package ui.views.actions;

import javax.swing.JFileChooser;
import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Import Tcl": runs vsi::import_tcl on the design.
 */
public class VsiImportTclAction extends BlockDesignAction {
    public VsiImportTclAction(BlockDesignView view) {
        super(view, "Import Tcl");
    }

    @Override
    protected void run() {
        if (ui.utils.swing.Dialogs.isSuppressed()) {
            return; // no one to pick a file (headless run)
        }
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(view.getParentComponent()) == JFileChooser.APPROVE_OPTION) {
            tcl("vsi::import_tcl {" + chooser.getSelectedFile().getPath() + "} [current_bd_design]");
        }
    }
}
