package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.AppController;
import ui.dialog.PathChooserField;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.menu2.AppCommands;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.Dialogs;

/**
 * No menu item opens it: the Import Block Design dialog adds the chosen .bd to the
 * project's sources; a block design of the same name is only overwritten when the question is answered OK.
 */
class ImportBlockDesignDialogTest {

  private static long count(String name) {
    return Engine.all("file").stream().filter(f -> f.name.endsWith(name)).count();
  }

  @Test
  void chosenBlockDesignIsAddedAndANameTakenIsAsked() throws Exception {
    File dir = Files.createTempDirectory("p3_import").toFile();
    File bd = new File(dir, "other.bd");
    Files.writeString(bd.toPath(), "{}");
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    assertEquals(0, AppController.getInstance().execute("create_project imp {" + dir + "/p}"));
    Dialogs.setSuppressed(true);
    try {
      for (int round = 0; round < 2; round++) {
        SwingUtilities.invokeAndWait(() -> {
          ImportBlockDesignDialog dialog = new ImportBlockDesignDialog(ctx[0]);
          ((PathChooserField) ComponentFinder.findComponents(dialog.getContentPane(), PathChooserField.class).get(0)).setText(bd.getPath());
          dialog.onOk();
          dialog.dispose();
        });
        for (int i = 0; i < 200 && count("other.bd") == 0; i++) {
          Thread.sleep(100);
        }
        // the second time the name is taken: the (suppressed) question is not answered OK, nothing is added
        assertEquals(1, count("other.bd"));
      }
      assertTrue(Dialogs.getLastMessage().contains("already exists in this project"), Dialogs.getLastMessage());
    } finally {
      Dialogs.setSuppressed(false);
      AppController.getInstance().execute("close_project");
    }
  }
}
