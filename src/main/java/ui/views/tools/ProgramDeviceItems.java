package ui.views.tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.data.labtools.FpgaDevice;
import ui.data.labtools.IlaCoreRegistry;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.AppContext;
import ui.menu.ResourceMenuItem;
import ui.views.ViewContext;

/**
 * The items of Tools > Program Device in a hardware context: one per device of the open hardware
 * target (engine objects of kind "hw_device"); choosing one makes it the current device and opens
 * Program Device for it (LaunchProgramFpgaCmd), else programs it at once (program_hw_devices).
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
        // the device becomes the current one; Program Device asks its files and programs it
        IlaCoreRegistry.setCurrentDevice(new FpgaDevice(dev));
        CommandHandler handler = context.getHandler(GuiCommand.PROGRAM_FPGA);
        if (handler != null) {
          handler.execute();
          return;
        }
        AppController ac = AppController.getInstance();
        if (ac.execute("program_hw_devices [get_hw_devices {" + dev.path() + "}]") != 0) {
          AppContext.showWarning(ac.getResult(), "Program Device");
        }
      });
      out.add(item);
    }
    return out;
  }
}
