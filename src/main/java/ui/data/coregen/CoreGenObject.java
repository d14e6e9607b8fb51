package ui.data.coregen;

import engine.Engine;
import engine.EngineObject;

/**
 * Base of the IP-XACT objects of a component being packaged (the component, its bus interfaces,
 * parameters, ports, memory maps...): each is an engine object reached through its handle; its
 * values are engine properties.
 */
abstract class CoreGenObject implements ui.frmwork.NamedObject {

    protected final long handle;

    protected CoreGenObject(long handle) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    protected EngineObject object() {
        return Engine.get(handle, EngineObject.class);
    }

    protected String property(String key) {
        EngineObject o = object();
        return o == null ? "" : o.getString(key, "");
    }

    protected boolean flag(String key) {
        String v = property(key);
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    protected void set(String key, Object value) {
        EngineObject o = object();
        if (o != null) {
            Engine.setProperty(o, key, value == null ? "" : value.toString());
        }
    }

    @Override
    public String getName() {
        EngineObject o = object();
        return o == null ? "" : o.name;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((CoreGenObject) o).handle == handle;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(handle);
    }

    @Override
    public String toString() {
        return getName();
    }
}
