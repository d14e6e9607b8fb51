package ui.views.tools;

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
 * The items of Tools > Program Device in a hardware context: one per device of the open hardware
 * target (engine objects of kind "hw_device"); choosing one programs it (program_hw_devices).
 */
public final class ProgramDeviceItems {

  public static final String DEVICE_KIND = "hw_device";

  private ProgramDeviceItems() {
  }

  public static Collection<ResourceMenuItem> getItems(ViewContext context) {
    List<ResourceMenuItem> out = new ArrayList<>();
    if (context == null || !context.isHardwareView()) {
      return out;
    }
    for (EngineObject dev : Engine.all(DEVICE_KIND)) {
      ResourceMenuItem item = new ResourceMenuItem(dev.name, (ui.frmwork.resource.HResource) null);
      item.setName("program_" + dev.name);
      item.addActionListener(e -> {
        AppController ac = AppController.getInstance();
        if (ac.execute("program_hw_devices [get_hw_devices {" + dev.name + "}]") != 0) {
          AppContext.showWarning(ac.getResult(), "Program Device");
        }
      });
      out.add(item);
    }
    return out;
  }
}
