package ui.views.actions;

import javax.swing.JFileChooser;
import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Write YAML": runs vsi::write_yaml on the design.
 */
public class VsiWriteYamlAction extends BlockDesignAction {
    public VsiWriteYamlAction(BlockDesignView view) {
        super(view, "Write YAML");
    }

    @Override
    protected void run() {
        if (ui.utils.swing.Dialogs.isSuppressed()) {
            return; // no one to pick a file (headless run)
        }
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(view.getParentComponent()) == JFileChooser.APPROVE_OPTION) {
            tcl("vsi::write_yaml {" + chooser.getSelectedFile().getPath() + "} [current_bd_design]");
        }
    }
}
