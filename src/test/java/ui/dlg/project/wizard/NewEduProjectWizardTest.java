/*
 * Drives the educational new-project wizard's Next button on the event thread and checks the
 * engine commands it appends to the history. The first test points the new-project location at a
 * temporary directory and registers a part and a board, then expects the board part, Verilog as
 * target language and a design_1 block design among the new commands. The setting is restored
 * afterwards. The second test clears every table selection, then expects a no-board message and no
 * new commands.
 */
package ui.dlg.project.wizard;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.frmwork.AppSettings;

/** Finish creates a project for the default board and a block design design_1 in it. */
class NewEduProjectWizardTest {

  @Test
  void finishCreatesProjectAndBlockDesign() throws Exception {
    Path dir = Files.createTempDirectory("edu");
    AppSettings settings = AppSettings.getInstance();
    // Saved so the finally block can restore the setting, or remove it when there was none.
    String old = settings.getProperty("NEW_PROJECT_LOCATION", null);
    settings.setProperty("NEW_PROJECT_LOCATION", dir.toString());
    Engine.create("part", "edu_part", null);
    Engine.create("board", "edu.com:zc702:part0:1.0", null).set("vendor", "edu.com")
        .set("display_name", "ZC702 Edu").set("revision", "1.0").set("part", "edu_part");
    try {
      NewEduProjectWizard[] w = new NewEduProjectWizard[1];
      SwingUtilities.invokeAndWait(() -> w[0] = new NewEduProjectWizard());
      // The history size before the click marks where this test's commands begin, so commands from
      // earlier tests stay out of the checks.
      int before = Engine.history().size();
      SwingUtilities.invokeAndWait(() -> {
        try {
          w[0].getNextButton().doClick();
        } catch (RuntimeException e) {
          // the message view of the (absent) project window
        }
      });
      // Every command issued by the click is joined into one text, and each assertion prints that
      // text when it fails.
      String cmds = String.join("\n", Engine.history().subList(before, Engine.history().size()));
      assertTrue(cmds.contains("BOARD_PART edu.com:zc702:part0:1.0"), cmds);
      assertTrue(cmds.contains("TARGET_LANGUAGE Verilog"), cmds);
      assertTrue(cmds.contains("create_bd_design design_1"), cmds);
    } finally {
      if (old == null) settings.remove("NEW_PROJECT_LOCATION");
      else settings.setProperty("NEW_PROJECT_LOCATION", old);
    }
  }

  /** Finish with no board picked makes nothing and tells the user. */
  @Test
  void finishWithoutABoardTellsTheUser() throws Exception {
    // With dialogs suppressed, the message is recorded and read back through getLastMessage
    // instead of being shown.
    ui.utils.swing.Dialogs.setSuppressed(true);
    NewEduProjectWizard[] w = new NewEduProjectWizard[1];
    SwingUtilities.invokeAndWait(() -> w[0] = new NewEduProjectWizard());
    int before = Engine.history().size();
    SwingUtilities.invokeAndWait(() -> {
      // Every JTable in the content pane loses its selection, so no board is picked when Next is
      // clicked.
      for (Object t : ui.utils.swing.ComponentFinder.findComponents(w[0].getContentPane(), javax.swing.JTable.class)) {
        ((javax.swing.JTable) t).clearSelection();
      }
      w[0].getNextButton().doClick();
    });
    assertTrue(ui.utils.swing.Dialogs.getLastMessage().endsWith("No board is selected."), ui.utils.swing.Dialogs.getLastMessage());
    // Joining an empty sublist yields an empty string, so this asserts that the click issued no
    // engine commands at all.
    assertTrue(String.join("\n", Engine.history().subList(before, Engine.history().size())).isEmpty());
  }
}
