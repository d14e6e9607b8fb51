package ui.data.netlist;

import ui.data.ahier.HierAttr;

/**
 * A terminal node of the netlist (a port or a pin engine object) as the signal tree and the route
 * queries take it; its pointer is its engine handle.
 */
public class NetlistNode extends HierAttr {

    public NetlistNode(long handle) {
        super(handle);
    }

    public long getPointer() {
        return getHandle();
    }
}
