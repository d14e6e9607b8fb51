package ui.data.coregen;

import engine.EngineObject;

/** A parameter of a bus interface (an engine object of kind "ipx_bus_param" under it; VALUE). */
public class BusParameter extends CoreGenObject {

    public static final String KIND = "ipx_bus_param";

    public BusParameter(long handle) {
        super(handle);
    }

    public String getValue() {
        return property("VALUE");
    }

    /** The bus interface the parameter belongs to, or null when it is not under one yet. */
    public BusInterface getOwner() {
        EngineObject o = object();
        return o != null && o.parent != null && o.parent.kind.equals(BusInterface.KIND) ? new BusInterface(o.parent.handle(), false) : null;
    }
}
