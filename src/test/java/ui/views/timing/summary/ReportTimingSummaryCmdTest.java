/*
 * Checks Report Timing Summary through the window's command handler. The test builds two clocks
 * and three registers wired through one LUT, then reads the section names and label texts of the
 * TimingSummaryView that results. A set_false_path between the clocks then removes the inter-clock
 * section and turns the verdict to met. Label texts are gathered depth-first with a marker for red
 * text, so colour can be asserted as part of a string.
 */
package ui.views.timing.summary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.DesignCommands;
import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.section.SectionPanel;
import ui.views.container.ViewContainer;

/** Reports > Timing > Report Timing Summary shows the design's slack sections in the Timing window. */
class ReportTimingSummaryCmdTest {

  /**
   * Returns the new pin so a caller can set more properties on it, as r2's D pin does with
   * NET_DELAY.
   */
  private static EngineObject pin(EngineObject cell, String name, String dir, EngineObject net) {
    return Engine.create("pin", name, cell).set("DIRECTION", dir).set("NET", String.valueOf(net.handle()));
  }

  /**
   * Appends the text of every JLabel, the component itself first and then its descendants in
   * order. " (red)" is added only when the foreground equals Color.RED exactly; a null foreground
   * gives no marker. The list passed in is returned, so a call can be used inline.
   */
  private static List<String> texts(Component c, List<String> out) {
    if (c instanceof JLabel) {
      out.add(((JLabel) c).getText() + (Color.RED.equals(c.getForeground()) ? " (red)" : ""));
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        texts(child, out);
      }
    }
    return out;
  }

  private static TimingSummaryView report(ViewContainer container) throws Exception {
    // The handler runs on the event thread, and the view may appear only later, hence the polling
    // below.
    SwingUtilities.invokeAndWait(() -> container.findHandler(GuiCommand.REPORT_TIMING_SUMMARY).execute());
    TimingSummaryView[] view = new TimingSummaryView[1];
    // Looks for the view up to 50 times at 100 ms intervals, about five seconds, each lookup on
    // the event thread. The loop stops as soon as a view of TimingSummaryView.TYPE is found.
    for (int i = 0; i < 50 && view[0] == null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> view[0] = (TimingSummaryView) container.getViewContext().getViewManager().getView(TimingSummaryView.TYPE));
    }
    assertNotNull(view[0]);
    return view[0];
  }

  @Test
  void negativeInterClockSlackFailsAndAFalsePathDropsIt() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContainer container = ctx[0].getViewContainer();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project ts {" + Files.createTempDirectory("ts") + "/p}"));
    assertEquals(0, ac.execute("link_design"));
    EngineObject d = DesignCommands.current();
    EngineObject na = Engine.create("net", "clk_a", d);
    EngineObject nb = Engine.create("net", "clk_b", d);
    EngineObject n1 = Engine.create("net", "q1", d);
    EngineObject n2 = Engine.create("net", "x", d);
    EngineObject pa = Engine.create("port", "clk_a", d).set("DIRECTION", "IN").set("NET", String.valueOf(na.handle()));
    EngineObject pb = Engine.create("port", "clk_b", d).set("DIRECTION", "IN").set("NET", String.valueOf(nb.handle()));
    EngineObject r1 = Engine.create("cell", "r1", d);
    pin(r1, "C", "IN", na);
    pin(r1, "Q", "OUT", n1);
    EngineObject lut = Engine.create("cell", "lut", d);
    pin(lut, "I0", "IN", n1);
    pin(lut, "O", "OUT", n2);
    Engine.create("timing_arc", "I0->O", lut).set("DELAY", "0.5");
    EngineObject r2 = Engine.create("cell", "r2", d);
    pin(r2, "C", "IN", nb);
    // Only r2's data pin gets a 2.0 net delay. The path into r3 has only the 0.5 LUT delay.
    pin(r2, "D", "IN", n2).set("NET_DELAY", "2.0");
    EngineObject r3 = Engine.create("cell", "r3", d);
    pin(r3, "C", "IN", na);
    pin(r3, "D", "IN", n2);
    // clk_a has period 10 and clk_b period 4. A clk_a edge at 10 is followed by a clk_b edge at
    // 12, which leaves 2 ns for the crossing.
    Engine.create("clock", "clk_a", d).set("PERIOD", "10.000").set("SOURCES", String.valueOf(pa.handle()));
    Engine.create("clock", "clk_b", d).set("PERIOD", "4.000").set("SOURCES", String.valueOf(pb.handle()));

    // r1 -> lut -> r3 inside clk_a (0.5 ns of 10), r1 -> lut -> r2 from clk_a to clk_b (2.5 ns of 2: edges 2 ns apart)
    TimingSummaryView view = report(container);
    List<String> names = new ArrayList<>();
    for (SectionPanel s : view.getSections()) {
      names.add(s.getSectionName());
    }
    assertEquals(List.of("Design Timing Summary", "Intra-Clock Paths - clk_a", "Inter-Clock Paths - clk_a to clk_b"), names);
    List<String> design = texts(view.getSections().get(0), new ArrayList<>());
    // -0.500 ns is the inter-clock slack: 2 ns allowed minus an arrival of 0.5 from the LUT plus
    // 2.0 on the net. Being negative and the worst slack, it is shown in red.
    assertEquals(true, design.contains("-0.500 ns (red)"));
    assertEquals(true, design.contains("Timing constraints are not met."));
    // The clk_a intra-clock slack is 10 minus 0.5, which gives 9.500 ns.
    assertEquals(true, texts(view.getSections().get(1), new ArrayList<>()).contains("9.500 ns"));

    // a false path between the clocks: the pair is no longer timed, the design meets its constraints
    assertEquals(0, ac.execute("set_false_path -from [get_clocks clk_a] -to [get_clocks clk_b]"));
    view = report(container);
    // Once the clock pair is false-pathed, the inter-clock section is gone and two sections
    // remain.
    assertEquals(2, view.getSections().size());
    assertEquals(true, texts(view.getSections().get(0), new ArrayList<>()).contains("All user specified timing constraints are met."));
  }
}
