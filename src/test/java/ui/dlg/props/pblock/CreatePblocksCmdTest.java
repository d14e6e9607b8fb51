/*
 * Opens a small text checkpoint in a new application window, runs the Create Pblocks command,
 * answers its input question with a pblock name and checks that the engine then holds a pblock of
 * that name. The project is closed at the end whether or not the checks pass.
 */
package ui.dlg.props.pblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.container.ViewContainer;

/** Tools > Floorplanning > Create Pblocks... with a checkpoint open: the pblock named in its question is made. */
class CreatePblocksCmdTest {

  @Test
  void createsTheNamedPblockOfTheOpenDesign() throws Exception {
    // One-element array, so the lambda that runs on the event thread can hand the new window's
    // context back to this thread.
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    Path dcp = Files.writeString(Files.createTempDirectory("pb").resolve("p.dcp"), "part pb_part\ndesign p\ncell a\n");
    AppController ac = AppController.getInstance();
    try {
      Dialogs.setSuppressed(false);
      assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
      // Waiting on an empty task makes every event queued while the checkpoint opened run before
      // the handler is asked whether it can execute.
      SwingUtilities.invokeAndWait(() -> { });
      SwingUtilities.invokeAndWait(() -> assertTrue(container.findHandler(GuiCommand.CREATE_PBLOCKS).canExecute()));
      // Posted without waiting, so this thread stays free to find and answer the question pane
      // while the command is running.
      SwingUtilities.invokeLater(() -> container.runCommand(GuiCommand.CREATE_PBLOCKS));
      // Polls at most 100 times, 50 ms apart (about 5 seconds), until the input pane exists and is
      // showing.
      for (int i = 0; i < 100 && (Dialogs.optionPane == null || !Dialogs.optionPane.isShowing()); i++) {
        Thread.sleep(50);
      }
      JOptionPane pane = Dialogs.optionPane;
      SwingUtilities.invokeAndWait(() -> {
        // Setting the input value and then the OK value answers the pane the way typing a name and
        // pressing OK would.
        pane.setInputValue("pb_new");
        pane.setValue(JOptionPane.OK_OPTION);
      });
      // Flushes the event queue so the pblock made by the answered command exists before the
      // engine is searched.
      SwingUtilities.invokeAndWait(() -> { });
      assertNotNull(Engine.find("pblock", "pb_new"));
    } finally {
      // The -quiet close runs even when an assertion failed, so the next test does not start with
      // this checkpoint open.
      ac.execute("close_project -quiet");
    }
  }
}
