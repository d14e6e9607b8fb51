/*
 * Builds a small clocked netlist directly in the engine and runs ReportTimingCommand on the event
 * thread against the window's design view. The netlist has a clock port driving flip-flops, with a
 * LUT carrying a timing arc in the second test. The first test checks the path objects the command
 * stores under the design: report name, startpoint and endpoint. The second finds the report
 * dialog by its title and reads the cell and net counts from the first row of its table. Pins
 * refer to their nets by the net's handle written as a decimal string, and the clock refers to its
 * source port the same way.
 */
package ui.views.timing.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.DesignCommands;
import engine.Engine;
import engine.EngineObject;
import engine.TimingCommands;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.utils.swing.Dialogs;
import ui.views.DesignView;

/** Report Timing on a constraint given by cells: the paths from a pin of the one to a pin of the other. */
class ReportTimingCommandTest {

  /**
   * Creates the pin under the cell and chains the two set calls on the object the previous call
   * returns. NET holds the net's handle as text, which is how the engine links a pin to its net.
   */
  private static void pin(EngineObject cell, String name, String dir, EngineObject net) {
    Engine.create("pin", name, cell).set("DIRECTION", dir).set("NET", String.valueOf(net.handle()));
  }

  @Test
  void cellsNameThePathsThroughTheirPins() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    AppController ac = AppController.getInstance();
    // The project goes into a subdirectory p of a fresh temporary directory. link_design then
    // gives the current design that DesignCommands.current returns.
    assertEquals(0, ac.execute("create_project rtc {" + Files.createTempDirectory("rtc") + "/p}"));
    assertEquals(0, ac.execute("link_design"));
    EngineObject d = DesignCommands.current();
    EngineObject clk = Engine.create("net", "clk", d);
    EngineObject q = Engine.create("net", "q", d);
    EngineObject port = Engine.create("port", "clk", d).set("DIRECTION", "IN").set("NET", String.valueOf(clk.handle()));
    // The clock sys has period 4 and is sourced by the port driving net clk, so the C pins of both
    // flip-flops are clocked by it.
    Engine.create("clock", "sys", d).set("PERIOD", "4").set("SOURCES", String.valueOf(port.handle()));
    EngineObject ff1 = Engine.create("cell", "ff1", d);
    pin(ff1, "C", "IN", clk);
    pin(ff1, "Q", "OUT", q);
    EngineObject ff2 = Engine.create("cell", "ff2", d);
    pin(ff2, "C", "IN", clk);
    pin(ff2, "D", "IN", q);
    // Flushes events queued while the netlist was built, before the view is used.
    SwingUtilities.invokeAndWait(() -> { });

    DesignView view = (DesignView) ctx[0].getViewContainer().getViewContext();
    int[] rc = new int[1];
    // The result code is carried out of the event-thread lambda through the array. The from and to
    // arguments are Tcl expressions selecting the two cells, and by_cells names the report.
    SwingUtilities.invokeAndWait(() -> rc[0] = new ReportTimingCommand(view).run(false, "[get_cells ff1]", "[get_cells ff2]", "by_cells"));
    assertEquals(0, rc[0]);
    // The cell constraint must resolve to pins: ff1's clock pin C is the start and ff2's data pin
    // D is the end. getString with an empty default makes a missing property compare as not equal
    // instead of null.
    assertTrue(d.children(TimingCommands.PATH).stream().anyMatch(p -> "by_cells".equals(p.getString("REPORT", ""))
        && "ff1/C".equals(p.getString("startpoint", "")) && "ff2/D".equals(p.getString("endpoint", ""))));
  }

  /** The paths table counts the cells and nets of a path: ff1, lut and ff2; q and l. */
  @Test
  void thePathsTableCountsTheRoutesCellsAndNets() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project rtn {" + Files.createTempDirectory("rtn") + "/p}"));
    assertEquals(0, ac.execute("link_design -name rtn"));
    EngineObject d = DesignCommands.current();
    EngineObject clk = Engine.create("net", "clk", d);
    EngineObject q = Engine.create("net", "q", d);
    EngineObject l = Engine.create("net", "l", d);
    EngineObject port = Engine.create("port", "clk", d).set("DIRECTION", "IN").set("NET", String.valueOf(clk.handle()));
    Engine.create("clock", "sys", d).set("PERIOD", "4").set("SOURCES", String.valueOf(port.handle()));
    EngineObject ff1 = Engine.create("cell", "ff1", d);
    pin(ff1, "C", "IN", clk);
    pin(ff1, "Q", "OUT", q);
    EngineObject lut = Engine.create("cell", "lut", d);
    pin(lut, "I0", "IN", q);
    pin(lut, "O", "OUT", l);
    // The arc gives the LUT a 0.4 delay from input to output, so the q to l route through it is a
    // timed path.
    Engine.create("timing_arc", "i_to_o", lut).set("DELAY", "0.4");
    EngineObject ff2 = Engine.create("cell", "ff2", d);
    pin(ff2, "C", "IN", clk);
    pin(ff2, "D", "IN", l);
    SwingUtilities.invokeAndWait(() -> { });

    DesignView view = (DesignView) ctx[0].getViewContainer().getViewContext();
    // With null from and to, every path is reported under the name route.
    SwingUtilities.invokeAndWait(() -> new ReportTimingCommand(view).run(false, null, null, "route"));
    SwingUtilities.invokeAndWait(() -> { });
    javax.swing.JTable table = null;
    // Every open window is scanned, and the last dialog whose title ends in " route" wins. Its
    // content pane must hold a scroll pane first, whose viewport view is the table.
    for (java.awt.Window w : java.awt.Window.getWindows()) {
      if (w instanceof javax.swing.JDialog && ((javax.swing.JDialog) w).getTitle().endsWith(" route")) {
        table = (javax.swing.JTable) ((javax.swing.JScrollPane) ((javax.swing.JDialog) w).getContentPane().getComponent(0)).getViewport().getView();
      }
    }
    // Row 0 counts three cells, ff1, lut and ff2, in column 4, and two nets, q and l, in column 5.
    // The clock net clk is not counted. The values must be Integers for List.equals to match.
    assertEquals(List.of(3, 2), List.of(table.getValueAt(0, 4), table.getValueAt(0, 5)));
  }
}
