package ui.data.coregen;

import engine.EngineObject;

/** A parameter of a bus interface (an engine object of kind "ipx_bus_param" under it; VALUE). */
public class BusParameter extends CoreGenObject implements ui.data.SelectableObject {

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

    /** A parameter with no engine object (a facet table uses one as the token of the type). */
    public BusParameter() {
        super(0L);
    }

    public String getDescription() {
        return property("DESCRIPTION");
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ui.data.ResourceBackedObject getObjectType() {
        return ui.data.ObjectType.IP_PARAMETER;
    }

    @Override
    public String getTypeName() {
        return "Bus Parameter";
    }

    @Override
    public String getInfo(boolean word) {
        return getName() + " = " + getValue();
    }
}
