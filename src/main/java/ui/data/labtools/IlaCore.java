package ui.data.labtools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import engine.Engine;
import engine.HardwareCommands;
import engine.EngineObject;

/**
 * An integrated logic analyzer (ILA) core of a programmed device: an engine object of kind
 * "hw_ila" under its "hw_device". Its settings are the CONTROL.* properties (trigger mode,
 * TRIG_OUT mode, capture mode, window count, data depth, trigger position, state-machine file) and
 * CORE_REFRESH_RATE_MS; what the core offers comes from MAX_DATA_DEPTH, IS_DDR,
 * HAS_ADVANCED_TRIGGER, HAS_TRIG_IN, HAS_TRIG_OUT, HAS_CAPTURE_CONTROL, IS_CONNECTED, CORE_ID,
 * TRIGGER_PROBES and STATUS.CORE_STATUS.
 */
public class IlaCore {

  static {
    // the engine's hardware commands (get_hw_ilas...) exist once the GUI works with cores
    HardwareCommands.ensureRegistered();
  }

  private final long m_handle;

  public IlaCore(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  private EngineObject object() {
    return Engine.get(m_handle, EngineObject.class);
  }

  private String property(String key, String dflt) {
    EngineObject o = object();
    return o == null ? dflt : o.getString(key, dflt);
  }

  private boolean flag(String key, boolean dflt) {
    String v = property(key, "");
    return v.isEmpty() ? dflt : v.equals("1") || v.equalsIgnoreCase("true");
  }

  private long number(String key, long dflt) {
    try {
      return Long.parseLong(property(key, "").trim());
    } catch (NumberFormatException e) {
      return dflt;
    }
  }

  // ---- identity --------------------------------------------------------------------------------

  public String getName() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  /** The name with the device's: device/core, unique over the hardware. */
  public String getQualifiedName() {
    EngineObject o = object();
    return o == null ? "" : o.path();
  }

  /** The id of the core in its device (CORE_ID, else the qualified name). */
  public String getCoreId() {
    String id = property("CORE_ID", "");
    return id.isEmpty() ? getQualifiedName() : id;
  }

  /** The core is still on a device the hardware manager is connected to. */
  public boolean isConnected() {
    EngineObject o = object();
    return o != null && flag("IS_CONNECTED", true);
  }

  /** The state of the core as the hardware reports it (IDLE, ARMED: waiting for its trigger, FULL: captured). */
  public String getStatus() {
    return property("STATUS.CORE_STATUS", "IDLE");
  }

  /** The samples at which the last capture's windows triggered ("" before a capture). */
  public String getTriggerSamples() {
    return property("STATUS.TRIGGER_SAMPLES", "");
  }

  /** The core is capturing or waiting for its trigger. */
  public boolean isBusy() {
    String s = property("STATUS.CORE_STATUS", "IDLE").toUpperCase();
    return !s.equals("IDLE") && !s.equals("FULL") && !s.isEmpty();
  }

  // ---- what the core offers --------------------------------------------------------------------

  /** The number of samples the core can store. */
  public long getBufferDepth() {
    return number("MAX_DATA_DEPTH", 1024);
  }

  /** Samples are captured on both clock edges (a window then holds two samples per row). */
  public boolean isDdr() {
    return flag("IS_DDR", false);
  }

  public boolean isTrigOutVisible() {
    return flag("HAS_TRIG_OUT", false);
  }

  public boolean isCaptureModeEnabled() {
    return flag("HAS_CAPTURE_CONTROL", false);
  }

  /** The trigger probes of the basic trigger setup (TRIGGER_PROBES). */
  public List<String> getTriggers() {
    List<String> out = new ArrayList<>();
    for (String p : property("TRIGGER_PROBES", "").trim().split("\\s+")) {
      if (!p.isEmpty()) {
        out.add(p);
      }
    }
    return out;
  }

  /** The trigger modes of a core: basic always; advanced and TRIG_IN ones when it has them. */
  public static List<String> triggerModeNames(IlaCore core) {
    List<String> out = new ArrayList<>();
    boolean advanced = core != null && core.flag("HAS_ADVANCED_TRIGGER", false);
    boolean trigIn = core != null && core.flag("HAS_TRIG_IN", false);
    out.add("BASIC_ONLY");
    if (advanced) {
      out.add("ADVANCED_ONLY");
    }
    if (trigIn) {
      out.add("TRIG_IN_ONLY");
      out.add("BASIC_OR_TRIG_IN");
      if (advanced) {
        out.add("ADVANCED_OR_TRIG_IN");
      }
    }
    return out;
  }

  /** The TRIG_OUT modes of a core: disabled, or driven by the trigger and/or TRIG_IN. */
  public static List<String> trigOutModeNames(IlaCore core) {
    List<String> out = new ArrayList<>(Arrays.asList("DISABLED", "TRIGGER_ONLY"));
    if (core != null && core.flag("HAS_TRIG_IN", false)) {
      out.add("TRIG_IN_ONLY");
      out.add("TRIGGER_OR_TRIG_IN");
    }
    return out;
  }

  /** The capture modes: always, or only the samples that meet the capture condition. */
  public List<String> getCaptureModes() {
    return isCaptureModeEnabled() ? Arrays.asList("ALWAYS", "BASIC") : Arrays.asList("ALWAYS");
  }

  /** A trigger mode that runs the trigger state machine. */
  public static boolean isAdvancedMode(String mode) {
    return mode != null && mode.startsWith("ADVANCED");
  }

  /** A trigger or TRIG_OUT mode that uses the TRIG_IN port. */
  public static boolean isInternalTrigger(String mode) {
    return mode != null && mode.contains("TRIG_IN");
  }

  // ---- settings --------------------------------------------------------------------------------

  public String getTriggerMode() {
    return property("CONTROL.TRIGGER_MODE", "BASIC_ONLY");
  }

  public String getTrigOutMode() {
    return property("CONTROL.TRIG_OUT_MODE", "DISABLED");
  }

  public String getCaptureMode() {
    return property("CONTROL.CAPTURE_MODE", "ALWAYS");
  }

  public int getWindowCount() {
    return (int) Math.max(1, number("CONTROL.WINDOW_COUNT", 1));
  }

  /** The samples of one window (CONTROL.DATA_DEPTH, else the buffer shared by the windows). */
  public long getWindowDataDepth() {
    return number("CONTROL.DATA_DEPTH", getBufferDepth() / getWindowCount());
  }

  public long getTriggerPosition() {
    return number("CONTROL.TRIGGER_POSITION", 0);
  }

  public String getTsmFile() {
    return property("CONTROL.TSM_FILE", "");
  }

  /** How often the status is read, in milliseconds. */
  public long getRefreshRate() {
    return number("CORE_REFRESH_RATE_MS", 500);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof IlaCore && ((IlaCore) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }

  @Override
  public String toString() {
    return getName();
  }
}
