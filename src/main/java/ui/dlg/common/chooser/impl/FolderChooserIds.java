package ui.dlg.common.chooser.impl;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

/**
 * The parts of the open folder chooser that the GUI robot works with: its path field and its
 * approve and cancel buttons.
 */
public class FolderChooserIds {

    /** The path field of the folder chooser while it is open (null otherwise). */
    public static JTextField chooserPathField;
    public static JTextField PATH_FIELD;

    public static AbstractButton getOkButton() {
        return ChooserParts.button(true, true);
    }

    public static AbstractButton getDismissButton() {
        return ChooserParts.button(true, false);
    }
}
