package ui.dlg.project;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.frmwork.AppSettings;

/** The save-text-edits prompt; once turned off, the answer counts as save and nothing is shown. */
class SaveTextEditsDialogTest {

  @Test
  void answerIsRecordedAndATurnedOffPromptMeansSave() throws Exception {
    AppSettings.getInstance().setBoolean("CONFIRM_SAVE_TEXT_EDITS", true);
    SaveTextEditsDialog[] d = new SaveTextEditsDialog[1];
    SwingUtilities.invokeAndWait(() -> {
      d[0] = new SaveTextEditsDialog(null, null, "top.v", null);
      d[0].initDialog();
      d[0].actionPerformed(new ActionEvent(d[0], 0, "no"));
    });
    assertTrue(d[0].isNoPressed());
    assertFalse(d[0].isYesPressed());
    // The "don't show again" box was not ticked, so the prompt stays on.
    assertTrue(AppSettings.getInstance().getBoolean("CONFIRM_SAVE_TEXT_EDITS", false));

    AppSettings.getInstance().setBoolean("CONFIRM_SAVE_TEXT_EDITS", false);
    SwingUtilities.invokeAndWait(() -> {
      d[0] = new SaveTextEditsDialog(null, null, "top.v", null);
      d[0].showDialog();
    });
    assertTrue(d[0].isYesPressed());
    assertFalse(d[0].isShowing());
    AppSettings.getInstance().setBoolean("CONFIRM_SAVE_TEXT_EDITS", true);
  }
}
