/*
 * Disconnects each selected pin or port from its net and each selected block instance from its
 * interface connection, one Tcl command per object; isAvailable enables the command when at least
 * one of them is connected.
 */
package ui.views.actions;

import ui.data.model.BlockInstance;
import ui.data.model.BlockPortItem;
import ui.data.model.InterfaceConnection;
import ui.data.model.NetConnectionAutomation;
import ui.views.systembuilder.BlockDesignView;

/**
 * Disconnects the selected pins, ports and interfaces from their nets.
 */
public class DisconnectPinAction extends BlockDesignAction {
    public DisconnectPinAction(BlockDesignView view) {
        super(view, "Disconnect Pin");
    }

    @Override
    protected void run() {
        if (!view.checkDesignWritable()) {
            return;
        }
        for (BlockPortItem p : selected(BlockPortItem.class)) {
            NetConnectionAutomation net = p.getNet();
            if (net != null) {
                // Example: pin /u1/clk on net /clk_net gives "disconnect_bd_net {/clk_net}
                // {/u1/clk}". Unconnected pins are skipped.
                tcl("disconnect_bd_net {" + net.getFullName() + "} {" + p.getFullName() + "}");
            }
        }
        for (BlockInstance i : selected(BlockInstance.class)) {
            InterfaceConnection c = i.getIntfConnection();
            if (c != null) {
                tcl("disconnect_bd_intf_net {" + c.getFullName() + "} {" + i.getFullName() + "}");
            }
        }
    }

    @Override
    public boolean isAvailable() {
        // Returns on the first connected pin or instance, so the rest of the selection is not
        // scanned; the base check still decides the result.
        for (BlockPortItem p : selected(BlockPortItem.class)) {
            if (p.getNet() != null) {
                return super.isAvailable();
            }
        }
        for (BlockInstance i : selected(BlockInstance.class)) {
            if (i.getIntfConnection() != null) {
                return super.isAvailable();
            }
        }
        return false;
    }
}
