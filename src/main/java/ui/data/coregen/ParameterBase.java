package ui.data.coregen;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A parameter of a packaged component (an engine object under the component): a user parameter
 * (what the customization GUI sets) or an HDL parameter (a generic of the top module). Its
 * settings (VALUE, DISPLAY_NAME, FORMAT...) are engine properties.
 */
public abstract class ParameterBase extends CoreGenObject implements CoreGenItem, SelectableObject {

    protected ParameterBase(long handle) {
        super(handle);
    }

    /** The component the parameter belongs to, or null. */
    public CoreGenParams getOwnerParams() {
        engine.EngineObject o = object();
        return o == null || o.parent == null ? null : new CoreGenParams(o.parent.handle(), false);
    }

    /** As getOwnerParams (the parameter's parent object). */
    public CoreGenParams getParent() {
        return getOwnerParams();
    }

    public String getValue() {
        return property("VALUE");
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.IP_PARAMETER;
    }

    @Override
    public String getInfo(boolean word) {
        return getName() + " = " + getValue();
    }
}
