package ui.data.netlist;

import ui.data.ahier.HierAttr;
import ui.data.ahier.HierNet;

/**
 * A top-level port of the netlist (an engine object of kind "port" under the design).
 */
public class NetlistPort extends HierAttr {

    public NetlistPort(long handle) {
        super(handle);
    }

    public long getPointer() {
        return getHandle();
    }

    /** The net inside the top that the port connects to, or null. */
    @Override
    public NetRef getNet() {
        HierNet n = super.getNet();
        return n == null ? null : new NetRef(n.getHandle());
    }
}
