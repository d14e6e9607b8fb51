package ui.views.labtools;

import java.util.LinkedHashMap;
import java.util.Map;

import engine.Engine;
import ui.frmwork.AppSettings;

/**
 * The trigger settings of the hardware manager: one per logic-analyzer core of the programmed
 * devices (engine objects of kind "hw_ila"), with the auto re-trigger flag of each core kept by its
 * qualified name (and saved in the setting HW_AUTO_RETRIGGER_&lt;name&gt;).
 */
public class TriggerSettings {

  /** The engine kind of a logic-analyzer core. */
  public static final String ILA_KIND = "hw_ila";

  private final Map<String, Boolean> m_autoRetrigger = new LinkedHashMap<>();

  /** No core has trigger settings (no logic-analyzer core is known). */
  public boolean isEmpty() {
    return Engine.all(ILA_KIND).isEmpty();
  }

  private static String key(String qualifiedCoreName) {
    return "HW_AUTO_RETRIGGER_" + qualifiedCoreName;
  }

  /** Whether the core re-arms its trigger after each capture. */
  public synchronized boolean isAutoRetrigger(String qualifiedCoreName) {
    if (qualifiedCoreName == null) {
      return false;
    }
    Boolean b = m_autoRetrigger.get(qualifiedCoreName);
    return b != null ? b : AppSettings.getInstance().getBoolean(key(qualifiedCoreName), false);
  }

  public synchronized void setAutoRetrigger(String qualifiedCoreName, boolean on) {
    if (qualifiedCoreName == null) {
      return;
    }
    m_autoRetrigger.put(qualifiedCoreName, on);
    AppSettings.getInstance().setBoolean(key(qualifiedCoreName), on);
  }
}
