package ui.views.hardware.dashboard.items;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import engine.HardwareCommands;
import ui.data.labtools.IlaCore;
import ui.views.dashboard.ProbeType;

/**
 * A trigger probe or a window (Status, Settings, Trigger Setup) of a logic-analyzer core, as a
 * dashboard offers it: keyed "device/core/probe" (the names of the core's device, the core and the probe or window).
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
    EngineObject core = Engine.get(m_core.getHandle(), EngineObject.class);
    return (core == null || core.parent == null ? "" : core.parent.name) + "/" + m_core.getName() + "/" + m_probe;
  }

  /** Whether the item stands for a selected object of this name (its probe or its core). */
  public boolean matches(String name) {
    return name != null && (name.equals(m_probe) || name.equals(m_core.getName()) || name.equals(getKey()));
  }

  /** The windows of a core that a dashboard shows as gadgets (status, settings, trigger setup), by their names. */
  public static final ProbeType[] CORE_GADGETS = {ProbeType.ILA_STATUS, ProbeType.ILA_SETTINGS, ProbeType.ILA_TRIGGER};

  /** The core window this item stands for (one of CORE_GADGETS), or null for a trigger probe. */
  public ProbeType getGadgetType() {
    for (ProbeType t : CORE_GADGETS) {
      if (t.getDisplayName().equals(m_probe)) {
        return t;
      }
    }
    return null;
  }

  /** Every core window and trigger probe of every core of the open devices, device by device. */
  public static List<TriggerItem> allItems() {
    HardwareCommands.ensureRegistered();
    List<TriggerItem> out = new ArrayList<>();
    for (EngineObject device : Engine.all(HardwareCommands.DEVICE)) {
      for (EngineObject ila : device.children(HardwareCommands.ILA)) {
        IlaCore core = new IlaCore(ila.handle());
        for (ProbeType t : CORE_GADGETS) {
          out.add(new TriggerItem(core, t.getDisplayName()));
        }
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
