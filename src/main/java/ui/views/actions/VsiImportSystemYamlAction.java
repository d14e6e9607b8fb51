package ui.views.actions;

import javax.swing.JFileChooser;
import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Import System YAML": runs vsi::import_system_yaml on the design.
 */
public class VsiImportSystemYamlAction extends BlockDesignAction {
    public VsiImportSystemYamlAction(BlockDesignView view) {
        super(view, "Import System YAML");
    }

    @Override
    protected void run() {
        if (ui.utils.swing.Dialogs.isSuppressed()) {
            return; // no one to pick a file (headless run)
        }
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(view.getParentComponent()) == JFileChooser.APPROVE_OPTION) {
            tcl("vsi::import_system_yaml {" + chooser.getSelectedFile().getPath() + "} [current_bd_design]");
        }
    }
}
