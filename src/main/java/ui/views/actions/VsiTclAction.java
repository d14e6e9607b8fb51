package ui.views.actions;

import javax.swing.JFileChooser;
import ui.views.systembuilder.BlockDesignView;

/**
 * A system design (VSI) command: runs its vsi:: Tcl command on the current design; a command that
 * reads or writes a file asks for the file first.
 */
public class VsiTclAction extends BlockDesignAction {
    /** How the command takes a file: none, one to read, or one to write. */
    protected enum FileArg { NONE, OPEN, SAVE }

    private final String command;
    private final FileArg fileArg;

    protected VsiTclAction(BlockDesignView view, String title, String command, FileArg fileArg) {
        super(view, title);
        this.command = command;
        this.fileArg = fileArg;
    }

    @Override
    protected void run() {
        if (fileArg == FileArg.NONE) {
            tcl(command + " [current_bd_design]");
            return;
        }
        if (ui.utils.swing.Dialogs.isSuppressed()) {
            return; // no one to pick a file (headless run)
        }
        JFileChooser chooser = new JFileChooser();
        int answer = fileArg == FileArg.SAVE ? chooser.showSaveDialog(view.getParentComponent())
                : chooser.showOpenDialog(view.getParentComponent());
        if (answer == JFileChooser.APPROVE_OPTION) {
            tcl(command + " {" + chooser.getSelectedFile().getPath() + "} [current_bd_design]");
        }
    }
}
