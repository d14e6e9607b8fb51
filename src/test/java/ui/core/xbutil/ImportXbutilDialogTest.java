/*
 * Drives ImportXbutilDialog on the Swing event thread without showing it. importStatus fills the
 * dialog's first two path fields and presses OK, then reports whether aiestatus.run_summary now
 * exists in the temp folder. fields collects the PathChooserField components depth first, so the
 * list follows the content pane's component order. The test imports a malformed status file first,
 * then a valid one, and reads back the summary that was written.
 */
package ui.core.xbutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import ui.PlanAhead;
import ui.dialog.PathChooserField;
import ui.utils.swing.Dialogs;

/**
 * Import Xbutil/Xsdb JSON Output: a status file that is not JSON is refused and no run summary
 * is written; a status file with an entry gives a run summary (the default name, beside it) that
 * names the status file.
 */
class ImportXbutilDialogTest {

  @TempDir
  Path dir;

  /**
   * The search stops at each PathChooserField and does not look inside it, so the text field
   * inside a chooser is never collected by itself.
   */
  private static void fields(Component c, List<PathChooserField> out) {
    if (c instanceof PathChooserField) {
      out.add((PathChooserField) c);
      return;
    }
    for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
      fields(k, out);
    }
  }

  /**
   * The result is passed out of the event-thread task through a one-element array, because the
   * lambda cannot assign a local variable.
   */
  private boolean importStatus(File status, File compileSummary) throws Exception {
    boolean[] written = new boolean[1];
    SwingUtilities.invokeAndWait(() -> {
      ImportXbutilDialog dialog = new ImportXbutilDialog(PlanAhead.getInstance().createWindow().getMainFrame());
      dialog.initDialog();
      List<PathChooserField> f = new ArrayList<>();
      fields(dialog.getContentPane(), f);
      // Exactly three fields are expected; only the first two are filled and the third is left as
      // the dialog set it.
      assertEquals(3, f.size());
      f.get(0).getTextField().setText(status.getPath());
      f.get(1).getTextField().setText(compileSummary.getPath());
      dialog.okPressed();
      // The file check runs right after okPressed and before dispose, inside the same event-thread
      // task.
      written[0] = new File(dir.toFile(), "aiestatus.run_summary").isFile();
      dialog.dispose();
    });
    return written[0];
  }

  @Test
  void statusJsonGivesARunSummary() throws Exception {
    // Suppression is switched on before the first import and stays on for the rest of this test.
    Dialogs.setSuppressed(true);
    File work = Files.createDirectories(dir.resolve("Work")).toFile();
    // Only the compile summary's path is typed; the file itself is never created.
    File compileSummary = new File(work, "app.aiecompile_summary");
    File bad = Files.writeString(dir.resolve("bad.json"), "{ not json").toFile();
    // The refused import must leave no summary behind, so the later check really shows that the
    // valid import wrote one.
    assertFalse(importStatus(bad, compileSummary));

    File status = Files.writeString(dir.resolve("status.json"), "{\"entries\":[{\"name\":\"x\"}]}").toFile();
    assertTrue(importStatus(status, compileSummary));
    assertTrue(Files.readString(dir.resolve("aiestatus.run_summary")).contains("status.json"));
  }
}
