/*
 * Writes two Verilog files and a small checkpoint, creates and links a project from them through
 * the Tcl controller, and selects cells with select_objects. Go to Source, Instantiation and
 * Definition are then run through the window's view container, and the active code view's file and
 * caret line are compared with the expected ones. A primitive cell leaves both Source and
 * Definition disabled. Both helpers read view state on the event thread, and the project is closed
 * in finally even when an assertion fails.
 */
package ui.menu;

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
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.container.ViewContainer;
import ui.views.document.CodeView;
import ui.views.document.CodeViewOpener;

/** View > Go to Source / Definition open the HDL line that instantiates the selected cell / declares its module. */
class GotoSourceTest {

  @TempDir
  Path dir;

  /** The active code view's file name and caret line (from 1). */
  private static String shown(ViewContainer container) throws Exception {
    String[] s = new String[1];
    SwingUtilities.invokeAndWait(() -> {
      CodeView v = (CodeView) container.getViewManager().getActiveView();
      try {
        // getLineOfOffset counts from 0, so 1 is added to match editor numbering; a caret on the
        // fourth line of top.v gives "top.v:4".
        s[0] = v.getFile().getName() + ":" + (v.getTextEditor().getTextArea().getLineOfOffset(v.getTextEditor().getCaretPosition()) + 1);
      } catch (javax.swing.text.BadLocationException e) {
        throw new IllegalStateException(e);
      }
    });
    return s[0];
  }

  private static boolean enabled(ViewContainer container, GuiCommand cmd) throws Exception {
    boolean[] on = new boolean[1];
    // canExecute is read on the event thread, and the result leaves the lambda through a
    // one-element array because a lambda can only capture effectively final locals.
    SwingUtilities.invokeAndWait(() -> on[0] = container.getViewContext().getHandler(cmd).canExecute());
    return on[0];
  }

  @Test
  void opensTheLinesOfTheSelectedCell() throws Exception {
    Files.writeString(dir.resolve("top.v"), "module top (input clk);\n  /* two\n     counters */\n  counter #(.W(4))\n    u_a (.clk(clk));\n  counter u_b (.clk(clk));\nendmodule\n");
    Files.writeString(dir.resolve("counter.v"), "// a counter\n\nmodule counter #(parameter W = 8) (input clk);\nendmodule\n");
    // u_b/r has REF_NAME FDRE, a primitive, and serves the disabled case at the end.
    Files.writeString(dir.resolve("n.dcp"), "part gs_part\ndesign top\ncell u_a REF_NAME counter\ncell u_b REF_NAME counter\ncell u_b/r REF_NAME FDRE\n");
    AppContext[] ctx = new AppContext[1];
    CodeViewOpener.install();
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    AppController ac = AppController.getInstance();
    try {
      assertEquals(0, ac.execute("create_project gs {" + dir.resolve("p") + "}; add_files {" + dir.resolve("top.v") + "} {"
          + dir.resolve("counter.v") + "} {" + dir.resolve("n.dcp") + "}; link_design -name rtl"));
      // Lets event-thread work queued by the Tcl commands run before the handler's state is read.
      SwingUtilities.invokeAndWait(() -> { });
      assertFalse(enabled(container, GuiCommand.GOTO_SOURCE), "nothing selected");
      assertEquals(0, ac.execute("select_objects [get_cells u_a]"));
      SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.GOTO_SOURCE)));
      assertEquals("top.v:4", shown(container));
      assertEquals(0, ac.execute("select_objects [get_cells u_b]"));
      SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.GOTO_INSTANTIATION)));
      assertEquals("top.v:6", shown(container));
      SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.GOTO_DEFINITION)));
      assertEquals("counter.v:3", shown(container));
      // a primitive cell has no HDL source
      assertEquals(0, ac.execute("select_objects [get_cells u_b/r]"));
      assertFalse(enabled(container, GuiCommand.GOTO_SOURCE));
      assertFalse(enabled(container, GuiCommand.GOTO_DEFINITION));
    } finally {
      // Runs in finally so the project does not stay open after the test; its return code is not
      // checked.
      ac.execute("close_project -quiet");
    }
  }
}
