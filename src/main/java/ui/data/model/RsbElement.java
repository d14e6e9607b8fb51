package ui.data.model;

import java.util.HashMap;
import java.util.Map;
import java.util.function.LongFunction;

import ui.data.DesignObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.frmwork.rsbcmdi;

/**
 * Base class of the objects of a block design (cells, pins, ports, nets, address objects). Each one
 * is a view of an engine object under a handle: names, properties and structure are read from the
 * engine on every call, so what a Tcl command changed is what the views show. One Java object is
 * kept per handle and role, so objects compare by identity.
 */
public abstract class RsbElement implements Automation, ui.data.DataObject {

    private static final Map<String, RsbElement> CACHE = new HashMap<>();

    protected final long handle;

    protected RsbElement(long handle) {
        this.handle = handle;
    }

    /** The object of a handle in a role (class), made on first use. */
    @SuppressWarnings("unchecked")
    protected static <T extends RsbElement> T cached(long handle, Class<T> role, LongFunction<T> maker) {
        if (handle == 0) {
            return null;
        }
        String key = role.getName() + ":" + handle;
        synchronized (CACHE) {
            RsbElement a = CACHE.get(key);
            if (a == null) {
                a = maker.apply(handle);
                CACHE.put(key, a);
            }
            return (T) a;
        }
    }

    @Override
    public long getHandle() {
        return handle;
    }

    /** False once the object was deleted or its design closed. */
    public boolean exists() {
        return rsbcmdi.HRSBObject_exists(handle);
    }

    @Override
    public String getName() {
        return rsbcmdi.HRSBObject_getName(handle);
    }

    /** The path of the object in its design, e.g. "/hier_0/gpio_0". */
    @Override
    public String getFullName() {
        return rsbcmdi.HRSBObject_getPath(handle);
    }

    /** An engine property, "" when unset; keys are case-insensitive. */
    public String getProperty(String key) {
        return rsbcmdi.HRSBObject_getProperty(handle, key);
    }

    /** An engine property read in a design's context (the element's own design): the same value. */
    public String getProperty(String key, SystemModel context) {
        return getProperty(key);
    }

    /** The names of the engine properties of the object. */
    public String[] getPropertyNames() {
        return rsbcmdi.HRSBObject_getPropertyNames(handle);
    }

    /** The design the object belongs to. */
    public SystemModel getModel() {
        return SystemModel.forHandle(rsbcmdi.HRSBObject_getDesign(handle));
    }

    /**
     * Only nets and interface connections can be marked for debug; the reason goes to the builder
     * otherwise.
     */
    public boolean canMarkDebug(StringBuilder reason) {
        reason.append("'").append(getFullName()).append("' is not a net or an interface connection.");
        return false;
    }

    /** Only nets and interface connections can be marked for simulation. */
    public boolean canMarkSimulation(StringBuilder reason) {
        reason.append("'").append(getFullName()).append("' is not a net or an interface connection.");
        return false;
    }

    @Override
    public String getSelectableName(Object on) {
        return getFullName();
    }

    @Override
    public abstract DesignObjectType getObjectType();

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean word) {
        return word ? getTypeName() + " " + getFullName() : getFullName();
    }

    /** The handles of the children of a kind of this object's engine object. */
    protected long[] children(String kind) {
        return rsbcmdi.HRSBObject_getChildren(handle, kind);
    }

    protected long parentHandle() {
        return rsbcmdi.HRSBObject_getParent(handle);
    }

    protected String kind() {
        return rsbcmdi.HRSBObject_getKind(handle);
    }

    /** An engine property holding a handle (nets, ...), 0 when unset. */
    protected long netHandle(boolean inner) {
        return rsbcmdi.HRSBPin_getNet(handle, inner);
    }

    @Override
    public String toString() {
        return getName();
    }
}
