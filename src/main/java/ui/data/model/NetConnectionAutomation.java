package ui.data.model;

import java.util.ArrayList;

import ui.data.DesignObjectType;
import ui.data.SelectableObject;
import ui.frmwork.rsbcmdi;

/**
 * A net of a scope: the pins of its blocks and the ports of its boundary that it connects.
 */
public class NetConnectionAutomation extends RsbElement {

    protected NetConnectionAutomation(long handle) {
        super(handle);
    }

    public static NetConnectionAutomation of(long handle) {
        return cached(handle, NetConnectionAutomation.class, NetConnectionAutomation::new);
    }

    @Override
    public DesignObjectType getObjectType() {
        return DesignObjectType.RSB_NET;
    }

    /** The scope the net is in. */
    public Cell getContainer() {
        return Cell.of(parentHandle());
    }

    /** The pins and ports of the net, each in the role it has in the net's scope. */
    public ArrayList<BlockPortItem> getPins() {
        ArrayList<BlockPortItem> out = new ArrayList<>();
        long scope = parentHandle();
        for (long h : rsbcmdi.HRSBNet_getPins(handle)) {
            boolean boundary = rsbcmdi.HRSBObject_getParent(h) == scope;
            out.add(boundary ? ExternalPortAutomation.of(h) : NamedPortItem.of(h));
        }
        return out;
    }

    public long getPinCount() {
        return rsbcmdi.HRSBNet_getPins(handle).length;
    }

    /** The ends that do not drive the net. */
    public long getLoadCount() {
        long n = 0;
        for (BlockPortItem p : getPins()) {
            if (!p.isDriver()) {
                n++;
            }
        }
        return n;
    }

    public NetPinIterator getPinIterator() {
        ArrayList<NetPinConnection> pins = new ArrayList<>();
        for (BlockPortItem p : getPins()) {
            pins.add(p);
        }
        return new NetPinIterator(pins);
    }

    /** The end that drives the net, or null when none does. */
    public BlockPortItem getDriver() {
        for (BlockPortItem p : getPins()) {
            if (p.isDriver()) {
                return p;
            }
        }
        return null;
    }

    /** The driver of the net, the object the signal tree lists the net under. */
    public BlockPortItem getNetObject() {
        NetPinConnection d = getDriver();
        return d == null ? null : d.getPort();
    }

    public Automation getConnectedAutomation() {
        return getNetObject();
    }

    /** The kind of the net: that of its driver (or of its first end). */
    public BlockPortItem.Kind getKind() {
        BlockPortItem d = getNetObject();
        if (d == null) {
            ArrayList<BlockPortItem> pins = getPins();
            d = pins.isEmpty() ? null : pins.get(0);
        }
        return d == null ? BlockPortItem.Kind.UNDEF : d.getKind();
    }

    /** The net and its ends, for selecting the whole net. */
    public ArrayList<SelectableObject> getSelectables() {
        ArrayList<SelectableObject> out = new ArrayList<>();
        out.add(this);
        out.addAll(getPins());
        return out;
    }

    /** Marked for debug: HDL_ATTRIBUTE.DEBUG (debug build, debug=true) or HDL_ATTRIBUTE.MARK_DEBUG (debug=false). */
    public boolean isDebugMarked(boolean debug) {
        return "true".equals(getProperty(debug ? "HDL_ATTRIBUTE.DEBUG" : "HDL_ATTRIBUTE.MARK_DEBUG")) ;
    }

    public boolean isDebugged(boolean debug) {
        return isDebugMarked(debug);
    }

    @Override
    public boolean canMarkDebug(StringBuilder reason) {
        if (getPinCount() < 2) {
            reason.append("Net '").append(getFullName()).append("' has no load to debug.");
            return false;
        }
        return true;
    }

    @Override
    public boolean canMarkSimulation(StringBuilder reason) {
        return canMarkDebug(reason);
    }

    /** The cell (hierarchy) the net lies in. */
    public Cell getParentCell() {
        return getContainer();
    }
}
