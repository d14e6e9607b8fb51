package ui.dlg.common.chooser.impl;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

/**
 * The parts of the open file chooser that the GUI robot works with: its path field and its
 * approve and cancel buttons.
 */
public class FileChooserIds {

    /** The path field of the file chooser while it is open (null otherwise). */
    public static JTextField chooserPathField;
    public static JTextField PATH;

    public static AbstractButton getOkButton() {
        return ChooserParts.button(false, true);
    }

    public static AbstractButton getDismissButton() {
        return ChooserParts.button(false, false);
    }
}
