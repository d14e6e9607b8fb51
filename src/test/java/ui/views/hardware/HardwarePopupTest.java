package ui.views.hardware;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.List;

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
import ui.backend.ProgramSettings;
import ui.data.labtools.FpgaDevice;
import ui.data.labtools.IlaCapture;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.ActionException;
import ui.utils.swing.Dialogs;
import ui.views.container.ViewContainer;

/**
 * In the hardware manager, right-click on an object of the Hardware tree opens the hardware
 * popup for its kind; its items reach their handlers: the device programmed with a target
 * description has its cores, Run Trigger captures (or arms) a core, a DDRMC core's dashboard shows
 * its margins, Close Target closes the target (its device goes), Open Target opens it again.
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
    // MouseEvent's class set-up takes the toolkit lock: done here, before the window shows; done in the first right-click it
    // deadlocked with the toolkit thread, which holds that lock while it waits for the class to report the new window's pointer-enter
    MouseEvent.getMouseModifiersText(0);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    java.nio.file.Path dir = Files.createTempDirectory("hwpop");
    java.nio.file.Path bit = Files.write(dir.resolve("top.bit"), List.of("bits"));
    // the target description: a logic analyzer with a 4-bit counter probe, a DDRMC core that passes and one whose bit 5 has no eye
    java.nio.file.Path board = Files.write(dir.resolve("board.hw"), List.of("ila popup_ila depth=64", "probe cnt 4 0+1",
        "ddrmc popup_ddr bytes=1", "read 0 10:50", "write 0 8:40", "ddrmc fail_ddr bytes=1", "read 0 10:50 bit5=7:7", "write 0 8:40"));
    java.nio.file.Path bad = Files.write(dir.resolve("bad.hw"), List.of("ila popup_ila", "probe cnt 4"));
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project hwpop {" + dir + "} -part pa35t"));
    assertEquals(0, ac.execute("connect_hw_server -url popup_srv:3121"));
    assertEquals(0, ac.execute("open_hw_target popup_tgt"));
    EngineObject target = Engine.find(HardwareCommands.TARGET, "popup_tgt");
    FpgaDevice dev = new FpgaDevice(target.children(HardwareCommands.DEVICE).get(0));
    ViewContainer c = ctx[0].getViewContainer();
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

    // Program Device: a description with a mistake is refused at its line; the device gets the cores of a good one
    ProgramSettings.setProbesPath(dev, bad.toString());
    ActionException refused = assertThrows(ActionException.class, () -> ProgramSettings.programBitstream(dev, bit.toString(), false));
    assertTrue(refused.getMessage().contains("bad.hw line 2"), refused.getMessage());
    ProgramSettings.setProbesPath(dev, board.toString());
    ProgramSettings.programBitstream(dev, bit.toString(), false);
    ProgramSettings.refreshDevice(dev, true);
    SwingUtilities.invokeAndWait(() -> { });
    EngineObject ila = Engine.find(HardwareCommands.ILA, "popup_ila");

    // Run Trigger: with no trigger condition the core captures at once; the capture is the project's to export
    menu = rightClick(view.getTree(), "popup_ila");
    assertFalse(item(menu, "Stop Trigger").isEnabled());
    JPopupMenu ilaMenu = menu;
    SwingUtilities.invokeAndWait(() -> item(ilaMenu, "Run Trigger").doClick());
    assertEquals("FULL", ila.getString("STATUS.CORE_STATUS", ""));
    IlaCapture capture = c.getViewContext().getProject().getLabTools().getIlaData().getCaptures().get(0);
    assertEquals(List.of("cnt"), capture.getProbes());
    assertEquals("B", capture.getValue(11, 0));
    assertEquals(64, capture.getSampleCount());
    assertTrue(c.getHandler(GuiCommand.EXPORT_ILA_DATA).canExecute());
    // a condition the 4-bit counter never meets: the core waits (ARMED); Tools > Stop Trigger stops it
    assertEquals(0, ac.execute("set_property -dict [list TRIGGER_PROBES cnt TRIGGER_COMPARE_VALUE.cnt eq4'h1F] popup_ila"));
    SwingUtilities.invokeAndWait(() -> item(ilaMenu, "Run Trigger").doClick());
    assertEquals("ARMED", ila.getString("STATUS.CORE_STATUS", ""));
    assertTrue(item(rightClick(view.getTree(), "popup_ila"), "Stop Trigger").isEnabled());
    SwingUtilities.invokeAndWait(() -> assertTrue(c.getHandler(GuiCommand.STOP_TRIGGER).execute()));
    assertEquals("IDLE", ila.getString("STATUS.CORE_STATUS", ""));

    // a DDRMC core's Open Dashboard: the passing core shows its margins, the failing one its failed bit
    for (String core : new String[] {"popup_ddr", "fail_ddr"}) {
      JPopupMenu ddrMenu = rightClick(view.getTree(), core);
      SwingUtilities.invokeAndWait(() -> item(ddrMenu, "Open Dashboard").doClick());
      SwingUtilities.invokeAndWait(() -> item(ddrMenu, "Refresh DDRMC Core").doClick());
      SwingUtilities.invokeAndWait(() -> { });
      ui.views.ddrmc.DdrMcDashboardView ddrView = (ui.views.ddrmc.DdrMcDashboardView) c.getViewManager().getViews().stream()
          .filter(v -> v instanceof ui.views.ddrmc.DdrMcDashboardView
              && ((ui.views.ddrmc.DdrMcDashboardView) v).getTestSetup().getName().equals(core)).findFirst().get();
      assertFalse(ddrView.getView().hasErrors());
      assertTrue(has(ddrView, ui.views.bitchart.BitChartPanel.class));
      assertNotNull(text(ddrView, core.equals("popup_ddr") ? "PASS" : "FAIL"));
    }
    assertEquals("read bit 5 (byte 0, nibble 1) at frequency 0", Engine.find("hw_ddrmc", "fail_ddr").getString("CAL_ERROR", ""));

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
