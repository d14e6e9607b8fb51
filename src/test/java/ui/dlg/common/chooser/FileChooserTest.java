/*
 * Checks that after a save selection with dialogs suppressed, the shared file chooser reports the
 * open dialog type again. The previous suppression flag is restored in finally so later tests see
 * it unchanged.
 */
package ui.dlg.common.chooser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;

import ui.utils.swing.Dialogs;

/** After a save choice, the shared file chooser opens files again. */
class FileChooserTest {

  @Test
  void openChoiceAfterASaveChoiceIsAnOpenDialog() {
    boolean was = Dialogs.isSuppressed();
    Dialogs.setSuppressed(true);
    try {
      FileChooser.selectFile(null, "Save Report", new String[] { "rpt" }, "Reports", true);
      assertEquals(JFileChooser.OPEN_DIALOG, FileChooser.getFileChooser().getDialogType());
    } finally {
      Dialogs.setSuppressed(was);
    }
  }
}
