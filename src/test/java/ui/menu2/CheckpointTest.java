/*
 * Tests opening and saving a checkpoint through the window's view container, using a temporary
 * settings file. A checkpoint whose pin names an undeclared net is opened first and must fail
 * without creating a design. The good file then opens into a DesignView and its cell is queried
 * through Tcl. Save Checkpoint finally rewrites the emptied file with the original text.
 */
package ui.menu2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.views.DesignView;
import ui.views.container.ViewContainer;

/**
 * File > Checkpoint > Open reads the user's checkpoint into a design of the window (an in-memory
 * project when none is open), Save writes it back in the same form; a bad line opens nothing.
 */
class CheckpointTest {

  @TempDir
  Path tmp;

  @Test
  void openSaveAndABadLine() throws Exception {
    // Settings go to the temp directory, so the test reads and writes no user settings.
    AppSettings.setInstance(new AppSettings(tmp.resolve("settings").toFile()));
    String text = "# design checkpoint (plain form of the engine stand-in)\n"
        + "design cpt PART {}\n"
        + "port clk DIRECTION IN PACKAGE_PIN A1 NET clk\n"
        + "net clk\n"
        + "cell u1 REF_NAME FDRE\n"
        + "pin u1/C DIRECTION IN NET clk\n"
        + "clock sys PERIOD 4.0 SOURCES clk\n";
    Path good = Files.writeString(tmp.resolve("cpt.dcp"), text);
    // The bad copy differs only in the pin's net, which names a net the file never declares.
    Path bad = Files.writeString(tmp.resolve("bad.dcp"), text.replace("u1/C DIRECTION IN NET clk", "u1/C DIRECTION IN NET nope"));
    ViewContainer[] c = new ViewContainer[1];
    SwingUtilities.invokeAndWait(() -> {
      ui.frmwork.AppContext ctx = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx);
      c[0] = ctx.getViewContainer();
    });
    AppController ac = AppController.getInstance();
    try {
      SwingUtilities.invokeAndWait(() -> assertFalse(c[0].openCheckpoint(bad.toString(), false)));
      // current_design returns 1 here, showing that the failed open left no current design.
      assertEquals(1, ac.execute("current_design"));
      SwingUtilities.invokeAndWait(() -> assertTrue(c[0].openCheckpoint(good.toString(), false)));
      SwingUtilities.invokeAndWait(() -> { });
      assertTrue(c[0].getViewContext() instanceof DesignView);
      assertEquals(0, ac.execute("get_cells"));
      assertEquals("u1", ac.getResult());
      // The file is emptied first, so the final read proves the save wrote the whole text rather
      // than leaving the old file in place.
      Files.writeString(good, "");
      SwingUtilities.invokeAndWait(() -> assertTrue(c[0].runCommand(GuiCommand.SAVE_CHECKPOINT)));
      assertEquals(text, Files.readString(good));
    } finally {
      // Runs even when an assertion fails, so later tests start with no project open.
      ac.execute("close_project -quiet");
    }
  }
}
