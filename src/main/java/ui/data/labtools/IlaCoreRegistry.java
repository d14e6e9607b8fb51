package ui.data.labtools;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.HardwareCommands;
import engine.EngineObject;

/**
 * The logic-analyzer cores of the programmed devices, as the engine lists them (objects of kind
 * "hw_ila"), looked up by name, qualified name or core id.
 */
public final class IlaCoreRegistry {

  static {
    // the engine's hardware commands (get_hw_ilas...) exist once the GUI works with cores
    HardwareCommands.ensureRegistered();
  }

  private IlaCoreRegistry() {
  }

  /** Every core, in the order the engine found them. */
  public static List<IlaCore> getCores() {
    List<IlaCore> out = new ArrayList<>();
    for (EngineObject o : Engine.all("hw_ila")) {
      out.add(new IlaCore(o.handle()));
    }
    return out;
  }

  /** Every core, as an iterator (the hardware manager's busy check walks them). */
  public static IlaCoreIterator getCoreIterator() {
    return new IlaCoreIterator(getCores());
  }

  /** The core of a qualified name, else the first of a short name; null when none. */
  public static IlaCore lookupByName(String name) {
    if (name == null) {
      return null;
    }
    IlaCore byShortName = null;
    for (IlaCore core : getCores()) {
      if (core.getQualifiedName().equals(name)) {
        return core;
      }
      if (byShortName == null && core.getName().equals(name)) {
        byShortName = core;
      }
    }
    return byShortName;
  }

  private static FpgaDevice currentDevice;

  /**
   * The device the hardware commands work on: the one made current while it is still open, else
   * the first open device; null while none is open.
   */
  public static synchronized FpgaDevice getCurrentDevice(ui.views.ViewContext context) {
    if (currentDevice != null && currentDevice.getProgramInfo() != null) {
      return currentDevice;
    }
    List<EngineObject> devices = Engine.all(HardwareCommands.DEVICE);
    return devices.isEmpty() ? null : new FpgaDevice(devices.get(0));
  }

  public static synchronized void setCurrentDevice(FpgaDevice device) {
    currentDevice = device;
  }

  /** The core of an id (see IlaCore.getCoreId), or null. */
  public static IlaCore getCore(String coreId) {
    if (coreId == null) {
      return null;
    }
    for (IlaCore core : getCores()) {
      if (core.getCoreId().equals(coreId)) {
        return core;
      }
    }
    return null;
  }
}
