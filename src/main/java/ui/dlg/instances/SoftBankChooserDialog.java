/*
 * Chooses the banks of a soft memory controller by giving the shared bank chooser its title and a
 * selection mode that allows several banks at once.
 */
package ui.dlg.instances;

import java.awt.Window;
import java.util.ArrayList;

import javax.swing.ListSelectionModel;

import ui.data.device.ports.DevicePort;
import ui.data.signal.Bus2;

/**
 * Chooses the I/O banks a soft memory controller uses (any number of them).
 */
public class SoftBankChooserDialog extends BankChooserBase {

    private static final long serialVersionUID = 1L;

    public SoftBankChooserDialog(OwnerPanel owner, Window parent, Bus2 controller, ArrayList<DevicePort> ports,
            Placer placer) {
        // Multiple-interval selection lets any set of rows be chosen, not only one row or one
        // contiguous run.
        super(owner, parent, controller, ports, placer, "Choose Memory Controller Banks",
            ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    @Override
    protected String getPrompt() {
        return "Banks of " + controller.getName() + ":";
    }
}
