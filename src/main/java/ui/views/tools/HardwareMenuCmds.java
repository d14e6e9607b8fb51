package ui.views.tools;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import ui.AppController;
import ui.data.SelectableObject;
import ui.data.labtools.scan.CoreProbeSet;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.utils.AppEnvironment;
import ui.utils.swing.Dialogs;
import ui.views.HardwareView;
import ui.views.base.DashboardEditor;
import ui.views.dashboard.Dashboard;
import ui.views.ddrmc.DdrMcDashboardView;
import ui.views.ddrmc.HardwareDdrMc;
import ui.views.hardware.HardwareObject;
import ui.views.hardware.HardwareObject.Kind;
import ui.views.sioscan.ScanPlotsView;

/**
 * The handlers of the hardware manager's popup (HardwareViewMenu) in a hardware manager context.
 * Most send the engine's hardware command for the selected hardware objects of their kind
 * (servers, targets, devices, cores, probes...); Open New Target, Program Device, Program BBR Key,
 * the dashboards and Display Scan Plots open their windows. The commands whose windows are not
 * in this build (serial I/O link and scan windows, probe enumeration, bus plot, eFUSE and
 * configuration memory programming...) stay disabled.
 */
public final class HardwareMenuCmds {

  private HardwareMenuCmds() {
  }

  /** Registers the popup's handlers in a hardware manager context (commands the window handles keep their handler). */
  public static void register(HardwareView hw) {
    tcl(hw, GuiCommand.CLOSE_SERVER, "disconnect_hw_server", Kind.SERVER);
    tcl(hw, GuiCommand.REFRESH_SERVER, "refresh_hw_server", Kind.SERVER);
    hw.registerHandler(GuiCommand.OPEN_TARGET_WIZARD, new LaunchOpenTargetCmd(hw));
    hw.registerHandler(GuiCommand.OPEN_TARGET, new OpenTarget(hw));
    tcl(hw, GuiCommand.CLOSE_TARGET, "close_hw_target", o -> !o.getProperty("IS_OPENED").equals("0"), Kind.TARGET);
    tcl(hw, GuiCommand.REFRESH_TARGET, "refresh_hw_target", Kind.TARGET);
    hw.registerHandler(GuiCommand.ADD_XVC_TARGET, new TclCmd(hw, "open_hw_target -xvc_url", null, "Host and port of the virtual cable (host:port)"));
    hw.registerHandler(GuiCommand.CREATE_HARDWARE_TARGET, new TclCmd(hw, "create_hw_target", null, "Name of the new target"));
    tcl(hw, GuiCommand.VERIFY_DEVICE, "verify_hw_devices", o -> !o.getProperty("PROGRAMMED_FILE").isEmpty(), Kind.DEVICE);
    tcl(hw, GuiCommand.REFRESH_DEVICE, "refresh_hw_device", Kind.DEVICE);
    tcl(hw, GuiCommand.ADD_CONFIG_MEMORY, "create_hw_cfgmem -hw_device", o -> o.getProperty("CFGMEM").isEmpty(), Kind.DEVICE);
    tcl(hw, GuiCommand.BOOT_DEVICE, "boot_hw_device", o -> !o.getProperty("CFGMEM").isEmpty(), Kind.DEVICE);
    // logic-analyzer cores: run state and re-trigger
    tcl(hw, GuiCommand.RUN_TRIGGER, "run_hw_ila", Kind.ILA);
    tcl(hw, GuiCommand.TRIGGER_IMMEDIATE, "run_hw_ila -trigger_now", Kind.ILA);
    tcl(hw, GuiCommand.STOP_TRIGGER, "stop_hw_ila", o -> !o.getProperty("STATUS.CORE_STATUS").matches("|IDLE|FULL"), Kind.ILA);
    tcl(hw, GuiCommand.ENABLE_AUTO_RETRIGGER, "set_property CONTROL.AUTO_RETRIGGER 1", o -> !o.getProperty("CONTROL.AUTO_RETRIGGER").equals("1"), Kind.ILA);
    tcl(hw, GuiCommand.DISABLE_AUTO_RETRIGGER, "set_property CONTROL.AUTO_RETRIGGER 0", o -> o.getProperty("CONTROL.AUTO_RETRIGGER").equals("1"), Kind.ILA);
    hw.registerHandler(GuiCommand.ADD_PROBES_TO_BASIC_TRIGGER_SETUP, new AddProbesToCore(hw, "TRIGGER_PROBES"));
    hw.registerHandler(GuiCommand.ADD_PROBES_TO_BASIC_COMPARE_SETUP, new AddProbesToCore(hw, "CAPTURE_PROBES"));
    // probes: names, radix, activity persistence and VIO value display
    hw.registerHandler(GuiCommand.SET_PROBE_CUSTOM_NAME, new TclCmd(hw, "set_property NAME.CUSTOM", null, "Custom name of the probe", Kind.PROBE));
    String[][] probeProperties = {
        {"DISPLAY_SHORT_NAME", "NAME.SELECT Short"}, {"DISPLAY_LONG_NAME", "NAME.SELECT Long"}, {"DISPLAY_CUSTOM_NAME", "NAME.SELECT Custom"},
        {"SET_VIO_BINARY_RADIX", "DISPLAY_RADIX BINARY"}, {"SET_VIO_OCTAL_RADIX", "DISPLAY_RADIX OCTAL"}, {"SET_VIO_HEX_RADIX", "DISPLAY_RADIX HEX"},
        {"SET_VIO_UNSIGNED_DECIMAL_RADIX", "DISPLAY_RADIX UNSIGNED"}, {"SET_VIO_SIGNED_DECIMAL_RADIX", "DISPLAY_RADIX SIGNED"},
        {"SET_VIO_INFINITE_ACTIVITY_PERSISTENCE", "ACTIVITY_PERSISTENCE INFINITE"}, {"SET_VIO_LONG_ACTIVITY_PERSISTENCE", "ACTIVITY_PERSISTENCE LONG"},
        {"SET_VIO_SHORT_ACTIVITY_PERSISTENCE", "ACTIVITY_PERSISTENCE SHORT"}, {"SET_VIO_VALUE_TEXT_MODE", "DISPLAY_MODE TEXT"},
        {"SET_VIO_VALUE_LED_MODE", "DISPLAY_MODE LED"}, {"SET_VIO_VALUE_ACTIVE_LOW_MODE", "DISPLAY_MODE ACTIVE_LOW_BUTTON"},
        {"SET_VIO_VALUE_ACTIVE_HIGH_MODE", "DISPLAY_MODE ACTIVE_HIGH_BUTTON"}, {"SET_VIO_VALUE_TOGGLE_MODE", "DISPLAY_MODE TOGGLE_BUTTON"}};
    for (String[] p : probeProperties) {
      tcl(hw, GuiCommand.valueOf(p[0]), "set_property " + p[1], Kind.PROBE);
    }
    // VIO cores
    tcl(hw, GuiCommand.REFRESH_VIO_INPUTS, "refresh_hw_vio", Kind.VIO);
    tcl(hw, GuiCommand.REFRESH_VIO_INPUTS_OUTPUTS, "refresh_hw_vio -update_output_values 1", Kind.VIO);
    tcl(hw, GuiCommand.COMMIT_VIO_OUTPUTS, "commit_hw_vio", Kind.VIO);
    tcl(hw, GuiCommand.RESET_VIO_ACTIVITY, "reset_hw_vio_activity", Kind.VIO);
    tcl(hw, GuiCommand.RESET_VIO_OUTPUTS, "reset_hw_vio_outputs", Kind.VIO);
    // serial I/O
    tcl(hw, GuiCommand.AUTO_DETECT_SIO_LINKS, "detect_hw_sio_links", Kind.DEVICE);
    tcl(hw, GuiCommand.REFRESH_SIO_OBJECTS, "refresh_hw_sio", Kind.SIO_LINK, Kind.SIO_SCAN, Kind.SIO_SWEEP);
    tcl(hw, GuiCommand.COMMIT_SIO_PROPERTIES, "commit_hw_sio", Kind.SIO_LINK);
    hw.registerHandler(GuiCommand.RUN_SIO_SWEEP_OR_SCAN, new SweepOrScan(hw, "run_hw_sio_"));
    hw.registerHandler(GuiCommand.STOP_SIO_SWEEP_OR_SCAN, new SweepOrScan(hw, "stop_hw_sio_"));
    hw.registerHandler(GuiCommand.WRITE_SIO_SCAN, new ScanFile(hw, true));
    hw.registerHandler(GuiCommand.READ_SIO_SCAN, new ScanFile(hw, false));
    hw.registerHandler(GuiCommand.DISPLAY_SIO_SCANS, new DisplayScanPlots(hw));
    // system monitor: refresh, alias, JTAG scan rate and tracker time
    tcl(hw, GuiCommand.REFRESH_SYSMON, "refresh_hw_sysmon", Kind.SYSMON);
    hw.registerHandler(GuiCommand.SET_SYSMON_SENSOR_ALIAS, new TclCmd(hw, "set_property SENSOR_ALIAS", null, "Alias of the sensor", Kind.SYSMON));
    String[][] rates = {{"SET_1S_JTAG_SCAN_RATE", "1000"}, {"SET_5S_JTAG_SCAN_RATE", "5000"}, {"SET_10S_JTAG_SCAN_RATE", "10000"},
        {"SET_30S_JTAG_SCAN_RATE", "30000"}, {"SET_1M_JTAG_SCAN_RATE", "60000"}, {"SET_MANUAL_JTAG_SCAN", "0"}};
    for (String[] r : rates) {
      tcl(hw, GuiCommand.valueOf(r[0]), "set_property REFRESH_RATE_MS " + r[1], Kind.SYSMON);
    }
    for (String m : new String[] {"1", "5", "10", "20"}) {
      tcl(hw, GuiCommand.valueOf("SET_" + m + "M_TRACKER_TIME"), "set_property TRACKER_TIME_MIN " + m, Kind.SYSMON);
    }
    // memory controllers and PCIe
    tcl(hw, GuiCommand.START_AUTO_REFRESH, "set_property AUTO_REFRESH 1", Kind.DDRMC, Kind.SOFTMC, Kind.HBM);
    tcl(hw, GuiCommand.STOP_AUTO_REFRESH, "set_property AUTO_REFRESH 0", Kind.DDRMC, Kind.SOFTMC, Kind.HBM);
    tcl(hw, GuiCommand.REFRESH_DDRMC, "refresh_hw_ddrmc", Kind.DDRMC);
    tcl(hw, GuiCommand.REFRESH_SOFTMC, "refresh_hw_softmc", Kind.SOFTMC);
    tcl(hw, GuiCommand.REFRESH_HBM, "refresh_hw_hbm", Kind.HBM);
    tcl(hw, GuiCommand.REFRESH_HBM_MC, "refresh_hw_hbm -mc", Kind.HBM);
    for (String n : new String[] {"50", "100", "500", "1000"}) {
      tcl(hw, GuiCommand.valueOf("SET_HBM_MAX_COUNT_" + n), "set_property MAX_POINTS " + n, Kind.HBM);
    }
    tcl(hw, GuiCommand.REFRESH_PCIE, "refresh_hw_pcie", Kind.PCIE);
    tcl(hw, GuiCommand.RESET_PCIE, "reset_hw_pcie", Kind.PCIE);
    // dashboards
    hw.registerHandler(GuiCommand.OPEN_HARDWARE_DASHBOARD, new OpenDashboards(hw));
    hw.registerHandler(GuiCommand.DEFAULT_HARDWARE_DASHBOARDS, new HardwareDashboardCmds.ResetToDefault(hw));
    // windows and dialogs that are not in this build
    for (GuiCommand c : new GuiCommand[] {GuiCommand.ADD_PROBES_TO_WAVEFORM, GuiCommand.ADD_PROBES_TO_VIO_WINDOW,
        GuiCommand.EDIT_PROBE_ENUMERATION, GuiCommand.SHOW_BUS_PLOT, GuiCommand.CREATE_USER_DEFINED_DEBUG_PROBE,
        GuiCommand.CONFIG_IBERT_GTR, GuiCommand.CREATE_SIO_LINKS, GuiCommand.CREATE_SIO_LINK_GROUP,
        GuiCommand.APPLY_SIO_LINK_SETTINGS, GuiCommand.CREATE_SIO_SCAN, GuiCommand.CREATE_SIO_SWEEP,
        GuiCommand.HARDWARE_SIO_LINKS_WINDOW, GuiCommand.HARDWARE_SIO_SCANS_WINDOW,
        GuiCommand.HARDWARE_SIO_REAL_TIME_SCANS_WINDOW, GuiCommand.HARDWARE_PCIE_DEBUGGER, GuiCommand.PROGRAM_CONFIG_MEMORY,
        GuiCommand.READBACK_CONFIG_MEMORY, GuiCommand.CLEAR_BBR_KEY, GuiCommand.EFUSE_PROGRAMMING}) {
      if (hw.getHandler(c) == null) {
        hw.registerHandler(c, new NotInBuild(hw));
      }
    }
  }

  private static void tcl(HardwareView hw, GuiCommand cmd, String tcl, Kind... kinds) {
    tcl(hw, cmd, tcl, null, kinds);
  }

  private static void tcl(HardwareView hw, GuiCommand cmd, String tcl, Predicate<HardwareObject> when, Kind... kinds) {
    hw.registerHandler(cmd, new TclCmd(hw, tcl, when, null, kinds));
  }

  /** The selected hardware objects of the kinds (all selected ones without kinds). */
  static List<HardwareObject> selected(HardwareView hw, Kind... kinds) {
    List<HardwareObject> out = new ArrayList<>();
    if (hw.getSelectionManager() == null) {
      return out;
    }
    for (SelectableObject o : hw.getSelectionManager()) {
      if (o instanceof HardwareObject && ((HardwareObject) o).getEngineObject() != null
          && (kinds.length == 0 || List.of(kinds).contains(((HardwareObject) o).getKind()))) {
        out.add((HardwareObject) o);
      }
    }
    return out;
  }

  /** The cores a trigger panel locked for the next trigger command (TriggerController), as hardware objects. */
  static List<HardwareObject> locked(HardwareView hw) {
    List<HardwareObject> out = new ArrayList<>();
    for (ui.data.labtools.IlaCore core : hw.getTriggerController().getLockedCores()) {
      HardwareObject o = HardwareObject.of(engine.Engine.get(core.getHandle(), engine.EngineObject.class));
      if (o != null && o.getKind() == Kind.ILA) {
        out.add(o);
      }
    }
    return out;
  }

  /** Runs a Tcl command in the engine; its error is shown. The hardware view shows the new state. */
  static boolean send(HardwareView hw, String tcl, String title) {
    AppController ac = AppController.getInstance();
    boolean ok = ac.execute(tcl) == 0;
    if (!ok) {
      AppContext.showWarning(ac.getResult(), title);
    }
    hw.hardwareChanged();
    return ok;
  }

  static String word(String s) {
    return "{" + s + "}";
  }

  /**
   * Sends a hardware command for the selected objects of its kinds (one word each; for a core, the
   * core a trigger panel locked instead, see TriggerController); enabled while
   * one is selected (that meets the condition). With a question, the answer is asked first and
   * sent as the word before the objects.
   */
  public static class TclCmd extends CommandHandler {
    private final HardwareView m_hw;
    private final String m_tcl;
    private final Predicate<HardwareObject> m_when;
    private final String m_question;
    private final Kind[] m_kinds;
    private List<HardwareObject> m_locked = new ArrayList<>();

    public TclCmd(HardwareView hw, String tcl, Predicate<HardwareObject> when, String question, Kind... kinds) {
      super(hw);
      m_hw = hw;
      m_tcl = tcl;
      m_when = when;
      m_question = question;
      m_kinds = kinds;
    }

    private List<HardwareObject> targets() {
      List<HardwareObject> out = m_locked.isEmpty() ? selected(m_hw, m_kinds) : new ArrayList<>(m_locked);
      if (m_when != null) {
        out.removeIf(m_when.negate());
      }
      return out;
    }

    @Override
    protected boolean checkEnabled() {
      // a trigger panel's button (TriggerStatusPanel) locked its core for this command: it runs on that core
      m_locked = List.of(m_kinds).contains(Kind.ILA) ? locked(m_hw) : new ArrayList<>();
      if (!m_locked.isEmpty()) {
        m_hw.getTriggerController().unlock();
      }
      if (m_kinds.length == 0) {
        // a target is added to a connected server
        return HardwareObject.roots().stream().anyMatch(o -> o.getKind() == Kind.SERVER);
      }
      return !targets().isEmpty();
    }

    @Override
    public String getHandlerName() {
      return m_tcl.split(" ")[0];
    }

    @Override
    protected void run() {
      StringBuilder tcl = new StringBuilder(m_tcl);
      if (m_question != null) {
        String answer = Dialogs.showInputDialog(m_hw.getParentComponent(), m_question, null, getTitle(), JOptionPane.QUESTION_MESSAGE);
        if (answer == null || answer.trim().isEmpty()) {
          return;
        }
        tcl.append(' ').append(word(answer.trim()));
      }
      for (HardwareObject o : m_kinds.length == 0 ? List.<HardwareObject>of() : targets()) {
        tcl.append(' ').append(word(o.getTclName()));
      }
      m_locked = new ArrayList<>();
      send(m_hw, tcl.toString(), getTitle());
    }

    private String getTitle() {
      return getDescriptor() == null ? m_tcl : getDescriptor().getDisplayName(false);
    }
  }

  /** Open Target: opens the selected closed target, else asks which target to open (Open Target dialog). */
  public static class OpenTarget extends LaunchOpenTargetCmd {
    private final HardwareView m_hw;

    public OpenTarget(HardwareView hw) {
      super(hw);
      m_hw = hw;
    }

    @Override
    public void run() {
      List<HardwareObject> closed = selected(m_hw, Kind.TARGET);
      closed.removeIf(t -> !t.getProperty("IS_OPENED").equals("0"));
      if (closed.isEmpty()) {
        super.run();
        return;
      }
      for (HardwareObject t : closed) {
        if (send(m_hw, "open_hw_target " + word(t.getName()), "Open Target")) {
          HardwareTargetItems.remember(t.getName());
        }
      }
    }
  }

  /** Adds the selected probes of a core to its basic trigger (or capture) setup: the core's property lists them. */
  public static class AddProbesToCore extends CommandHandler {
    private final HardwareView m_hw;
    private final String m_key;

    public AddProbesToCore(HardwareView hw, String key) {
      super(hw);
      m_hw = hw;
      m_key = key;
    }

    private HardwareObject core(HardwareObject probe) {
      return HardwareObject.of(probe.getEngineObject().parent);
    }

    @Override
    protected boolean checkEnabled() {
      for (HardwareObject p : selected(m_hw, Kind.PROBE)) {
        HardwareObject core = core(p);
        if (core != null && core.getKind() == Kind.ILA) {
          return true;
        }
      }
      return false;
    }

    @Override
    public String getHandlerName() {
      return "AddProbesTo" + m_key;
    }

    @Override
    protected void run() {
      for (HardwareObject p : selected(m_hw, Kind.PROBE)) {
        HardwareObject core = core(p);
        if (core == null || core.getKind() != Kind.ILA) {
          continue;
        }
        List<String> probes = new ArrayList<>(List.of(core.getProperty(m_key).trim().split("\\s+")));
        probes.remove("");
        if (!probes.contains(p.getName())) {
          probes.add(p.getName());
          send(m_hw, "set_property " + m_key + " " + word(String.join(" ", probes)) + " " + word(core.getTclName()), "Add Probes");
        }
      }
    }
  }

  /** Runs or stops the selected sweeps and scans (run_hw_sio_scan, run_hw_sio_sweep...). */
  public static class SweepOrScan extends CommandHandler {
    private final HardwareView m_hw;
    private final String m_prefix;

    public SweepOrScan(HardwareView hw, String prefix) {
      super(hw);
      m_hw = hw;
      m_prefix = prefix;
    }

    @Override
    protected boolean checkEnabled() {
      return !selected(m_hw, Kind.SIO_SCAN, Kind.SIO_SWEEP).isEmpty();
    }

    @Override
    public String getHandlerName() {
      return m_prefix + "scan";
    }

    @Override
    protected void run() {
      for (HardwareObject o : selected(m_hw, Kind.SIO_SCAN, Kind.SIO_SWEEP)) {
        send(m_hw, m_prefix + (o.getKind() == Kind.SIO_SWEEP ? "sweep " : "scan ") + word(o.getTclName()), "Sweep or Scan");
      }
    }
  }

  /** Writes the selected scan's data to a file, or reads a scan from one (write_hw_sio_scan, read_hw_sio_scan). */
  public static class ScanFile extends CommandHandler {
    private final HardwareView m_hw;
    private final boolean m_write;

    public ScanFile(HardwareView hw, boolean write) {
      super(hw);
      m_hw = hw;
      m_write = write;
    }

    @Override
    protected boolean checkEnabled() {
      return m_write ? selected(m_hw, Kind.SIO_SCAN).size() == 1 : !selected(m_hw, Kind.DEVICE, Kind.SIO_LINK).isEmpty();
    }

    @Override
    public String getHandlerName() {
      return m_write ? "write_hw_sio_scan" : "read_hw_sio_scan";
    }

    @Override
    protected void run() {
      JFileChooser chooser = new JFileChooser();
      int answer = m_write ? chooser.showSaveDialog(m_hw.getParentComponent()) : chooser.showOpenDialog(m_hw.getParentComponent());
      File file = chooser.getSelectedFile();
      if (answer != JFileChooser.APPROVE_OPTION || file == null) {
        return;
      }
      HardwareObject on = m_write ? selected(m_hw, Kind.SIO_SCAN).get(0) : selected(m_hw, Kind.DEVICE, Kind.SIO_LINK).get(0);
      send(m_hw, getHandlerName() + " " + word(file.getPath()) + " " + word(on.getTclName()), m_write ? "Write Scan Data" : "Read Scan Data");
    }
  }

  /** Display Scan Plots: the plots of each selected scan, as a view of the window. */
  public static class DisplayScanPlots extends CommandHandler {
    private final HardwareView m_hw;

    public DisplayScanPlots(HardwareView hw) {
      super(hw);
      m_hw = hw;
    }

    @Override
    protected boolean checkEnabled() {
      return !selected(m_hw, Kind.SIO_SCAN).isEmpty() && m_hw.getViewContainer() != null;
    }

    @Override
    public String getHandlerName() {
      return "DisplaySioScans";
    }

    @Override
    protected void run() {
      for (HardwareObject scan : selected(m_hw, Kind.SIO_SCAN)) {
        m_hw.getViewContainer().getViewManager().addView(new ScanPlotsView(new CoreProbeSet(scan.getEngineObject().handle()), m_hw));
      }
    }
  }

  /**
   * Open Dashboard: the DDRMC dashboard of each selected memory controller; else opens the
   * dashboards that show the selected object, else all of them.
   */
  public static class OpenDashboards extends CommandHandler {
    private final HardwareView m_hw;

    public OpenDashboards(HardwareView hw) {
      super(hw);
      m_hw = hw;
    }

    private Collection<Dashboard> dashboards() {
      DashboardEditor editor = m_hw.getDashboardManager();
      SelectableObject sel = m_hw.getSelectionManager() == null ? null : m_hw.getSelectionManager().getSelectedObject();
      Collection<Dashboard> shown = sel == null ? new ArrayList<>() : editor.dashboardsFor(sel);
      return shown.isEmpty() ? editor.getDashboards() : shown;
    }

    @Override
    protected boolean checkEnabled() {
      return !selected(m_hw, Kind.DDRMC).isEmpty() ? m_hw.getViewContainer() != null : !dashboards().isEmpty();
    }

    @Override
    public String getHandlerName() {
      return "OpenHardwareDashboard";
    }

    @Override
    protected void run() {
      // a memory controller's dashboard is its DDRMC view (one per core)
      List<HardwareObject> ddrmcs = selected(m_hw, Kind.DDRMC);
      for (HardwareObject o : ddrmcs) {
        ui.views.manager.ViewManager vm = m_hw.getViewContainer().getViewManager();
        ui.views.BaseView open = null;
        for (ui.views.BaseView v : vm.getViews()) {
          if (v instanceof DdrMcDashboardView && ((DdrMcDashboardView) v).getTestSetup() instanceof HardwareDdrMc
              && ((HardwareDdrMc) ((DdrMcDashboardView) v).getTestSetup()).getHandle() == o.getEngineObject().handle()) {
            open = v;
          }
        }
        if (open != null) {
          vm.activate(open);
        } else {
          vm.addView(new DdrMcDashboardView(m_hw, new HardwareDdrMc(o.getEngineObject())));
        }
      }
      if (!ddrmcs.isEmpty()) {
        return;
      }
      for (Dashboard d : dashboards()) {
        m_hw.getDashboardManager().open(d);
      }
    }
  }

  /**
   * A command of the main menu (Tools) that the hardware popup also runs: passes it on to the
   * popup's handler in the hardware manager context; disabled outside the hardware manager.
   */
  public static class MainMenu extends CommandHandler {
    private final HardwareView m_hw;
    private final GuiCommand m_cmd;

    public MainMenu(HardwareView hw, GuiCommand cmd) {
      super(hw);
      m_hw = hw;
      m_cmd = cmd;
    }

    /** The handler the hardware manager itself registered (not the window's, which made this one). */
    private CommandHandler popupHandler() {
      return m_hw.getRegisteredCommands().contains(m_cmd) ? m_hw.getHandler(m_cmd) : null;
    }

    @Override
    protected boolean checkEnabled() {
      CommandHandler h = popupHandler();
      return h != null && h.canExecute();
    }

    @Override
    public String getHandlerName() {
      CommandHandler h = popupHandler();
      return h == null ? m_cmd.name() : h.getHandlerName();
    }

    @Override
    protected void run() {
      CommandHandler h = popupHandler();
      if (h != null) {
        h.execute();
      }
    }
  }

  /** A command whose window or dialog is not in this build: disabled. */
  public static class NotInBuild extends CommandHandler {
    public NotInBuild(ui.views.ViewContext2 context) {
      super(context);
    }

    @Override
    protected boolean checkEnabled() {
      return false;
    }

    @Override
    public String getHandlerName() {
      return "NotInBuild";
    }

    @Override
    protected void run() {
      AppEnvironment.log("Not available in this build: " + (getDescriptor() == null ? "?" : getDescriptor().getFullName()));
    }
  }
}
