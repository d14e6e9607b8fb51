/*
 * Tests the port placement commands. It creates two package pins, E3 and F4, a port clk that is
 * placed on E3 but not fixed, and a port rst with no pin. Fix Ports and Unfix Ports must change
 * IS_FIXED only on clk. Autoplace is run twice. With dialogs suppressed, the question is recorded
 * but not answered OK, so rst stays unplaced. With dialogs shown, the test waits for the option
 * pane, answers OK, and polls until rst is placed.
 */
package ui.views.signals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.container.ViewContainer;

/** Tools > I/O Planning > Fix Ports / Unfix Ports fix the placed ports of the design; Autoplace asks first, then places the unplaced ones. */
class PortPlacementCmdTest {

  @Test
  void fixUnfixAndAutoplaceAsked() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project fixp {" + Files.createTempDirectory("d_fix") + "}; link_design -name top"));
    EngineObject d = engine.DesignCommands.current();
    Engine.create("package_pin", "E3", null);
    Engine.create("package_pin", "F4", null);
    // IS_FIXED starts at an explicit "0" on a port that has a pin, so Fix has a placed port to act
    // on.
    EngineObject clk = Engine.create("port", "clk", d).set("DIRECTION", "IN").set("PACKAGE_PIN", "E3").set("IS_FIXED", "0");
    EngineObject rst = Engine.create("port", "rst", d).set("DIRECTION", "IN");
    SwingUtilities.invokeAndWait(() -> { });
    Dialogs.setSuppressed(true);
    try {
      SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.FIX_PORTS)));
      assertEquals("1", clk.getString("IS_FIXED", ""));
      // "" means rst never received an IS_FIXED value.
      assertEquals("", rst.getString("IS_FIXED", ""), "an unplaced port is not fixed");
      SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.UNFIX_PORTS)));
      assertEquals("0", clk.getString("IS_FIXED", ""));
      // the question is not answered OK: nothing is placed
      SwingUtilities.invokeAndWait(() -> container.runCommand(GuiCommand.AUTOPLACE_PORTS));
      assertTrue(Dialogs.getLastMessage().startsWith("Place 2 I/O port(s)"), Dialogs.getLastMessage());
      assertEquals("", rst.getString("PACKAGE_PIN", ""));
      // answered OK: the unplaced port goes to the free pin, the placed one stays
      Dialogs.setSuppressed(false);
      // invokeLater is used because the command's question waits for an answer on the event
      // thread, and the test thread must stay free to give that answer.
      SwingUtilities.invokeLater(() -> container.runCommand(GuiCommand.AUTOPLACE_PORTS));
      // Polls every 50 ms, with no time limit, until Dialogs.optionPane exists and is showing.
      while (Dialogs.optionPane == null || !Dialogs.optionPane.isShowing()) {
        Thread.sleep(50);
      }
      javax.swing.JOptionPane pane = Dialogs.optionPane;
      // Setting the value on the event thread answers the pane with OK.
      SwingUtilities.invokeAndWait(() -> pane.setValue(javax.swing.JOptionPane.OK_OPTION));
      // Waits at most 200 × 50 ms, about 10 s, for the placement to land.
      for (int i = 0; i < 200 && rst.getString("PACKAGE_PIN", "").isEmpty(); i++) {
        Thread.sleep(50);
      }
      // F4 is the only free pin, since clk holds E3.
      assertEquals("F4", rst.getString("PACKAGE_PIN", ""));
      assertEquals("E3", clk.getString("PACKAGE_PIN", ""));
    } finally {
      // Suppression is reset and the project closed even when an assertion fails, so later tests
      // start clean.
      Dialogs.setSuppressed(false);
      ac.execute("close_project");
    }
  }
}
