package ui.dlg.device.links;

import java.awt.Component;

import ui.data.device.bel.Device;
import ui.dlg.panels.links.CellPanel;

/** The BEL of a placed object in a properties form (SITE/BEL). */
public class BelPanel extends CellPanel {

    private static final long serialVersionUID = 1L;

    public BelPanel(Object context, Component frame) {
        super(context, frame);
    }

    public void setBel(Device bel) {
        setLink(bel == null ? "" : bel.toString(), bel);
    }
}
