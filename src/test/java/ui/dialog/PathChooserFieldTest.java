/*
 * Opens a save-mode PathChooserField's file chooser for real and reads its dialog type. Dialog
 * suppression is turned off for the test and restored afterwards.
 */
package ui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.dlg.common.chooser.FileChooser;
import ui.utils.swing.Dialogs;

class PathChooserFieldTest {

    /** A field built in save mode opens its chooser as a save dialog. */
    @Test
    void browseInSaveModeOpensASaveDialog() throws Exception {
        boolean suppressed = Dialogs.isSuppressed();
        Dialogs.setSuppressed(false);
        try {
            PathChooserField[] field = new PathChooserField[1];
            // The true argument puts the field in save mode, and rpt is the only extension given.
            SwingUtilities.invokeAndWait(() -> field[0] = new PathChooserField(null, "Save Report", "Reports", true,
                    new String[] { "rpt" }, null));
            // invokeLater, not invokeAndWait: the click opens a modal chooser, so waiting on it
            // would block the test until the chooser closed.
            SwingUtilities.invokeLater(field[0].getBrowseButton()::doClick);
            // Polls up to 50 times at 100 ms, about five seconds, for the chooser to appear.
            for (int i = 0; i < 50 && !FileChooser.getPrimaryDialog().isShowing(); i++) Thread.sleep(100);
            assertTrue(FileChooser.getPrimaryDialog().isShowing());
            int[] type = new int[1];
            SwingUtilities.invokeAndWait(() -> {
                type[0] = FileChooser.primaryChooser.getDialogType();
                // Cancelling closes the modal chooser, so the earlier click can return.
                FileChooser.primaryChooser.cancelSelection();
            });
            assertEquals(JFileChooser.SAVE_DIALOG, type[0]);
        } finally {
            Dialogs.setSuppressed(suppressed);
        }
    }
}
