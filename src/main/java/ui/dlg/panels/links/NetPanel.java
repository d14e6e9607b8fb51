package ui.dlg.panels.links;

import java.awt.Component;

import ui.data.netlist.NetRef;

/** The link of a net in a properties form: its hierarchical name; a click selects the net. */
public class NetPanel extends CellPanel {

    private static final long serialVersionUID = 1L;

    public NetPanel(Object context, Component frame) {
        super(context, frame);
    }

    public void setNet(NetRef net) {
        setLink(net == null ? "" : net.getHierarchicalName(), net);
    }
}
