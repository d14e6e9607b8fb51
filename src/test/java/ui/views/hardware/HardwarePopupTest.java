package ui.views.hardware;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import engine.HardwareCommands;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.container.ViewContainer;

/**
 * P2-20: in the hardware manager, right-click on an object of the Hardware tree opens the hardware
 * popup for its kind; its items reach their handlers: Run Trigger arms the core in the engine,
 * Close Target closes the target (its device goes), Open Target opens it again.
 */
class HardwarePopupTest {

  private static JPopupMenu rightClick(JTree tree, String node) throws Exception {
    JPopupMenu[] shown = new JPopupMenu[1];
    onEdt(() -> {
      int row = -1;
      for (int i = 0; i < tree.getRowCount(); i++) {
        if (tree.getPathForRow(i).getLastPathComponent().toString().startsWith(node)) {
          row = i;
        }
      }
      Rectangle r = tree.getRowBounds(row);
      tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
          r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
      for (Window w : Window.getWindows()) {
        JPopupMenu m = find(w);
        shown[0] = m != null ? m : shown[0];
      }
      if (shown[0] != null) {
        shown[0].setVisible(false);
      }
    });
    return shown[0];
  }

  /** Runs on the event thread; if it is still busy after a minute, prints what it does and the open windows (once hung in CI). */
  private static void onEdt(Runnable r) throws Exception {
    java.util.concurrent.FutureTask<Void> task = new java.util.concurrent.FutureTask<>(r, null);
    SwingUtilities.invokeLater(task);
    try {
      task.get(60, java.util.concurrent.TimeUnit.SECONDS);
    } catch (java.util.concurrent.TimeoutException e) {
      for (Window w : Window.getWindows()) {
        System.err.println("window " + w.getClass().getName() + " showing=" + w.isShowing());
      }
      Thread.getAllStackTraces().forEach((t, stack) -> System.err.println(t.getName() + " " + java.util.Arrays.toString(stack)));
      throw e;
    }
  }

  private static JPopupMenu find(Container c) {
    for (Component child : c.getComponents()) {
      if (child instanceof JPopupMenu && "hardware_popup".equals(child.getName()) && child.isShowing()) {
        return (JPopupMenu) child;
      }
      if (child instanceof Container && find((Container) child) != null) {
        return find((Container) child);
      }
    }
    return null;
  }

  private static JMenuItem item(JPopupMenu menu, String text) {
    for (Component c : menu.getComponents()) {
      if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
        return (JMenuItem) c;
      }
    }
    throw new AssertionError("no item " + text);
  }

  private static javax.swing.text.JTextComponent text(Container c, String text) {
    for (Component k : c.getComponents()) {
      if (k instanceof javax.swing.text.JTextComponent && text.equals(((javax.swing.text.JTextComponent) k).getText())) {
        return (javax.swing.text.JTextComponent) k;
      }
      if (k instanceof Container && text((Container) k, text) != null) {
        return text((Container) k, text);
      }
    }
    return null;
  }

  private static boolean has(Container c, Class<?> kind) {
    for (Component k : c.getComponents()) {
      if (kind.isInstance(k) || k instanceof Container && has((Container) k, kind)) {
        return true;
      }
    }
    return false;
  }

  @Test
  void popupItemsReachTheirHandlers() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    String dir = Files.createTempDirectory("hwpop").toString();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project hwpop {" + dir + "} -part pa35t"));
    assertEquals(0, ac.execute("connect_hw_server -url popup_srv:3121"));
    assertEquals(0, ac.execute("open_hw_target popup_tgt"));
    EngineObject target = Engine.find(HardwareCommands.TARGET, "popup_tgt");
    EngineObject ila = HardwareCommands.createIla(target.children(HardwareCommands.DEVICE).get(0), "popup_ila");
    ViewContainer c = ctx[0].getViewContainer();
    EngineObject ddr = HardwareCommands.createDdrmc(target.children(HardwareCommands.DEVICE).get(0), "popup_ddr");
    ddr.set("CAL_STATUS", "PASS");
    ddr.set("STAGES", "RDLVL");
    for (String way : new String[] {"READ", "WRITE"}) {
      ddr.set("MARGINS.RDLVL." + way, "20 40 22 18 38 20 19 39 21 21 41 22");
      ddr.set("EYES.RDLVL." + way, "10 20 200 9 19 171 11 21 231 12 22 264");
    }
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    // Tools > Run Trigger: off outside the hardware manager
    assertFalse(c.getHandler(GuiCommand.RUN_TRIGGER).canExecute());
    SwingUtilities.invokeAndWait(() -> assertTrue(c.getHandler(GuiCommand.GOTO_PROGRAM_DEBUG).execute()));
    HardwareTreeView view = (HardwareTreeView) c.getViewManager().getView("Hardware");
    assertNotNull(view);
    SwingUtilities.invokeAndWait(() -> {
      c.getMainWindow().setSize(900, 600);
      c.getMainWindow().setVisible(true);
    });

    JPopupMenu menu = rightClick(view.getTree(), "device_0");
    assertTrue(item(menu, "Program BBR Key...").isEnabled());
    assertFalse(item(menu, "Verify Device...").isEnabled()); // nothing programmed yet

    menu = rightClick(view.getTree(), "popup_ila");
    assertFalse(item(menu, "Stop Trigger").isEnabled());
    JPopupMenu ilaMenu = menu;
    SwingUtilities.invokeAndWait(() -> item(ilaMenu, "Run Trigger").doClick());
    assertEquals("ARMED", ila.getString("STATUS.CORE_STATUS", ""));
    assertTrue(item(rightClick(view.getTree(), "popup_ila"), "Stop Trigger").isEnabled());
    // Tools > Stop Trigger (main menu) runs the popup's handler on the selected core
    SwingUtilities.invokeAndWait(() -> assertTrue(c.getHandler(GuiCommand.STOP_TRIGGER).execute()));
    assertEquals("IDLE", ila.getString("STATUS.CORE_STATUS", ""));

    // P7-18: a DDRMC core's Open Dashboard shows its calibration; refresh_hw_ddrmc rebuilds it from the core
    JPopupMenu ddrMenu = rightClick(view.getTree(), "popup_ddr");
    SwingUtilities.invokeAndWait(() -> item(ddrMenu, "Open Dashboard").doClick());
    Container ddrView = (Container) c.getViewManager().getViews().stream()
        .filter(v -> v instanceof ui.views.ddrmc.DdrMcDashboardView).findFirst().get();
    assertNotNull(text(ddrView, "PASS"));
    assertFalse(has(ddrView, ui.views.bitchart.BitChartPanel.class));
    // a bit without margin: FAIL, and (P8-11) the per-bit margin chart tabs
    assertEquals(0, ac.execute("set_property CAL_STATUS FAIL popup_ddr"));
    assertEquals(0, ac.execute("set_property MARGINS.RDLVL.READ {20 40 22 0 38 0 19 39 21 21 41 22} popup_ddr"));
    assertEquals(0, ac.execute("refresh_hw_ddrmc popup_ddr"));
    SwingUtilities.invokeAndWait(() -> { });
    assertNotNull(text(ddrView, "FAIL"));
    assertTrue(has(ddrView, ui.views.bitchart.BitChartPanel.class));

    menu = rightClick(view.getTree(), "popup_tgt");
    JMenuItem close = item(menu, "Close Target");
    SwingUtilities.invokeAndWait(close::doClick);
    assertEquals("0", target.getString("IS_OPENED", ""));
    assertTrue(target.children(HardwareCommands.DEVICE).isEmpty());
    JPopupMenu closed = rightClick(view.getTree(), "popup_tgt");
    SwingUtilities.invokeAndWait(() -> item(closed, "Open Target").doClick());
    assertEquals(1, target.children(HardwareCommands.DEVICE).size());
    assertEquals(0, ac.execute("disconnect_hw_server popup_srv:3121"));
  }
}
