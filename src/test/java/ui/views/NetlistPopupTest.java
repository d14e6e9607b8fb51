/*
 * Guards against duplicate items in the netlist view's popups. A project is created and
 * synthesized through Tcl, and a cell and a net are added to the design in the engine. The netlist
 * window is then shown in a sized, visible main window. Each row is right-clicked by handing a
 * button-3 press straight to the tree's mouse listeners. The showing popup is found among all
 * windows, and its item texts must each occur once and include the expected entries.
 */
package ui.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

/** Window > Netlist: the popup of a net and of a cell lists each item once. */
class NetlistPopupTest {

  /**
   * Depth-first; only a showing component matches, so popups already hidden by an earlier click
   * are passed over.
   */
  private static <T> T find(Container c, Class<T> type) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k) && k.isShowing()) {
        return type.cast(k);
      }
      T t = k instanceof Container ? find((Container) k, type) : null;
      if (t != null) {
        return t;
      }
    }
    return null;
  }

  /** Right-clicks the row and gives the texts of its popup's items. */
  private static List<String> popup(JTree t, String row) throws Exception {
    List<String> out = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      int r = -1;
      // Keeps the index of the last row whose node text matches, so a repeated name resolves to
      // its lowest row.
      for (int i = 0; i < t.getRowCount(); i++) {
        r = t.getPathForRow(i).getLastPathComponent().toString().equals(row) ? i : r;
      }
      t.setSelectionRow(r);
      Rectangle b = t.getRowBounds(r);
      // A button-3 press 5 pixels inside the row's bounds, given to the listeners directly, so a
      // popup they show synchronously is open when the windows are searched.
      MouseEvent e = new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, b.x + 5, b.y + 5, 1, true, MouseEvent.BUTTON3);
      for (MouseListener l : t.getMouseListeners()) {
        l.mousePressed(e);
      }
      JPopupMenu popup = null;
      for (Window w : Window.getWindows()) {
        popup = popup != null ? popup : find(w, JPopupMenu.class);
      }
      assertNotNull(popup, "popup of " + row);
      for (Component c : popup.getComponents()) {
        if (c instanceof JMenuItem) {
          out.add(((JMenuItem) c).getText());
        }
      }
      // Hiding the popup and clearing the menu path leaves no popup showing, so the next
      // right-click finds only its own.
      popup.setVisible(false);
      MenuSelectionManager.defaultManager().clearSelectedPath();
    });
    return out;
  }

  private static void assertOnce(List<String> items) {
    Set<String> seen = new HashSet<>();
    for (String s : items) {
      // Set.add returns false for a second occurrence, failing with the repeated text and the
      // whole list.
      assertTrue(seen.add(s), s + " twice in " + items);
    }
  }

  @Test
  void eachItemOnce() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ui.menu2.AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    File dir = Files.createTempDirectory("netpop").toFile();
    AppController ac = AppController.getInstance();
    // Status 0 means both Tcl commands succeeded.
    assertEquals(0, ac.execute("create_project np {" + dir + "}; synth_design -name top"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    EngineObject design = Engine.get(vc.getDesign().getHandle(), EngineObject.class);
    Engine.create("cell", "u_ctrl", design);
    Engine.create("net", "n_mid", design);
    NetlistView[] nv = new NetlistView[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0].getViewContainer().getMainWindow().setSize(900, 600);
      ctx[0].getViewContainer().getMainWindow().setVisible(true);
      assertTrue(ctx[0].getViewContainer().runCommand(ui.frmwork.GuiCommand.NETLIST_WINDOW));
      nv[0] = (NetlistView) ctx[0].getViewContainer().getViewManager().getView(ViewType2.NETLIST);
    });
    JTree t = find(nv[0], JTree.class);
    List<String> net = popup(t, "n_mid");
    assertOnce(net);
    assertTrue(net.containsAll(List.of("Net Properties...", "Highlight", "Mark", "Unmark")), net.toString());
    List<String> cell = popup(t, "u_ctrl");
    assertOnce(cell);
    assertTrue(cell.containsAll(List.of("Cell Properties...", "Highlight", "Mark", "Unmark")), cell.toString());
    ac.execute("close_design");
    ac.execute("close_project");
  }
}
