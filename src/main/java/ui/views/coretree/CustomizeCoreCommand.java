/*
 * Runs Customize IP... for the core selected in the catalog. It offers a free module name built
 * from the core's IP name plus a number, asks the user for a name, then runs create_ip with the
 * core's VLNV; if the engine refuses, its result is shown as an error. It is enabled only while a
 * project is open and the selection is a core.
 */
package ui.views.coretree;

import javax.swing.JOptionPane;

import engine.Engine;
import ui.AppController;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.coregen.InterfaceItem;
import ui.frmwork.cmd.CommandHandler;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/**
 * Customize IP... of the IP catalog (its popup, a double click on a core): adds the selected core
 * to the project as an IP of the name the user gives (create_ip); a refusal is shown.
 */
public class CustomizeCoreCommand extends CommandHandler {

    private final ViewContext context;

    public CustomizeCoreCommand(ViewContext context) {
        super(context);
        this.context = context;
    }

    private InterfaceItem selected() {
        SelectableObject o = context.getSelectionManager().getSelected(ObjectType.CORE);
        return o instanceof InterfaceItem ? (InterfaceItem) o : null;
    }

    @Override
    protected boolean checkEnabled() {
        return context.getProject() != null && selected() != null;
    }

    @Override
    public String getHandlerName() {
        return "customize_core";
    }

    @Override
    protected void run() {
        InterfaceItem ip = selected();
        AppController ac = AppController.getInstance();
        // The get_ips result is padded with spaces so each existing name can be matched as a whole
        // word; if the command fails, the padding alone means no name counts as taken.
        String taken = ac.execute("get_ips") == 0 ? " " + ac.getResult() + " " : " ";
        int n = 0;
        // Looks for the lowest unused suffix: with fifo_0 and fifo_1 taken, the suggestion is
        // fifo_2; with only fifo_1 taken, it is fifo_0.
        while (taken.contains(" " + ip.getIpName() + "_" + n + " ")) {
            n++;
        }
        Object name = Dialogs.showInputDialog(context.getFrame(), "Component name:", null, "Customize IP - " + ip.getIpName(),
                JOptionPane.QUESTION_MESSAGE, null, null, ip.getIpName() + "_" + n);
        // A null name means the dialog was cancelled and nothing runs; otherwise the name is
        // trimmed and quoted, and only a non-zero return shows the engine's result.
        if (name != null && ac.execute("create_ip -vlnv " + ip.getVLNV() + " -module_name " + Engine.quote(name.toString().trim())) != 0) {
            Dialogs.showMessage(context.getFrame(), ac.getResult(), "Customize IP", JOptionPane.ERROR_MESSAGE);
        }
    }
}
