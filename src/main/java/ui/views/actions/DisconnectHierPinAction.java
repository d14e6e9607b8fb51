/*
 * For each selected hierarchy pin and block, disconnects the net or interface net inside the
 * hierarchy from it, one Tcl command per connection, after a writable check.
 */
package ui.views.actions;

import ui.data.model.Block;
import ui.data.model.ExternalInterface;
import ui.data.model.ExternalPortAutomation;
import ui.data.model.NamedPortItem;
import ui.views.systembuilder.BlockDesignView;

/**
 * Disconnects the selected hierarchy pins inside their hierarchy (the nets from the pin to the blocks inside).
 */
public class DisconnectHierPinAction extends BlockDesignAction {
    public DisconnectHierPinAction(BlockDesignView view) {
        super(view, "Disconnect Hierarchy Pin");
    }

    @Override
    protected void run() {
        if (!view.checkDesignWritable()) {
            return;
        }
        for (NamedPortItem p : selected(NamedPortItem.class)) {
            // The inner port is the pin's counterpart inside the hierarchy; its net is the one
            // cut, and pins with no inner port or no net there are skipped.
            ExternalPortAutomation inner = p.getInnerPort();
            if (inner != null && inner.getNet() != null) {
                tcl("disconnect_bd_net {" + inner.getNet().getFullName() + "} {" + p.getFullName() + "}");
            }
        }
        for (Block b : selected(Block.class)) {
            // Blocks are handled the same way through their inner interface and its interface
            // connection, with disconnect_bd_intf_net.
            ExternalInterface inner = b.getInnerInterface();
            if (inner != null && inner.getIntfConnection() != null) {
                tcl("disconnect_bd_intf_net {" + inner.getIntfConnection().getFullName() + "} {" + b.getFullName() + "}");
            }
        }
    }
}
