/*
 * Offers the controller's available ports with single selection, so OK returns at most one port.
 */
package ui.dlg.instances;

import java.awt.Window;
import java.util.ArrayList;

import javax.swing.ListSelectionModel;

import ui.data.device.ports.DevicePort;
import ui.data.signal.Bus2;

/**
 * Chooses the one device port a hard memory controller sits on.
 */
public class HardBankChooserDialog extends BankChooserBase {

    private static final long serialVersionUID = 1L;

    public HardBankChooserDialog(OwnerPanel owner, Window parent, Bus2 controller, ArrayList<DevicePort> ports,
            Placer placer) {
        // Under SINGLE_SELECTION each addSelectionInterval in the base constructor replaces the
        // previous one, so only the last given port found stays selected.
        super(owner, parent, controller, ports, placer, "Choose Hard Memory Controller Site",
            ListSelectionModel.SINGLE_SELECTION);
    }

    @Override
    protected String getPrompt() {
        return "Site of " + controller.getName() + ":";
    }
}
