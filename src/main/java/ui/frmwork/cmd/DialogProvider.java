package ui.frmwork.cmd;

import java.awt.Window;

/**
 * A command handler whose command opens a dialog: it gives that dialog (made on first use), so
 * that other views can open it on a page of their choice (see ViewContext.getDialog).
 */
public interface DialogProvider {

    /** The dialog of the command, or null when it cannot be made now. */
    Window getDialog();
}
