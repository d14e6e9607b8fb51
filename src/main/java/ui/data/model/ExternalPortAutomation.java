package ui.data.model;

import java.util.ArrayList;

import ui.data.DesignObjectType;

/**
 * A scalar or bus port of a scope: a port of the design at the top, or a pin of a hierarchy seen
 * from inside it.
 */
public class ExternalPortAutomation extends BlockPortItem implements ExternalPort {

    protected ExternalPortAutomation(long handle) {
        super(handle);
    }

    public static ExternalPortAutomation of(long handle) {
        return cached(handle, ExternalPortAutomation.class, ExternalPortAutomation::new);
    }

    @Override
    public DesignObjectType getObjectType() {
        return DesignObjectType.RSB_EXTERNAL_PORT;
    }

    @Override
    protected boolean innerSide() {
        return true;
    }

    /** The scope whose boundary the port is on. */
    public Cell getScope() {
        return Cell.of(parentHandle());
    }

    public Cell getOwnerCell() {
        return getScope();
    }

    public Cell getContainer() {
        return getScope();
    }

    /** Below the top: the same pin as a pin of the hierarchy block; at the top: null. */
    public NamedPortItem getBoundaryPin() {
        return getScope().isTop() ? null : NamedPortItem.of(handle);
    }

    public NamedPortItem getInternalPort() {
        return getBoundaryPin();
    }

    /** The pin outside the hierarchy that the same boundary pin connects to (its outer net's driver). */
    public BlockPortItem getConnectedPort() {
        NamedPortItem pin = getBoundaryPin();
        NetConnectionAutomation outer = pin == null ? null : pin.getNet();
        if (outer == null) {
            return null;
        }
        NetPinConnection driver = outer.getDriver();
        return driver == null ? null : driver.getPort();
    }

    public NetConnectionIterator getNetIterator() {
        ArrayList<NetConnectionAutomation> nets = new ArrayList<>();
        if (getNet() != null) {
            nets.add(getNet());
        }
        return new NetConnectionIterator(nets);
    }

    /** The interface ports this clock port clocks (its CONFIG.ASSOCIATED_BUSIF). */
    public ArrayList<ExternalInterface> getAssociatedInterfaces(SystemModel model) {
        ArrayList<ExternalInterface> out = new ArrayList<>();
        for (String name : getProperty("CONFIG.ASSOCIATED_BUSIF").split(":")) {
            ExternalInterface e = getScope().findInterface(name);
            if (e != null) {
                out.add(e);
            }
        }
        return out;
    }

    /** The reset ports this clock port goes with (its CONFIG.ASSOCIATED_RESET). */
    public ArrayList<ExternalPortAutomation> getAssociatedResets(SystemModel model) {
        ArrayList<ExternalPortAutomation> out = new ArrayList<>();
        for (String name : getProperty("CONFIG.ASSOCIATED_RESET").split(":")) {
            ExternalPortAutomation p = getScope().findPort(name);
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }
}
