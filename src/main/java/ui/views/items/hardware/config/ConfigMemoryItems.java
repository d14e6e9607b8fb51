package ui.views.items.hardware.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.frmwork.AppContext;
import ui.menu.ResourceMenuItem;
import ui.views.ViewContext;

/**
 * The items of Tools > Add Configuration Memory Device in a hardware context: one per device of the
 * open target (engine kind "hw_device") that has no configuration memory yet (property CFGMEM
 * empty); choosing one creates it in the engine (create_hw_cfgmem).
 */
public final class ConfigMemoryItems {

  private ConfigMemoryItems() {
  }

  public static Collection<ResourceMenuItem> getItems(ViewContext context) {
    List<ResourceMenuItem> out = new ArrayList<>();
    if (context == null || !context.isHardwareView()) {
      return out;
    }
    for (EngineObject dev : Engine.all("hw_device")) {
      if (!dev.getString("CFGMEM", "").isEmpty()) {
        continue;
      }
      ResourceMenuItem item = new ResourceMenuItem(dev.name, (ui.frmwork.resource.HResource) null);
      item.setName("cfgmem_" + dev.name);
      item.addActionListener(e -> {
        AppController ac = AppController.getInstance();
        if (ac.execute("create_hw_cfgmem -hw_device [get_hw_devices {" + dev.name + "}]") != 0) {
          AppContext.showWarning(ac.getResult(), "Add Configuration Memory Device");
        }
      });
      out.add(item);
    }
    return out;
  }
}
