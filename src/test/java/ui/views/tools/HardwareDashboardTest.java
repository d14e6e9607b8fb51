/*
 * Exercises hardware dashboards against engine hardware objects. Each test creates a target with
 * one device and an ILA core whose trigger probes are trig_a and trig_b, builds a HardwareView
 * with no parent, and works its dashboard editor. Created objects are recorded in made and
 * released after each test. The same cleanup clears the current device and the saved layout list,
 * so dashboards from one test are not read back by the next. The New Dashboard dialog is driven
 * from the test thread by polling for a window with a known name, then clicking its named controls
 * on the event thread.
 */
package ui.views.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import engine.HardwareCommands;
import ui.backend.ProgramSettings;
import ui.data.labtools.FpgaDevice;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.utils.ActionException;
import ui.utils.gadget.frame.DockingFrame;
import ui.utils.gadget.frame.GadgetWrapper;
import ui.utils.swing.Dialogs;
import ui.utils.table.ComponentFactory;
import ui.views.HardwareView;
import ui.views.base.DashboardEditor;
import ui.views.dashboard.Dashboard;
import ui.views.dashboard.IlaGadgetPanel;
import ui.views.dashboard.ProbeGadgetPanel;
import ui.views.trigger.TriggerCapturePanel;
import ui.views.trigger.TriggerCardPanel;
import ui.views.trigger.TriggerStatusPanel;

class HardwareDashboardTest {

  /**
   * Engine objects created by device, released in creation order after each test.
   */
  private final java.util.List<EngineObject> made = new java.util.ArrayList<>();

  /**
   * Builds the chain target, device dev and core ila_0. Dashboard item keys are formed from these
   * names, as in dev/ila_0/trig_a.
   */
  private EngineObject device(String target) {
    EngineObject t = Engine.create(HardwareCommands.TARGET, target, null);
    EngineObject dev = HardwareCommands.createDevice(t, "dev");
    EngineObject ila = HardwareCommands.createIla(dev, "ila_0");
    ila.set("TRIGGER_PROBES", "trig_a trig_b");
    made.addAll(Arrays.asList(t, dev, ila));
    return dev;
  }

  @AfterEach
  void closeHardware() {
    for (EngineObject o : made) {
      Engine.release(o.handle());
    }
    // Clears the current device that the programming test sets.
    ui.data.labtools.IlaCoreRegistry.setCurrentDevice(null);
    // Empties the saved layout list, which the editor writes dashboards into as name=key entries.
    AppSettings.getInstance().setListSetting(DashboardEditor.LAYOUT_KEY, Collections.emptyList());
  }

  /** Runs New Dashboard: in its dialog (default name given back) picks one key and presses OK. */
  private static String newDashboard(HardwareView hw, String key) throws Exception {
    // The command is posted with invokeLater, so the test thread does not wait for it and can go
    // looking for its dialog.
    SwingUtilities.invokeLater(() -> new NewHardwareDashboardCmd(hw).execute());
    // Polls up to 100 times at 100 ms intervals for a showing window named NewDashboardDialog, and
    // fails with an AssertionError when none appears.
    for (int i = 0; i < 100; i++) {
      for (java.awt.Window w : java.awt.Window.getWindows()) {
        if (w.isShowing() && "NewDashboardDialog".equals(w.getName())) {
          String[] name = new String[1];
          SwingUtilities.invokeAndWait(() -> {
            // The default name is read before OK is pressed, so the caller can check which name
            // was offered.
            name[0] = find(w, javax.swing.JTextField.class, "name").getText();
            find(w, javax.swing.JList.class, "items").setSelectedValue(key, false);
            find(w, javax.swing.JButton.class, "ok").doClick();
          });
          // Three short waits, each followed by an event-queue flush, let the dialog close and the
          // gadgets be added before the caller inspects the dashboard.
          for (int k = 0; k < 3; k++) { // the dialog closes, then the gadgets are added
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
          }
          return name[0];
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no New Dashboard dialog");
  }

  /**
   * Depth-first search over descendants only. A null name matches any component of the type;
   * otherwise the component's name must match too. A non-matching container is searched before its
   * later siblings.
   */
  private static <T extends java.awt.Component> T find(java.awt.Container c, Class<T> type, String name) {
    for (java.awt.Component k : c.getComponents()) {
      if (type.isInstance(k) && (name == null || name.equals(k.getName()))) {
        return type.cast(k);
      }
      T t = k instanceof java.awt.Container ? find((java.awt.Container) k, type, name) : null;
      if (t != null) {
        return t;
      }
    }
    return null;
  }

  @Test
  void newDashboardShowsChosenProbesAndReleasesThemOnClose() throws Exception {
    device("dash_t");
    HardwareView hw = new HardwareView(null, null);
    assertTrue(new NewHardwareDashboardCmd(hw).checkEnabled());

    // New Dashboard names a gadget after its core and offers a new default name each time
    DashboardEditor editor = hw.getDashboardManager();
    String key = "dev/ila_0/trig_a";
    // The first dashboard is offered dashboard_1 and the second dashboard_2, so each call gives a
    // new default name.
    assertEquals("dashboard_1", newDashboard(hw, key));
    Dashboard d = editor.findDashboard("dashboard_1");
    assertEquals("ila_0 / trig_a", ((DockingFrame) ((GadgetWrapper) d.getGadgets().get(0)).getWrappedGadget()).getTitle());
    assertEquals("dashboard_2", newDashboard(hw, key));
    // Adding a key that the dashboard already holds leaves a single entry, as the next assertion
    // shows.
    d.addItem(editor.findItem(key), "ila_0");
    assertEquals(Collections.singletonList(key), d.getItemKeys());

    assertTrue(AppSettings.getInstance().getListSetting(DashboardEditor.LAYOUT_KEY, null).contains("dashboard_1=" + key));

    // Unwraps the gadget: wrapper, then docking frame, then the first component of the content
    // pane, which is a ComponentFactory whose actual component is the probe panel.
    ProbeGadgetPanel panel = (ProbeGadgetPanel) ((ComponentFactory) ((DockingFrame) ((GadgetWrapper) d.getGadgets().get(0))
        .getWrappedGadget()).getContentPane().getComponent(0)).getActualComponent();
    assertTrue(panel.isRefreshing());
    // Closing the dashboard stops the panel's refresh and removes the dashboard from the editor.
    editor.closeDashboard(d, true);
    assertFalse(panel.isRefreshing());
    assertNull(editor.findDashboard("dashboard_1"));

    // The default dashboard is titled after the core and holds Status, Settings and Trigger Setup,
    // followed by each trigger probe. After the reset only this one dashboard remains.
    Dashboard dflt = HardwareDashboardCmds.resetToDefault(editor).get(0);
    assertEquals("ila_0", dflt.getTitle());
    assertEquals(Arrays.asList("dev/ila_0/Status", "dev/ila_0/Settings", "dev/ila_0/Trigger Setup", key,
        "dev/ila_0/trig_b"), dflt.getItemKeys());
    assertEquals(1, editor.getDashboards().size());
    editor.closeAll(true);
  }

  /**
   * Same unwrapping as for the probe panel, ending at the window hosted by an ILA gadget panel.
   */
  private static JComponent window(Dashboard d, int gadget) {
    return ((IlaGadgetPanel) ((ComponentFactory) ((DockingFrame) ((GadgetWrapper) d.getGadgets().get(gadget)).getWrappedGadget())
        .getContentPane().getComponent(0)).getActualComponent()).getWindow();
  }

  /** A core's default dashboard shows its status, settings and trigger setup; its Run Trigger captures on that core. */
  @Test
  void coreDashboardHostsTheTriggerWindowsAndRunsTheirCommands() throws Exception {
    EngineObject ila = device("ilad_t").children(HardwareCommands.ILA).get(0);
    HardwareView hw = new HardwareView(null, null);
    Dashboard[] d = new Dashboard[1];
    SwingUtilities.invokeAndWait(() -> d[0] = HardwareDashboardCmds.resetToDefault(hw.getDashboardManager()).get(0));
    // Gadgets 0, 1 and 2 of the default dashboard are the status, capture and trigger card
    // windows.
    TriggerStatusPanel status = (TriggerStatusPanel) window(d[0], 0);
    assertTrue(window(d[0], 1) instanceof TriggerCapturePanel);
    assertNotNull(((TriggerCardPanel) window(d[0], 2)).getAdvancedPanel()); // a connected core: the advanced card

    // Stop on an idle core is not sent; Run Trigger arms this core (not the selection's)
    SwingUtilities.invokeAndWait(() -> status.getToolBar().getButton(GuiCommand.STOP_TRIGGER.getKey()).doClick());
    // Stop on an idle core leaves STATUS.CORE_STATUS unset, so the empty default is returned.
    assertEquals("", ila.getString("STATUS.CORE_STATUS", ""));
    // Sets the trigger position to 3 through a Tcl command that names the core by its path; the
    // command must return 0.
    assertEquals(0, Engine.eval("set_property CONTROL.TRIGGER_POSITION 3 " + ila.path()));
    SwingUtilities.invokeAndWait(() -> status.getToolBar().getButton(GuiCommand.RUN_TRIGGER.getKey()).doClick());
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("FULL", ila.getString("STATUS.CORE_STATUS", ""));
    // the status lines follow the core
    assertTrue(find(status, ui.views.trigger.ContentPanel.class, null).getStatusText()
        .matches("(?s)Core status: FULL.*trigger at 3, triggered at sample 3"), find(status, ui.views.trigger.ContentPanel.class, null).getStatusText());
    // After the run completes, no core remains locked by the trigger controller.
    assertTrue(hw.getTriggerController().getLockedCores().isEmpty());
    SwingUtilities.invokeAndWait(() -> hw.getDashboardManager().closeAll(true));
  }

  @Test
  void corruptedLayoutIsReportedAndDropped() {
    // The previous suppression flag is saved and restored at the end, so other tests keep their
    // setting.
    boolean suppressed = Dialogs.isSuppressed();
    Dialogs.setSuppressed(true);
    // A saved layout whose key has only two parts.
    AppSettings.getInstance().setListSetting(DashboardEditor.LAYOUT_KEY, Arrays.asList("broken=a/b"));
    DashboardEditor editor = DashboardEditor.of(new HardwareView(null, null));
    Dashboard d = editor.findDashboard("broken");
    assertNotNull(d);
    // The dashboard exists after loading, but opening it reports the corrupted layout and removes
    // it.
    editor.open(d);
    assertTrue(Dialogs.getLastMessage().contains("'broken' has a corrupted layout"));
    assertNull(editor.findDashboard("broken"));
    Dialogs.setSuppressed(suppressed);
    // Items separated by ';' must each have three non-empty parts separated by '/'. "a/b/" fails
    // with an empty third part, and "a/b/c;d/e/f" passes.
    assertFalse(DashboardEditor.isReadable("x=a/b/"));
    assertTrue(DashboardEditor.isReadable("x=a/b/c;d/e/f"));
  }

  @Test
  void programDeviceNeedsAConnectedDeviceAndAnExistingFile() throws Exception {
    EngineObject dev = device("prog_t");
    FpgaDevice fpga = new FpgaDevice(dev);
    ui.data.labtools.IlaCoreRegistry.setCurrentDevice(fpga);
    LaunchProgramFpgaCmd cmd = new LaunchProgramFpgaCmd(new HardwareView(null, null));
    assertTrue(cmd.checkEnabled());

    File bit = Files.createTempFile("design", ".bit").toFile();
    bit.deleteOnExit();
    // Programming with an existing file records its path as PROGRAMMED_FILE, and the device then
    // reports itself programmed.
    ProgramSettings.programBitstream(fpga, bit.getPath(), true);
    assertEquals(bit.getPath(), dev.getString("PROGRAMMED_FILE", ""));
    assertTrue(fpga.getProgramInfo().isProgrammed());
    // A file that does not exist raises ActionException.
    assertThrows(ActionException.class, () -> ProgramSettings.programBitstream(fpga, bit.getPath() + ".gone", false));

    // With the device marked disconnected, the command is disabled but still visible by default.
    dev.set("IS_CONNECTED", "0");
    assertFalse(cmd.checkEnabled());
    assertTrue(cmd.isVisibleByDefault());
  }
}
