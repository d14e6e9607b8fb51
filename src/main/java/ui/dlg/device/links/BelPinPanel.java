package ui.dlg.device.links;

import java.awt.Component;

import ui.data.device.bel.Instance;
import ui.dlg.panels.links.CellPanel;

/** The BEL pin a pin lands on, in a properties form (SITE/BEL/PIN). */
public class BelPinPanel extends CellPanel {

    private static final long serialVersionUID = 1L;

    public BelPinPanel(Object context, Component frame) {
        super(context, frame);
    }

    public void setInstance(Instance belPin) {
        setLink(belPin == null ? "" : belPin.toString(), belPin);
    }
}
