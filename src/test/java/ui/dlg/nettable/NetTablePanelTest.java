/*
 * Builds a bus net named data with three bit nets in a linked design, then opens the bus
 * Properties and reads the table model of its Scalar Nets tab. It then fills a net tree table
 * panel with the bus's nets. Columns are found by header name rather than by position. The tree
 * must count all three nets but show only the single bus row.
 */
package ui.dlg.nettable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import engine.DesignCommands;
import engine.Engine;
import engine.EngineObject;
import java.io.File;
import java.nio.file.Files;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.Test;
import ui.AppController;
import ui.PlanAhead;
import ui.data.ahier.HierBusNet;
import ui.dlg.props.BusProps;
import ui.frmwork.AppContext;
import ui.menu2.AppCommands;
import ui.views.ViewContext;

/** The Properties of a bus net list its bits in the Scalar Nets tab (and the net tree under the bus); an unrouted design shows no route status. */
class NetTablePanelTest {
  @Test
  void busPropertiesListTheBitsOfTheBus() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    File dir = Files.createTempDirectory("p9_nets").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project nets1 {" + dir + "}; link_design -name top"));
    EngineObject design = DesignCommands.current();
    EngineObject bus = Engine.create("net", "data", design).set("IS_BUS", "true");
    // The bits are created in the order 2, 1, 0, so data[0] appearing in the first row shows the
    // table does not keep creation order.
    for (int i = 2; i >= 0; i--) {
      Engine.create("net", "data[" + i + "]", design).set("BUS_NAME", "data").set("BUS_INDEX", Integer.toString(i));
    }
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    TableModel[] m = new TableModel[1];
    SwingUtilities.invokeAndWait(() -> {
      // initPanels is called before setObject and getTabPanel, all on the event thread.
      BusProps props = new BusProps(vc, null, vc.getDesignNode());
      props.initPanels();
      props.setObject(new HierBusNet(bus.handle()));
      m[0] = ((NetTablePanel) props.getTabPanel(BusProps.TAB_SCALAR_NETS)).getTable().getModel();
    });
    assertEquals(3, m[0].getRowCount());
    assertEquals("data[0]", m[0].getValueAt(0, 0));
    int status = -1;
    int driver = -1;
    int width = -1;
    // Each header is compared against all three names; a header that is absent leaves its index at
    // -1.
    for (int c = 0; c < m[0].getColumnCount(); c++) {
      status = "Route Status".equals(m[0].getColumnName(c)) ? c : status;
      driver = "Driver".equals(m[0].getColumnName(c)) ? c : driver;
      width = "Width".equals(m[0].getColumnName(c)) ? c : width;
    }
    // Row 2, which is data[2] in index order, has an empty status because the design has no route
    // data.
    assertEquals("", m[0].getValueAt(2, status), "no route data yet");
    // Driver is compared as a Boolean and Width as an Integer, not as text.
    assertEquals(false, m[0].getValueAt(0, driver), "an undriven bit");
    assertEquals(0, m[0].getValueAt(0, width), "an unplaced bit");
    // The tree variant puts the bits under their bus row.
    NetTreeTablePanel[] tree = new NetTreeTablePanel[1];
    SwingUtilities.invokeAndWait(() -> {
      tree[0] = new NetTreeTablePanel(vc, false);
      tree[0].setNets(vc.getNetlistModel(), new HierBusNet(bus.handle()).getNets());
    });
    assertEquals(3, tree[0].getNetCount());
    // getNetCount counts the three bits while the tree shows one row, the bus, with the bits
    // folded under it.
    assertEquals(1, tree[0].getTreeTable().getRowCount(), "the bus row, its bits folded under it");
    assertEquals("data", tree[0].getTreeTable().getValueAt(0, 0).toString());
    ac.execute("close_project");
  }
}
