/*
 * Two tests set the MARK_DEBUG property of a net, one through the GUI command handler of a new
 * window and one through Tcl commands on a checkpoint written to a temporary directory. The GUI
 * test creates a window with the application commands installed, creates a project and a
 * synthesized design through AppController, and adds net n1 straight into the engine. It then
 * checks that the handler is disabled with an empty selection and enabled once the net is
 * selected. Both tests end with close_project on the shared AppController instance.
 */
package ui.views.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.data.ahier.HierNet;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;
import ui.views.container.ViewContainer;

/**
 * Mark Debug (MARK_DEBUG_NET) in a window with a synthesized design: off without a selected net;
 * with one it marks the net for debug (MARK_DEBUG) through the engine.
 */
class MarkDebugCmdTest {

  /**
   * The second empty task also waits for any work that the first flush posted to the event queue;
   * a single pass would only drain what was queued before it.
   */
  private static void settle() throws Exception {
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });
  }

  @Test
  void marksTheSelectedNetsForDebug() throws Exception {
    // Dialog suppression is switched on before the window exists and is not switched off again in
    // this test.
    Dialogs.setSuppressed(true);
    // A one-element array hands the context back out of the EDT lambda, because a lambda can only
    // capture effectively final locals.
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContainer container = ctx[0].getViewContainer();
    File dir = Files.createTempDirectory("pa_markdebug").toFile();
    AppController ac = AppController.getInstance();
    // Both commands run as one script joined by ';', and status 0 means the whole script
    // succeeded.
    assertEquals(0, ac.execute("create_project md {" + dir + "}; synth_design -name top"));
    settle();
    ViewContext vc = container.getViewContext();
    // The design handle from the view context is resolved to an engine object so that the net can
    // be created directly under it.
    EngineObject design = Engine.get(vc.getDesign().getHandle(), EngineObject.class);
    EngineObject n1 = Engine.create("net", "n1", design);

    CommandHandler mark = vc.findHandler(GuiCommand.MARK_DEBUG_NET);
    assertFalse(mark.canExecute());

    // HierNet wraps the engine handle of n1, and the test itself is passed as the selection
    // source.
    vc.getSelectionManager().select(java.util.Collections.singletonList(new HierNet(n1.handle())), this);
    assertTrue(mark.canExecute());
    SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.MARK_DEBUG_NET)));
    settle();
    // The empty default makes a missing property fail the comparison rather than return null.
    assertEquals("true", n1.getString("MARK_DEBUG", ""));
    ac.execute("close_project");
    settle();
  }

  @Test
  void aScriptMarksTheNetItQueriedForDebug() throws Exception {
    // The checkpoint is plain text: a design named mds, a net clk, and an input port clk attached
    // to that net.
    java.nio.file.Path dcp = Files.writeString(Files.createTempDirectory("pa_md").resolve("md.dcp"),
        "design mds\nnet clk\nport clk DIRECTION IN NET clk\n");
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
    assertEquals(0, ac.execute("set_property MARK_DEBUG true [get_nets clk]"));
    assertEquals(0, ac.execute("get_property MARK_DEBUG [get_nets clk]"));
    assertEquals("true", ac.getResult());
    assertEquals(0, ac.execute("get_property MARK_DEBUG [get_ports clk]"));
    assertEquals("", ac.getResult());
    // get_nets -quiet finds nothing for an unknown name, and set_property on that empty result is
    // expected to fail with status 1.
    assertEquals(1, ac.execute("set_property MARK_DEBUG true [get_nets -quiet nosuch]"));
    ac.execute("close_project");
  }
}
