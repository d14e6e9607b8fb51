/*
 * Models an interface net as a view over an engine handle. getEndpoints asks the engine for the
 * net's pins and wraps each one as a boundary port or as a block pin, by comparing the pin's
 * parent with the net's own parent scope. The driver, the second end, the monitor and fanout
 * counts, the VLNV and the selection list are all derived from that endpoint list, which is
 * rebuilt on every call. Debug and simulation marks are read from HDL and SIM properties, and
 * marking is refused when the connection has fewer than two ends.
 */
package ui.data.model;

import java.util.ArrayList;

import ui.data.DesignObjectType;
import ui.data.SelectableObject;
import ui.frmwork.rsbcmdi;

/**
 * An interface connection (interface net) of a scope between interface pins of its blocks and
 * interface ports of its boundary.
 */
public class InterfaceConnection extends RsbElement {

    protected InterfaceConnection(long handle) {
        super(handle);
    }

    public static InterfaceConnection of(long handle) {
        return cached(handle, InterfaceConnection.class, InterfaceConnection::new);
    }

    @Override
    public DesignObjectType getObjectType() {
        return DesignObjectType.RSB_INTERFACE_CONN;
    }

    public Cell getContainer() {
        return Cell.of(parentHandle());
    }

    /** The interface ends, each in the role it has in the connection's scope. */
    public ArrayList<BlockInstance> getEndpoints() {
        ArrayList<BlockInstance> out = new ArrayList<>();
        long scope = parentHandle();
        for (long h : rsbcmdi.HRSBNet_getPins(handle)) {
            // An end whose parent is the net's own scope is a port of the scope's boundary; any
            // other end belongs to a block inside the scope.
            boolean boundary = rsbcmdi.HRSBObject_getParent(h) == scope;
            out.add(boundary ? ExternalInterface.of(h) : Block.of(h));
        }
        return out;
    }

    public boolean connects(BlockInstance end) {
        return getEndpoints().contains(end);
    }

    /** The end that starts the connection (a master, or a slave port seen from inside). */
    public BlockInstance getDriver() {
        for (BlockInstance b : getEndpoints()) {
            boolean boundary = b instanceof ExternalInterface;
            // Seen from inside the scope, a boundary port's role is flipped, so the driver is
            // either a block's master or a boundary non-master, and monitors never drive. For
            // example, a boundary Slave port gives true != false, so it is returned.
            if (boundary != b.getMode().isMaster() && b.getMode() != InterfaceMode.MONITOR) {
                return b;
            }
        }
        // If no end passes the test, the first end is used as the driver; the result is null only
        // when the connection has no ends.
        ArrayList<BlockInstance> e = getEndpoints();
        return e.isEmpty() ? null : e.get(0);
    }

    public BlockInstance getInterfaceA() {
        return getDriver();
    }

    /** The first end other than the driver. */
    public BlockInstance getInterfaceB() {
        BlockInstance a = getDriver();
        for (BlockInstance b : getEndpoints()) {
            // Returns null when every end equals the driver, as with a connection that has a
            // single end.
            if (!b.equals(a)) {
                return b;
            }
        }
        return null;
    }

    public int getMonitorCount() {
        int n = 0;
        for (BlockInstance b : getEndpoints()) {
            if (b.getMode() == InterfaceMode.MONITOR) {
                n++;
            }
        }
        return n;
    }

    /** The ends other than the driver and the monitors. */
    public int getFanoutCount() {
        // For example, five ends with one monitor give 5 - 1 - 1 = 3; Math.max keeps a connection
        // with no ends at 0 instead of -1.
        return Math.max(0, getEndpoints().size() - 1 - getMonitorCount());
    }

    public String getVlnv() {
        for (BlockInstance b : getEndpoints()) {
            // The first end with a non-empty VLNV wins, in the order the engine lists the pins.
            if (!b.getVlnv().isEmpty()) {
                return b.getVlnv();
            }
        }
        return "";
    }

    public BlockInstance.Kind getKind() {
        return BlockInstance.Kind.of(getVlnv());
    }

    public ArrayList<SelectableObject> getSelectables() {
        ArrayList<SelectableObject> out = new ArrayList<>();
        out.add(this);
        out.addAll(getEndpoints());
        return out;
    }

    public boolean isDebugMarked(boolean debug) {
        // Only the exact string "true" counts; debug=true reads DEBUG, otherwise MARK_DEBUG is
        // read.
        return "true".equals(getProperty(debug ? "HDL_ATTRIBUTE.DEBUG" : "HDL_ATTRIBUTE.MARK_DEBUG"));
    }

    public boolean isDebugged(boolean debug) {
        return isDebugMarked(debug);
    }

    public boolean isSimulationMarked() {
        return "true".equals(getProperty("SIM_ATTRIBUTE.MARK_SIM"));
    }

    @Override
    public boolean canMarkDebug(StringBuilder reason) {
        // With fewer than two ends nothing is connected, so the reason goes to the caller's
        // builder and false is returned.
        if (getEndpoints().size() < 2) {
            reason.append("Interface connection '").append(getFullName()).append("' connects nothing.");
            return false;
        }
        return true;
    }

    @Override
    public boolean canMarkSimulation(StringBuilder reason) {
        // Simulation marking uses the same two-end rule and the same message.
        return canMarkDebug(reason);
    }

    /** The cell (hierarchy) the connection lies in. */
    public Cell getParentCell() {
        return getContainer();
    }
}
