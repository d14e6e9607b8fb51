package ui.dlg.device.links;

import java.awt.Component;

import ui.data.device.node.NodeRef;
import ui.dlg.panels.links.CellPanel;
import ui.views.DesignView;

/** The link of a routing node in a design view's properties form; a click selects the node. */
public class NodePanel extends CellPanel {

    private static final long serialVersionUID = 1L;

    public NodePanel(DesignView view, Component frame) {
        super(view, frame);
    }

    public void setNode(NodeRef node) {
        setLink(node == null ? "" : node.getName(), node);
    }
}
