package ui.views.actions;

import java.io.File;
import javax.swing.JFileChooser;
import ui.views.systembuilder.BlockDesignView;

/**
 * Writes a Tcl script that rebuilds the block design (write_bd_tcl).
 */
public class ExportTclAction extends BlockDesignAction {
    public ExportTclAction(BlockDesignView view) {
        super(view, "Export Tcl...");
    }

    @Override
    protected void run() {
        if (ui.utils.swing.Dialogs.isSuppressed()) {
            return; // no one to pick a file (headless run)
        }
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(new File(design().getName() + ".tcl"));
        if (chooser.showSaveDialog(view.getParentComponent()) == JFileChooser.APPROVE_OPTION) {
            tcl("write_bd_tcl -force {" + chooser.getSelectedFile().getPath() + "}");
        }
    }
}
