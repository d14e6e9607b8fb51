package ui.data.netlist;

import ui.data.HierNode;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierNet;

/**
 * A pin of a netlist instance (an engine object of kind "pin" under its cell), as the net and
 * instance tables, the device painter and the routing code use it.
 */
public class NetlistPin extends HierAttr {

    public NetlistPin(long handle) {
        super(handle);
    }

    /** The engine handle, as the native routing calls take it. */
    public long getPointer() {
        return getHandle();
    }

    /** The net outside the instance that the pin connects to, or null. */
    @Override
    public NetRef getNet() {
        HierNet n = super.getNet();
        return n == null ? null : new NetRef(n.getHandle());
    }

    /** The instance (cell) the pin belongs to. */
    public HierNode getHierNode() {
        return getInstance();
    }

    /** Whether a route status can be shown for the pin: it is on a net that is routed. */
    public boolean hasRouteStatus() {
        NetRef net = getNet();
        return net != null && net.isRoutable();
    }
}
