package ui.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;

/**
 * Window > Netlist: the netlist view of an open design shows the design's cells as a tree
 * (the top cell hidden, its cells at the first level), expands a cell to its leaf cells, and its
 * popup marks and unmarks a net for debug and shows its properties; View > Unselect All unselects its row.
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

  private static List<String> rows(JTree t) throws Exception {
    List<List<String>> rows = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> rows.add(rows0(t)));
    return rows.get(0);
  }

  /** Right-clicks a row and clicks the popup's item of that text. */
  private static void popupItem(JTree t, String row, String item) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      int r = rows0(t).indexOf(row);
      Rectangle b = t.getRowBounds(r);
      MouseEvent e = new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, b.x + 5, b.y + 5, 1, true, MouseEvent.BUTTON3);
      for (MouseListener l : t.getMouseListeners()) {
        l.mousePressed(e);
      }
      JPopupMenu popup = null;
      for (java.awt.Window w : java.awt.Window.getWindows()) {
        popup = popup != null ? popup : find(w);
      }
      assertNotNull(popup, "popup of " + row);
      for (Component c : popup.getComponents()) {
        if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
          popup.setVisible(false);
          ((JMenuItem) c).doClick(0);
          return;
        }
      }
      MenuSelectionManager.defaultManager().clearSelectedPath();
      throw new AssertionError(item + " not in the popup of " + row);
    });
    SwingUtilities.invokeAndWait(() -> { });
  }

  private static List<String> rows0(JTree t) {
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < t.getRowCount(); i++) {
      rows.add(t.getPathForRow(i).getLastPathComponent().toString());
    }
    return rows;
  }

  private static JPopupMenu find(Container c) {
    for (Component k : c.getComponents()) {
      if (k instanceof JPopupMenu && k.isShowing()) {
        return (JPopupMenu) k;
      }
      JPopupMenu p = k instanceof Container ? find((Container) k) : null;
      if (p != null) {
        return p;
      }
    }
    return null;
  }

  @Test
  void showsTheCellsExpandsThemAndMarksANetForDebug() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ui.menu2.AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    File dir = Files.createTempDirectory("p2_netlist").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project p2n {" + dir + "}"));
    SwingUtilities.invokeAndWait(() -> { });
    // Window > Netlist is off while no design is open
    assertFalse(ctx[0].getViewContainer().getViewContext().findHandler(ui.frmwork.GuiCommand.NETLIST_WINDOW).canExecute());
    assertEquals(0, ac.execute("synth_design -name top"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    assertTrue(vc instanceof DesignView);
    assertTrue(vc.findHandler(ui.frmwork.GuiCommand.NETLIST_WINDOW).canExecute());
    EngineObject design = Engine.get(vc.getDesign().getHandle(), EngineObject.class);
    EngineObject ctrl = Engine.create("cell", "u_ctrl", design);
    Engine.create("cell", "ff0", ctrl).set("IS_PRIMITIVE", "true");
    Engine.create("cell", "u_data", design);
    EngineObject net = Engine.create("net", "n_mid", design);

    NetlistView[] nv = new NetlistView[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0].getViewContainer().getMainWindow().setSize(900, 600);
      ctx[0].getViewContainer().getMainWindow().setVisible(true);
      assertTrue(ctx[0].getViewContainer().runCommand(ui.frmwork.GuiCommand.NETLIST_WINDOW));
      nv[0] = (NetlistView) ctx[0].getViewContainer().getViewManager().getView(ViewType2.NETLIST);
    });
    JTree t = tree(nv[0]);
    assertNotNull(t);
    assertTrue(rows(t).containsAll(List.of("u_ctrl", "u_data", "n_mid")), rows(t).toString());
    // the tree paints its nodes, the design at its root too
    SwingUtilities.invokeAndWait(() -> t.getCellRenderer().getTreeCellRendererComponent(t, t.getModel().getRoot(), false, true, false, 0, false));
    // expanding a cell reads its cells in the background, then shows them
    SwingUtilities.invokeAndWait(() -> t.expandRow(rows0(t).indexOf("u_ctrl")));
    for (int tries = 0; tries < 50 && !rows(t).contains("ff0"); tries++) {
      Thread.sleep(100);
    }
    assertTrue(rows(t).contains("ff0"), rows(t).toString());

    SwingUtilities.invokeAndWait(() -> t.setSelectionRow(rows0(t).indexOf("n_mid")));
    popupItem(t, "n_mid", "Mark Debug");
    assertEquals("true", net.getString("MARK_DEBUG", ""));
    popupItem(t, "n_mid", "Unmark Debug");
    assertEquals("false", net.getString("MARK_DEBUG", ""));
    // Properties (the main window's handler) shows the Properties window
    popupItem(t, "n_mid", "Net Properties...");
    assertNotNull(ctx[0].getViewContainer().getViewManager().getView(ViewType2.TCL_OBJECT_VIEW));
    // View > Unselect All unselects the tree's row too
    assertEquals(1, t.getSelectionCount());
    SwingUtilities.invokeAndWait(() -> assertTrue(ctx[0].getViewContainer().runCommand(ui.frmwork.cmd.StandardCommand.UNSELECT_ALL)));
    assertEquals(0, t.getSelectionCount());
    // a ctrl-click (the tree adds a row) adds its object to the selection; View > Unselect Type lists
    // the selected objects' types and its item unselects those of one type
    SwingUtilities.invokeAndWait(() -> {
      t.setSelectionRow(rows0(t).indexOf("u_data"));
      t.addSelectionRow(rows0(t).indexOf("n_mid"));
    });
    ui.data.SelectionManager sm = vc.getSelectionManager();
    assertEquals(2, sm.size(), sm.getSelection().toString());
    List<String> types = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> new ui.menu.SelectionMenuBuilder(vc, sm.getSelection()).createNamedItems().forEachRemaining(i -> {
      types.add(i.getText());
      if ("Net".equals(i.getText())) {
        i.doClick(0);
      }
    }));
    assertEquals(List.of("Cell", "Net"), types);
    assertEquals("[u_data]", sm.getSelection().toString());
    // a net selected outside the Netlist (the netlist's object for it, as the Highlight window selects it): the
    // Netlist queues it to reveal (it threw on it before) and the other views hear of it
    SwingUtilities.invokeAndWait(() -> sm.setSelection(ui.data.ahier.HierNode2.of(net.handle()), this));
    assertEquals("[n_mid]", sm.getSelection().toString());
    ac.execute("close_design");
    ac.execute("close_project");
  }

  /** A design of link_design is a synthesized one (File > Close Synthesized Design); closing it closes its Netlist. */
  @Test
  void aLinkedDesignClosesWithItsNetlist() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ui.menu2.AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project p2l {" + Files.createTempDirectory("p2_link").toFile() + "}; link_design"));
    SwingUtilities.invokeAndWait(() -> { });
    ui.views.container.ViewContainer c = ctx[0].getViewContainer();
    assertEquals("Synthesized Design", c.getViewContext().getDesignKind().getDesignName());
    SwingUtilities.invokeAndWait(() -> assertTrue(c.runCommand(ui.frmwork.GuiCommand.NETLIST_WINDOW)));
    assertNotNull(c.getViewManager().getView(ViewType2.NETLIST));
    assertEquals(0, ac.execute("close_design"));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(null, c.getViewManager().getView(ViewType2.NETLIST));
    ac.execute("close_project");
  }
}
