package ui.views.packager.tools;

import java.io.File;

import engine.Engine;
import ui.AppController;
import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext2;

/**
 * "Edit Packaged IP" (GuiCommand.IP_PACKAGER): opens the IP packager on an IP's component file
 * (component.xml) in a project of its own, next to the file. The block design menu sets the
 * component file of the selected block's IP before running it.
 */
public class IpPackagerCommand extends CommandHandler {

    private String componentFile;

    public IpPackagerCommand(ViewContext2 owner) {
        super(owner);
    }

    /** The component file (component.xml) of the IP to edit. */
    public void setComponentFile(String componentFile) {
        this.componentFile = componentFile;
    }

    public String getComponentFile() {
        return componentFile;
    }

    /** Enabled once a component file that exists is set. */
    @Override
    protected boolean checkEnabled() {
        return componentFile != null && new File(componentFile).isFile();
    }

    @Override
    public String getHandlerName() {
        return "ip_packager";
    }

    @Override
    protected void run() {
        File component = new File(componentFile);
        File dir = new File(component.getParentFile(), "edit_ip_project");
        AppController.getInstance().execute("ipx::edit_ip_in_project -upgrade true -name edit_ip_project -directory "
                + Engine.quote(dir.getPath()) + " " + Engine.quote(component.getPath()));
    }
}
