package ui.views.tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.AppController;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.menu.ResourceMenuItem;
import ui.views.container.ViewContainer;

/**
 * The items of Tools > Open Recent Target: the hardware targets opened before (setting
 * RECENT_HW_TARGETS, most recent first); choosing one opens it in the engine (open_hw_target).
 */
public final class HardwareTargetItems {

  public static final String RECENT_KEY = "RECENT_HW_TARGETS";

  private HardwareTargetItems() {
  }

  public static Collection<ResourceMenuItem> getItems(ViewContainer container) {
    List<ResourceMenuItem> out = new ArrayList<>();
    if (container == null) {
      return out;
    }
    for (String target : AppSettings.getInstance().getListSetting(RECENT_KEY, null)) {
      if (target.trim().isEmpty()) {
        continue;
      }
      ResourceMenuItem item = new ResourceMenuItem(target, (ui.frmwork.resource.HResource) null);
      item.setName("recent_hw_target");
      item.addActionListener(e -> open(target));
      out.add(item);
    }
    return out;
  }

  /** Opens a target and moves it to the top of the recent targets; false when the engine refuses. */
  public static boolean open(String target) {
    AppController ac = AppController.getInstance();
    boolean ok = ac.execute("open_hw_target {" + target + "}") == 0;
    if (ok) {
      remember(target);
      ui.views.hardware.HardwareTreeView.reloadAll();
    } else {
      AppContext.showWarning(ac.getResult(), "Open Target");
    }
    return ok;
  }

  public static void remember(String target) {
    AppSettings s = AppSettings.getInstance();
    List<String> list = s.getListSetting(RECENT_KEY, null);
    list.remove(target);
    list.add(0, target);
    while (list.size() > 10) {
      list.remove(list.size() - 1);
    }
    s.setListSetting(RECENT_KEY, list);
  }
}
