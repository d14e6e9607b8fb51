package ui.views.p.devicelayers;

import ui.ProjectView;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.views.DesignView;
import ui.views.ViewContext;

/**
 * View > "Show Device Layers...": opens the device layers dialog for the design the window shows,
 * when its device has layers.
 */
public class DeviceLayersCommand extends CommandHandler {

    private final ProjectView projectView;

    public DeviceLayersCommand(ProjectView owner) {
        super(owner);
        this.projectView = owner;
    }

    /** Registers the command's handler for every project view (called once at start). */
    public static void install() {
        ProjectView.addHandlerFactory(GuiCommand.FED_SHOW_DEVICE_LAYERS, DeviceLayersCommand::new);
    }

    @Override
    protected boolean checkEnabled() {
        if (projectView.getViewContainer() == null) {
            return false;
        }
        ViewContext shown = projectView.getViewContainer().getViewContext();
        return shown instanceof DesignView && shown.getDevice() != null && !shown.getDevice().getLayers().isEmpty();
    }

    @Override
    public String getHandlerName() {
        return "fed_show_device_layers";
    }

    @Override
    protected void run() {
        new DeviceLayersDialog(projectView).showDialog();
    }
}
