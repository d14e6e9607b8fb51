/*
 * Finds the approve or cancel button of the open file or folder chooser by its label. It picks the
 * chooser held in FileChooser, works out the expected text, and scans the chooser's buttons for an
 * exact match, giving null when no chooser is open or no button matches.
 */
package ui.dlg.common.chooser.impl;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.UIManager;

import ui.dlg.common.chooser.FileChooser;
import ui.utils.swing.ComponentFinder;

/** Finds the approve and cancel buttons of the open file or folder chooser. */
final class ChooserParts {

    private ChooserParts() {
    }

    static AbstractButton button(boolean folder, boolean approve) {
        JFileChooser chooser = folder ? FileChooser.secondaryChooser : FileChooser.primaryChooser;
        if (chooser == null) return null;
        String text = approve ? chooser.getApproveButtonText() : UIManager.getString("FileChooser.cancelButtonText");
        // With no custom approve text, the label follows the dialog type: a save dialog expects
        // the look and feel's save text, any other dialog its open text.
        if (approve && text == null) {
            text = UIManager.getString(chooser.getDialogType() == JFileChooser.SAVE_DIALOG ? "FileChooser.saveButtonText"
                    : "FileChooser.openButtonText");
        }
        for (Component c : ComponentFinder.findComponents(chooser, AbstractButton.class)) {
            if (text != null && text.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
        }
        return null;
    }
}
