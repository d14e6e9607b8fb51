/*
 * Builds a small two-clock design in the engine through the Tcl controller and engine objects:
 * register r1 on clk_a drives a LUT that feeds register r2 on clk_b. It runs the QoR suggestions
 * dialog, polls until the Timing panel appears, and takes the TimingPath from its checked rows.
 * After a report_timing the path's start target is still set. The timing path menu's false-path
 * item then creates a constraint from r1/C to r2/D, and the Properties item opens the Tcl object
 * view for the selected path.
 */
package ui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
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
import ui.data.Design;
import ui.data.timing.TimingPath;
import ui.dlg.qor.QorSuggestionsDialog;
import ui.frmwork.AppContext;
import ui.views.DesignView;
import ui.views.qorsuggestion.ReportQorSuggestionTreeTablePanel;
import ui.views.qorsuggestion.SuggestionRow;

/** Timing path menu on a QoR suggestion row: its path runs from one clock's register to the other's, also after a Report Timing; its Properties item shows the path. */
class QorPathMenuTest {

  private static EngineObject pin(EngineObject cell, String name, String dir, EngineObject net) {
    // NET holds the connected net's engine handle as a decimal string, which is how a pin is tied
    // to its net here.
    return Engine.create("pin", name, cell).set("DIRECTION", dir).set("NET", String.valueOf(net.handle()));
  }

  @Test
  void falsePathFromTheRowsPathPins() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      // The window is created and its app commands are installed in one event-thread task, before
      // any project exists.
      ctx[0] = PlanAhead.getInstance().createWindow();
      ui.menu2.AppCommands.installInto(ctx[0]);
    });
    AppController ac = AppController.getInstance();
    // Each controller command returns 0 on success.
    assertEquals(0, ac.execute("create_project tpm {" + Files.createTempDirectory("tpm") + "/p}"));
    assertEquals(0, ac.execute("link_design -name tpm_1"));
    EngineObject d = DesignCommands.current();
    EngineObject na = Engine.create("net", "clk_a", d);
    EngineObject nb = Engine.create("net", "clk_b", d);
    EngineObject n1 = Engine.create("net", "q1", d);
    EngineObject n2 = Engine.create("net", "x", d);
    // Each port carries a DIRECTION and the handle of its net, and the clocks below name these
    // ports as their SOURCES.
    EngineObject pa = Engine.create("port", "clk_a", d).set("DIRECTION", "IN").set("NET", String.valueOf(na.handle()));
    EngineObject pb = Engine.create("port", "clk_b", d).set("DIRECTION", "IN").set("NET", String.valueOf(nb.handle()));
    EngineObject r1 = Engine.create("cell", "r1", d);
    pin(r1, "C", "IN", na);
    pin(r1, "Q", "OUT", n1);
    EngineObject lut = Engine.create("cell", "lut", d);
    pin(lut, "I0", "IN", n1);
    pin(lut, "O", "OUT", n2);
    EngineObject r2 = Engine.create("cell", "r2", d);
    pin(r2, "C", "IN", nb);
    pin(r2, "D", "IN", n2);
    // Periods of 10 and 4 make two distinct clocks, so the r1-to-r2 path crosses from clk_a to
    // clk_b.
    Engine.create("clock", "clk_a", d).set("PERIOD", "10.000").set("SOURCES", String.valueOf(pa.handle()));
    Engine.create("clock", "clk_b", d).set("PERIOD", "4.000").set("SOURCES", String.valueOf(pb.handle()));

    // Lets queued event-thread work run before the dialog is used.
    SwingUtilities.invokeAndWait(() -> { });
    DesignView dv = (DesignView) ctx[0].getViewContainer().getViewContext();
    // onOk is called directly on a dialog that is never shown.
    SwingUtilities.invokeAndWait(() -> new QorSuggestionsDialog(dv).onOk());
    ReportQorSuggestionTreeTablePanel[] panel = new ReportQorSuggestionTreeTablePanel[1];
    // Polls up to 50 times at 100 ms, about five seconds, because the Timing panel may not exist
    // right after onOk.
    for (int i = 0; i < 50 && panel[0] == null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> panel[0] = dv.getSuggestionsView().getPanel("Timing"));
    }
    assertNotNull(panel[0]);
    List<SuggestionRow> rows = panel[0].getCheckedRows();
    assertEquals(2, rows.size());
    // clk_a>clk_b has the path r1/C -> lut -> r2/D; clk_b>clk_a has none
    TimingPath path = (TimingPath) rows.stream().filter(r -> r.getObject() instanceof TimingPath).findFirst().get().getObject();
    assertEquals("clk_a", path.getSrcClockName());
    assertEquals("clk_b", path.getDstClockName());

    // a Report Timing in between leaves the row its path
    assertEquals(0, ac.execute("report_timing -max_paths 2"));
    assertNotNull(path.getStartTarget(), "the row's path after a report");
    // The Design wraps the same engine handle as d, and the menu is built for this single path.
    TimingPathMenu menu = new TimingPathMenu(new Design(d.handle()), dv, List.of(path));
    SwingUtilities.invokeAndWait(() -> menu.getStartpointToEndpointFalsePathItem().doClick());
    // The design had no constraints before the click, so its first CONSTRAINT child is the one the
    // false-path item made.
    EngineObject c = d.children(TimingCommands.CONSTRAINT).get(0);
    assertEquals("r1/C", c.getString("FROM", ""));
    assertEquals("r2/D", c.getString("TO", ""));
    // Properties (the main window's handler) shows the Properties window of the selected path
    SwingUtilities.invokeAndWait(() -> {
      // The path is selected in the same event-thread task as the click, because the Properties
      // item shows the selected path.
      dv.getSelectionManager().select(List.of(path), this);
      menu.propertiesItem().doClick();
    });
    assertNotNull(ctx[0].getViewContainer().getViewManager().getView(ui.views.ViewType2.TCL_OBJECT_VIEW));
    // a pin the design does not hold: nothing matches
    assertTrue(Engine.run("get_pins -quiet r9/D").isEmpty());
  }
}
