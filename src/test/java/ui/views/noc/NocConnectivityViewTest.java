/*
 * Builds block designs through Tcl commands in a fresh project and inspects the NoC connectivity
 * pane of the block design window by walking its Swing component tree. The first test connects one
 * manager to two subordinates through a NoC, sets a read bandwidth, validates, and reads the table
 * and the status label. The second toggles NEEDS_VALIDATION and checks the warning toolbar's
 * visibility and layout. Empty invokeAndWait calls let queued event-thread updates finish before
 * the views are read.
 */
package ui.views.noc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;


/**
 * NoC QoS view: the connections through the block design's NoC are grouped under their
 * manager, and a bandwidth estimate below the requirement shows with its (negative) margin (and no
 * "All QoS requirements met").
 */
class NocConnectivityViewTest {

  /**
   * The view of a block design lists the connections through its NoC, under their managers; once
   * the design is validated (the NoC compile) a read bandwidth the NoC cannot carry shows its
   * negative margin.
   */
  @Test
  void listsTheDesignsNocConnectionsAndTheirEstimates() throws Exception {
    ui.utils.swing.Dialogs.setSuppressed(true);
    ui.PlanAhead.installParts();
    SwingUtilities.invokeAndWait(() -> ui.PlanAhead.getInstance().createWindow());
    java.io.File dir = java.nio.file.Files.createTempDirectory("noc_qos").toFile();
    ui.AppController ac = ui.AppController.getInstance();
    // AppController is reached through a shared instance, so any project still open from an
    // earlier test is closed before a new one is created.
    ac.execute("close_project");
    assertEquals(0, ac.execute("create_project qos {" + dir + "}; create_bd_design -dir {" + dir + "} qos_bd"));
    SwingUtilities.invokeAndWait(() -> { });
    // The required read bandwidth of 2000 on /noc_0/S00 is what the estimate is compared against
    // once validate_bd_design has run.
    assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_0; create_bd_cell -type ip -vlnv "
        + "example.org:ip:noc:1.0 noc_0; create_bd_cell -type ip -vlnv example.org:ip:bram_ctrl:4.1 mem_0; create_bd_cell "
        + "-type ip -vlnv example.org:ip:gpio:2.0 gpio_0; connect_bd_intf_net /cpu_0/M_DATA /noc_0/S00; connect_bd_intf_net "
        + "/noc_0/M00 /mem_0/S_BUS; connect_bd_intf_net /noc_0/M01 /gpio_0/S_BUS; set_property CONFIG.READ_BANDWIDTH 2000 "
        + "[get_bd_intf_pins /noc_0/S00]; validate_bd_design"));
    SwingUtilities.invokeAndWait(() -> { });
    ui.views.systembuilder.BlockDesignView window = ui.views.systembuilder.BlockDesignViewFactory.getView(ui.data.model.BlockDesign.getCurrent());
    JTable table = find(((NocConnectivityPane) window.getPane(ui.views.PaneId.NOC_CONNECTIVITY)).getView().getParent());
    String rows = "";
    for (int r = 0; r < table.getRowCount(); r++) {
      // Joins columns 0 and 3 of every row into one string, used as the failure message of the
      // checks below.
      rows += table.getValueAt(r, 0) + "|" + table.getValueAt(r, 3) + "\n";
    }
    assertEquals(3, table.getRowCount(), rows);
    // The margin is the estimate minus the requirement: 1600 - 2000 gives -400, shown in
    // parentheses after the estimate.
    assertTrue(rows.contains("/cpu_0/M_DATA -> /gpio_0/S_BUS|1600 (-400)"), rows);
    java.awt.Component met = met((java.awt.Container) ((NocConnectivityPane) window.getPane(ui.views.PaneId.NOC_CONNECTIVITY)).getView());
    // The label must exist and be hidden; a null result, meaning no such label in the view, fails
    // as well.
    assertTrue(met != null && !met.isVisible(), "the status hides beside unmet connections");
  }

  /** The block design window's NoC pane shows the view; a design that needs validation shows the warning. */
  @Test
  void blockDesignPaneWarnsWhenTheSolutionIsOutOfDate() throws Exception {
    ui.utils.swing.Dialogs.setSuppressed(true);
    ui.PlanAhead.installParts();
    SwingUtilities.invokeAndWait(() -> ui.PlanAhead.getInstance().createWindow());
    java.io.File dir = java.nio.file.Files.createTempDirectory("noc_bd").toFile();
    ui.AppController ac = ui.AppController.getInstance();
    ac.execute("close_project");
    assertEquals(0, ac.execute("create_project noc {" + dir + "}"));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} noc_bd"));
    SwingUtilities.invokeAndWait(() -> { });
    ui.data.model.BlockDesign design = ui.data.model.BlockDesign.getCurrent();
    ui.views.systembuilder.BlockDesignView window = ui.views.systembuilder.BlockDesignViewFactory.getView(design);
    NocConnectivityPane pane = (NocConnectivityPane) window.getPane(ui.views.PaneId.NOC_CONNECTIVITY);
    NocConnectivityView view = (NocConnectivityView) pane.getView();
    ui.views.ToolBarBase warning = find(view, ui.views.ToolBarBase.class);
    assertTrue(!warning.isVisible());

    // Marks the design as needing validation; firing the change on the event thread lets the pane
    // refresh and show its warning.
    ui.frmwork.rsbcmdi.HRSBObject_setProperty(design.getHandle(), "NEEDS_VALIDATION", "1");
    SwingUtilities.invokeAndWait(() -> design.fireChanged(false));
    assertTrue(warning.isVisible());
    // at the pane's width the warning's Validate button is not cut off (it goes to a second row)
    SwingUtilities.invokeAndWait(() -> { view.setSize(260, 400); view.validate(); });
    // A second validate on the event thread runs after the first has finished, so the bounds read
    // below come from a completed layout.
    SwingUtilities.invokeAndWait(view::validate);
    // The last child of the warning toolbar is taken as its Validate button.
    java.awt.Component validate = warning.getComponent(warning.getComponentCount() - 1);
    java.awt.Rectangle r = validate.getBounds();
    // The button's right and bottom edges must lie within the toolbar's own width and height.
    assertTrue(r.x + r.width <= warning.getWidth() && r.y + r.height <= warning.getHeight(), r + " in " + warning.getSize());
  }

  /**
   * Depth-first search of the children of c for the first component of the given type, or null; c
   * itself is not tested.
   */
  private static <T> T find(java.awt.Container c, Class<T> type) {
    for (java.awt.Component k : c.getComponents()) {
      if (type.isInstance(k)) return type.cast(k);
      if (k instanceof java.awt.Container) {
        T t = find((java.awt.Container) k, type);
        if (t != null) return t;
      }
    }
    return null;
  }

  /**
   * Same depth-first walk, matching only a JLabel whose text is exactly the all-met status.
   */
  private static java.awt.Component met(java.awt.Container c) {
    for (java.awt.Component k : c.getComponents()) {
      if (k instanceof javax.swing.JLabel && "All QoS requirements met".equals(((javax.swing.JLabel) k).getText())) return k;
      java.awt.Component t = k instanceof java.awt.Container ? met((java.awt.Container) k) : null;
      if (t != null) return t;
    }
    return null;
  }

  /**
   * Depth-first search for the first JTable below c, or null.
   */
  private static JTable find(java.awt.Container c) {
    for (java.awt.Component k : c.getComponents()) {
      if (k instanceof JTable) return (JTable) k;
      if (k instanceof java.awt.Container) {
        JTable t = find((java.awt.Container) k);
        if (t != null) return t;
      }
    }
    return null;
  }
}
