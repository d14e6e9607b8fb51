/*
 * Creates a project with a linked design through the command controller, adds a net and a route
 * item that refers to it, and loads that item into a segment table panel on the event thread. Both
 * tests read the panel's table model directly: column 0 is the segment name, column 3 the net and
 * column 4 the route status. The first test sets the design's IS_ROUTED only after loading and
 * reads the same model again. The second changes the net's ROUTE_STATUS and reloads the rows
 * before reading.
 */
package ui.dlg.nettable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import engine.DesignCommands;
import engine.Engine;
import engine.EngineObject;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.Test;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.menu2.AppCommands;
import ui.views.floorplan.RouteItem;

/** The segment table names each segment's net; its route status shows only once the design is routed. */
class NetSegmentTablePanelTest {
  @Test
  void routeStatusNeedsARoutedDesign() throws Exception {
    AppContext[] ctx = new AppContext[1];
    // The window with commands installed supplies the view context that the panel is later built
    // on.
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    File dir = Files.createTempDirectory("p9_seg").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project seg1 {" + dir + "}; link_design -name top"));
    EngineObject design = DesignCommands.current();
    EngineObject net = Engine.create("net", "n1", design).set("ROUTE_STATUS", "FULLY_ROUTED");
    // The segment refers to its net through the net's handle, stored in NET as a decimal string.
    EngineObject seg = Engine.create("route_item", "seg_0", design).set("NET", Long.toString(net.handle()));
    // Lets events already queued on the event thread run before the panel is built.
    SwingUtilities.invokeAndWait(() -> { });
    TableModel[] m = new TableModel[1];
    SwingUtilities.invokeAndWait(() -> {
      NetSegmentTablePanel panel = new NetSegmentTablePanel(ctx[0].getViewContainer().getViewContext());
      panel.loadRows(List.of(new RouteItem(seg.handle())).iterator());
      m[0] = panel.getTable().getModel();
    });
    assertEquals("seg_0", m[0].getValueAt(0, 0));
    assertEquals("n1", m[0].getValueAt(0, 3).toString());
    // While IS_ROUTED is unset the status cell is empty, even though the net says FULLY_ROUTED.
    assertEquals("", m[0].getValueAt(0, 4), "not routed yet");
    // Set after the model was captured, yet the next read shows the status, so the cell consults
    // the design flag when it is read, not when rows are loaded.
    design.set("IS_ROUTED", "true");
    assertEquals("Fully Routed", m[0].getValueAt(0, 4));
    ac.execute("close_project");
  }

  /** Rows reloaded after the routing changed show the new route status. */
  @Test
  void reloadedRowsShowTheNewRouteStatus() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    File dir = Files.createTempDirectory("p9_seg").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project seg2 {" + dir + "}; link_design -name top"));
    EngineObject design = DesignCommands.current();
    EngineObject net = Engine.create("net", "n2", design).set("ROUTE_STATUS", "FULLY_ROUTED");
    EngineObject seg = Engine.create("route_item", "seg_1", design).set("NET", Long.toString(net.handle()));
    design.set("IS_ROUTED", "true");
    SwingUtilities.invokeAndWait(() -> { });
    NetSegmentTablePanel[] panel = new NetSegmentTablePanel[1];
    SwingUtilities.invokeAndWait(() -> {
      panel[0] = new NetSegmentTablePanel(ctx[0].getViewContainer().getViewContext());
      panel[0].loadRows(List.of(new RouteItem(seg.handle())).iterator());
    });
    assertEquals("Fully Routed", panel[0].getTable().getModel().getValueAt(0, 4));
    // Only the net changes here; the rows are reloaded before the check, and NOT_ROUTED is shown
    // as Not Routed.
    net.set("ROUTE_STATUS", "NOT_ROUTED");
    SwingUtilities.invokeAndWait(() -> panel[0].loadRows(List.of(new RouteItem(seg.handle())).iterator()));
    assertEquals("Not Routed", panel[0].getTable().getModel().getValueAt(0, 4));
    ac.execute("close_project");
  }
}
