package ui.views.noc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.data.noc.NocConnection;
import ui.data.noc.NocEndpoint;
import ui.data.noc.NocModel;
import ui.data.noc.NocRequirement;
import ui.data.noc.QosModel;
import ui.project.Project;
import ui.views.ViewContext;

/**
 * P7-19, NoC QoS view: connections are grouped under their manager, and a bandwidth estimate below
 * the requirement shows with its (negative) margin.
 */
class NocConnectivityViewTest {

  @Test
  void groupsConnectionsByManagerAndShowsUnmetBandwidth() throws Exception {
    ViewContext host = new ViewContext(null, new Project(engine.Engine.create("project", "noc_qos", null).handle()), null);
    NocEndpoint m0 = new NocEndpoint("M_AXI_0", "NMU");
    NocConnection a = new NocConnection(m0, new NocEndpoint("DDR_0", "NSU"),
        new NocRequirement("BEST_EFFORT", 1000, 0), new NocRequirement("BEST_EFFORT", 0, 0));
    NocConnection b = new NocConnection(m0, new NocEndpoint("DDR_1", "NSU"),
        new NocRequirement("LOW_LATENCY", 200, 0), new NocRequirement("BEST_EFFORT", 0, 0));
    NocModel model = new NocModel();
    model.addConnection(a);
    model.addConnection(b);
    QosModel qos = new QosModel();
    qos.setEstimates(a, 800, 100, -1, -1);
    qos.setEstimates(b, 400, 100, -1, -1);
    host.getNocDesign().setModels(model, qos);

    NocConnectivityView[] view = new NocConnectivityView[1];
    SwingUtilities.invokeAndWait(() -> view[0] = new NocConnectivityView(host));
    JTable table = find(view[0]);
    assertEquals(3, table.getRowCount());
    String rows = "";
    for (int r = 0; r < table.getRowCount(); r++) {
      rows += table.getValueAt(r, 0) + "|" + table.getValueAt(r, 3) + "\n";
    }
    assertTrue(rows.contains("-200"), rows);
  }

  /** The block design window's NoC pane shows the view; a design that needs validation shows the warning. */
  @Test
  void blockDesignPaneWarnsWhenTheSolutionIsOutOfDate() throws Exception {
    ui.utils.swing.Dialogs.setSuppressed(true);
    ui.PlanAhead.installParts();
    SwingUtilities.invokeAndWait(() -> ui.PlanAhead.getInstance().createWindow());
    java.io.File dir = java.nio.file.Files.createTempDirectory("noc_bd").toFile();
    ui.AppController ac = ui.AppController.getInstance();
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

    ui.frmwork.rsbcmdi.HRSBObject_setProperty(design.getHandle(), "NEEDS_VALIDATION", "1");
    SwingUtilities.invokeAndWait(() -> design.fireChanged(false));
    assertTrue(warning.isVisible());
  }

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
