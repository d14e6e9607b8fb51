package ui.data.model;

import ui.data.DesignObjectType;
import ui.data.SelectableObject;
import ui.frmwork.rsbcmdi;

/**
 * An object of a block design (a cell, pin, port, net, address object or the design itself) as
 * the menus, trees and commands handle it: an engine object under a handle, with its name, full
 * path and properties read from the engine.
 */
public interface Automation extends SelectableObject, RsbObject {

    /**
     * The object of an engine handle in its usual role: a block for a cell (a hierarchy block for a
     * hierarchical cell), a pin, an interface pin, a port, a net, an address object, a design.
     * Null for 0 or an unknown kind.
     */
    static Automation wrap(long handle) {
        switch (rsbcmdi.HRSBObject_getKind(handle)) {
            case rsbcmdi.DESIGN:
                return SystemModel.forHandle(handle);
            case rsbcmdi.CELL:
                return BlockNode.of(handle);
            case rsbcmdi.PIN:
                return NamedPortItem.of(handle);
            case rsbcmdi.INTF_PIN:
                return Block.of(handle);
            case rsbcmdi.PORT:
                return ExternalPortAutomation.of(handle);
            case rsbcmdi.INTF_PORT:
                return ExternalInterface.of(handle);
            case rsbcmdi.NET:
                return NetConnectionAutomation.of(handle);
            case rsbcmdi.INTF_NET:
                return InterfaceConnection.of(handle);
            case rsbcmdi.ADDR_SPACE:
                return AddressNameRegistry.of(handle);
            case rsbcmdi.ADDR_BLOCK:
                return AddressBlock.of(handle);
            case rsbcmdi.ADDR_SEG:
                return AddressSegment.of(handle);
            default:
                return null;
        }
    }

    @Override
    default String getName() {
        return rsbcmdi.HRSBObject_getName(getHandle());
    }

    /** The path of the object in its design, e.g. "/hier_0/gpio_0". */
    @Override
    default String getFullName() {
        return rsbcmdi.HRSBObject_getPath(getHandle());
    }

    /** An engine property, "" when unset; keys are case-insensitive. */
    default String getProperty(String key) {
        return rsbcmdi.HRSBObject_getProperty(getHandle(), key);
    }

    /** The names of the engine properties of the object. */
    default String[] getPropertyNames() {
        return rsbcmdi.HRSBObject_getPropertyNames(getHandle());
    }

    /** False once the object was deleted or its design closed. */
    default boolean exists() {
        return rsbcmdi.HRSBObject_exists(getHandle());
    }

    /** The design the object belongs to. */
    default SystemModel getModel() {
        return SystemModel.forHandle(rsbcmdi.HRSBObject_getDesign(getHandle()));
    }

    /** Only nets and interface connections can be marked for debug; the reason goes to the builder. */
    default boolean canMarkDebug(StringBuilder reason) {
        reason.append("'").append(getFullName()).append("' is not a net or an interface connection.");
        return false;
    }

    /** Only nets and interface connections can be marked for simulation. */
    default boolean canMarkSimulation(StringBuilder reason) {
        reason.append("'").append(getFullName()).append("' is not a net or an interface connection.");
        return false;
    }

    @Override
    DesignObjectType getObjectType();

    @Override
    default String getSelectableName(Object on) {
        return getFullName();
    }

    @Override
    default String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    default String getInfo(boolean word) {
        return word ? getTypeName() + " " + getFullName() : getFullName();
    }
}
