package ui.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;

/**
 * P2-26, Window > Netlist: the netlist view of an open design shows the design's cells as a tree
 * (the top cell hidden, its cells at the first level).
 */
class NetlistViewTest {

  private static JTree tree(Container c) {
    for (Component k : c.getComponents()) {
      if (k instanceof JTree) {
        return (JTree) k;
      }
      if (k instanceof Container) {
        JTree t = tree((Container) k);
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }

  @Test
  void showsTheCellsOfTheOpenDesign() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ui.menu2.AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    File dir = Files.createTempDirectory("p2_netlist").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project p2n {" + dir + "}"));
    SwingUtilities.invokeAndWait(() -> { });
    // Window > Netlist is off while no design is open
    assertFalse(ctx[0].getViewContainer().getViewContext().findHandler(ui.frmwork.GuiCommand.NETLIST_WINDOW).canExecute());
    assertEquals(0, ac.execute("link_design -name top"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    assertTrue(vc instanceof DesignView);
    assertTrue(vc.findHandler(ui.frmwork.GuiCommand.NETLIST_WINDOW).canExecute());
    EngineObject design = Engine.get(vc.getDesign().getHandle(), EngineObject.class);
    Engine.create("cell", "u_ctrl", design);
    Engine.create("cell", "u_data", design);

    NetlistView[] nv = new NetlistView[1];
    SwingUtilities.invokeAndWait(() -> nv[0] = new NetlistView(vc));
    JTree t = tree(nv[0]);
    assertNotNull(t);
    // The top level is read in the background on the first expansion.
    SwingUtilities.invokeAndWait(() -> t.expandPath(new javax.swing.tree.TreePath(t.getModel().getRoot())));
    List<String> rows = new ArrayList<>();
    for (int tries = 0; tries < 50 && rows.size() < 2; tries++) {
      Thread.sleep(100);
      rows.clear();
      SwingUtilities.invokeAndWait(() -> {
        for (int i = 0; i < t.getRowCount(); i++) {
          rows.add(t.getPathForRow(i).getLastPathComponent().toString());
        }
      });
    }
    assertTrue(rows.stream().anyMatch(r -> r.contains("u_ctrl")), rows.toString());
    assertTrue(rows.stream().anyMatch(r -> r.contains("u_data")), rows.toString());
    SwingUtilities.invokeAndWait(() -> nv[0].cleanup());
    ac.execute("close_design");
    ac.execute("close_project");
  }
}
