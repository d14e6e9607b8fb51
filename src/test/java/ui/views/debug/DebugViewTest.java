/*
 * Drives the Debug window in a fresh application window. A project is created, and the window
 * command must be off before a design is linked and on after. Debug cores, ports and nets made
 * through engine commands must then appear as tree rows. The port popup's Create Debug Port and a
 * core's Set Up Debug are clicked, and their effects are read back from the tree. Empty
 * invokeAndWait calls let queued event-thread work, such as tree updates after engine changes,
 * finish before the tree is read.
 */
package ui.views.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.AppController;
import ui.PlanAhead;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugPort;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;

/** Window > Debug shows the design's debug cores with their ports and nets; a port's popup is the debug menu. */
class DebugViewTest {

  @Test
  void debugWindowTreeAndPopup() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project dbgv {" + Files.createTempDirectory("d_dbg") + "}"));
    // Dialogs stay suppressed until the finally block, which also closes the project even when an
    // assertion fails.
    Dialogs.setSuppressed(true);
    try {
      SwingUtilities.invokeAndWait(() -> assertFalse(container.runCommand(GuiCommand.DEBUG_WINDOW), "off without a design"));
      assertEquals(0, ac.execute("link_design -name top"));
      SwingUtilities.invokeAndWait(() -> { });
      SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.DEBUG_WINDOW)));
      DebugView view = (DebugView) container.getViewManager().getView(ViewType2.DEBUG);
      // the open view follows the engine's debug changes
      String core = Engine.run("create_debug_core u_ila_v ila");
      // create_debug_core returns the core's handle as text, parsed here to a long. The port at
      // index 1 is connected to a new net n_v; the row check expects that port to be probe0, with
      // n_v beneath it.
      Engine.run("connect_debug_port " + new DebugCore(Long.parseLong(core)).getPortList().get(1).getHandle() + " " + Engine.create("net", "n_v", engine.DesignCommands.current()).handle());
      JTree tree = view.getTree();
      SwingUtilities.invokeAndWait(() -> { });
      // The core's next three rows must be its two ports and the net, which requires the core and
      // the probe0 port to be expanded.
      int row = rows(tree).indexOf("u_ila_v");
      assertEquals(List.of("u_ila_v", "clk", "probe0", "n_v"), rows(tree).subList(row, row + 4));

      // row + 2 is probe0; picking it makes its core the active core.
      SwingUtilities.invokeAndWait(() -> tree.setSelectionRow(row + 2));
      JPopupMenu popup = view.createPopup();
      List<String> items = new ArrayList<>();
      for (java.awt.Component c : popup.getComponents()) {
        if (c instanceof JMenuItem) {
          items.add(((JMenuItem) c).getText());
        }
      }
      assertTrue(items.containsAll(List.of("Create Debug Core...", "Create Debug Port...", "Assign to Debug Port...",
          "Set Up Debug...", "Disconnect Debug Port", "Remove Unconnected Debug Ports and Channels", "Set Probe Type")), items.toString());
      // Using the index from items as a popup component index is valid only while every popup
      // component before it is a JMenuItem.
      JMenuItem createPort = (JMenuItem) popup.getComponent(items.indexOf("Create Debug Port..."));
      assertTrue(createPort.isEnabled());
      // The row count is taken before the click so that exactly one new row can be expected.
      int before = tree.getRowCount();
      SwingUtilities.invokeAndWait(createPort::doClick);
      SwingUtilities.invokeAndWait(() -> { });
      // the new port goes to the active core (the picked port's)
      List<DebugPort> ports = container.getViewContext().getActiveCore().getPortList();
      assertEquals(before + 1, tree.getRowCount());
      assertTrue(rows(tree).contains(ports.get(ports.size() - 1).getName()));

      // Set Up Debug on a second core picked in the tree connects the marked net to that core
      Engine.run("create_debug_core u_ila_w ila");
      // MARK_DEBUG on n_w marks it as the net that Set Up Debug should connect.
      Engine.create("net", "n_w", engine.DesignCommands.current()).set("MARK_DEBUG", "true");
      SwingUtilities.invokeAndWait(() -> { });
      SwingUtilities.invokeAndWait(() -> tree.setSelectionRow(rows(tree).indexOf("u_ila_w")));
      JPopupMenu popup2 = view.createPopup();
      for (java.awt.Component c : popup2.getComponents()) {
        if (c instanceof JMenuItem && "Set Up Debug...".equals(((JMenuItem) c).getText())) {
          SwingUtilities.invokeAndWait(((JMenuItem) c)::doClick);
        }
      }
      SwingUtilities.invokeAndWait(() -> { });
      // Path component 1 is the core under the tree root, so n_w must sit under u_ila_w.
      assertEquals("u_ila_w", tree.getPathForRow(rows(tree).indexOf("n_w")).getPathComponent(1).toString());
    } finally {
      Dialogs.setSuppressed(false);
      ac.execute("close_project");
    }
  }

  /**
   * JTree counts only visible rows, so children of collapsed nodes are left out; the labels come
   * in display order.
   */
  private static List<String> rows(JTree tree) {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < tree.getRowCount(); i++) {
      out.add(tree.getPathForRow(i).getLastPathComponent().toString());
    }
    return out;
  }
}
