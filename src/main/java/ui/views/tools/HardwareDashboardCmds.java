package ui.views.tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ui.views.ViewContext;
import ui.views.base.DashboardEditor;
import ui.views.commands.base.TileCounters;
import ui.views.dashboard.Dashboard;
import ui.views.hardware.dashboard.items.TriggerItem;

/** Window > Dashboard > Close All and Reset to Default, in the hardware manager. */
public final class HardwareDashboardCmds {

  private HardwareDashboardCmds() {
  }

  /** Closes every dashboard; their layouts are kept and open again with the hardware manager. */
  public static class CloseAll extends TileCounters {

    public CloseAll(ViewContext viewContext) {
      super(viewContext);
    }

    @Override
    public boolean checkEnabled() {
      return blockDesignView != null && !blockDesignView.isClosing() && !blockDesignView.getDashboards().isEmpty();
    }

    @Override
    public void run() {
      blockDesignView.closeAll(false);
    }

    @Override
    public String getHandlerName() {
      return "CloseHardwareDashboards";
    }
  }

  /**
   * Drops every dashboard and makes the default ones: one per logic-analyzer core of the open
   * devices, named after the core and showing all its trigger probes.
   */
  public static class ResetToDefault extends TileCounters {

    public ResetToDefault(ViewContext viewContext) {
      super(viewContext);
    }

    @Override
    public boolean checkEnabled() {
      return blockDesignView != null && !blockDesignView.isClosing();
    }

    @Override
    public void run() {
      resetToDefault(blockDesignView);
    }

    @Override
    public String getHandlerName() {
      return "ResetHardwareDashboards";
    }
  }

  /** Replaces the dashboards of an editor by the default ones (see ResetToDefault). */
  public static List<Dashboard> resetToDefault(DashboardEditor editor) {
    editor.closeAll(true);
    Map<String, List<TriggerItem>> byCore = new LinkedHashMap<>();
    for (TriggerItem item : TriggerItem.allItems()) {
      byCore.computeIfAbsent(item.getCore().getName(), k -> new ArrayList<>()).add(item);
    }
    List<Dashboard> out = new ArrayList<>();
    for (Map.Entry<String, List<TriggerItem>> e : byCore.entrySet()) {
      List<String> keys = new ArrayList<>();
      for (TriggerItem item : e.getValue()) {
        keys.add(item.getKey());
      }
      Dashboard d = editor.createDashboard(e.getKey(), keys);
      for (TriggerItem item : e.getValue()) {
        d.addItem(item, e.getKey());
      }
      out.add(d);
    }
    return out;
  }
}
