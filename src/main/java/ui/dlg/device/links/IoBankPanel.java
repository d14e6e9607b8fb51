package ui.dlg.device.links;

import java.awt.Component;

import ui.data.device.iobank.IoBankRef;
import ui.dlg.panels.links.CellPanel;

/** The link of an I/O bank in a properties form; a click selects the bank. */
public class IoBankPanel extends CellPanel {

    private static final long serialVersionUID = 1L;

    public IoBankPanel(Object context, Component frame) {
        super(context, frame);
    }

    public void setIoBank(IoBankRef bank) {
        setLink(bank == null ? "" : bank.getName(), bank);
    }
}
