package ui.views.hardware.dashboard.items;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import engine.HardwareCommands;
import ui.data.labtools.IlaCore;

/**
 * A trigger probe of a logic-analyzer core, as a dashboard offers it: keyed "device/core/probe"
 * (the core's qualified name and the probe).
 */
public class TriggerItem {

  private final IlaCore m_core;
  private final String m_probe;

  public TriggerItem(IlaCore core, String probe) {
    m_core = core;
    m_probe = probe;
  }

  public IlaCore getCore() {
    return m_core;
  }

  public String getProbeName() {
    return m_probe;
  }

  /** The key of the item: device/core/probe. */
  public String getKey() {
    return m_core.getQualifiedName() + "/" + m_probe;
  }

  /** Whether the item stands for a selected object of this name (its probe or its core). */
  public boolean matches(String name) {
    return name != null && (name.equals(m_probe) || name.equals(m_core.getName()) || name.equals(getKey()));
  }

  /** Every trigger probe of every core of the open devices, device by device. */
  public static List<TriggerItem> allItems() {
    HardwareCommands.ensureRegistered();
    List<TriggerItem> out = new ArrayList<>();
    for (EngineObject device : Engine.all(HardwareCommands.DEVICE)) {
      for (EngineObject ila : device.children(HardwareCommands.ILA)) {
        IlaCore core = new IlaCore(ila.handle());
        for (String probe : core.getTriggers()) {
          out.add(new TriggerItem(core, probe));
        }
      }
    }
    return out;
  }

  /** The item of a key, or null when no open core has that probe. */
  public static TriggerItem findItem(String key) {
    for (TriggerItem item : allItems()) {
      if (item.getKey().equals(key)) {
        return item;
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return getKey();
  }
}
