package ui.flexml.graph;

import java.util.ArrayList;
import java.util.List;

import ui.core.model.ObjectTypes;
import ui.core.model.flexml.def.AttrDef;
import ui.core.model.flexml.def.ParamDef;
import ui.core.model.flexml.def.SlotDef;
import ui.core.model.flexml.def.TypeDef;
import ui.data.ResourceBackedObject;

/**
 * A slot of a layer or block: an operator call with its ports. The slot names its operator type;
 * once the network has resolved that name, the type gives the return type and further
 * attributes.
 */
public class MethodInfo extends GraphElement {

    private SlotDef def;
    private TypeDef type;
    private final ArrayList<ParameterInfo> ports = new ArrayList<>();

    public MethodInfo(String name) {
        super(name);
    }

    public MethodInfo(SlotDef def) {
        super(def.getName());
        this.def = def;
        loadAttributes();
        for (AttrDef ad : def.getAttrs()) {
            ports.add(new ParameterInfo(ad));
        }
    }

    @Override
    protected List<ParamDef> getParams() {
        return def != null ? def.getParams() : null;
    }

    public void addPort(ParameterInfo p) {
        ports.add(p);
    }

    public ArrayList<ParameterInfo> getPorts() {
        return ports;
    }

    public ArrayList<ParameterInfo> getParameters() {
        return ports;
    }

    /** The name of the operator type the slot calls ("" when none). */
    @Override
    public String getTypeName() {
        if (type != null)
            return type.getName();
        return def != null ? def.getType() : "";
    }

    /** Binds the resolved type; its parameters become attributes of the slot too. */
    public void setType(TypeDef type) {
        this.type = type;
        if (type != null) {
            for (ParamDef pd : type.getParams()) {
                if (getAttribute(pd.getName()) == null)
                    addAttribute(new Attribute(pd.getName(), pd.getTooltip(), toJavaClass(pd.getType()), pd.getValue()));
            }
        }
    }

    /** The type's return type, or the type name when the type does not give one. */
    public String getReturnType() {
        if (type != null && type.getReturnType() != null && !type.getReturnType().isEmpty())
            return type.getReturnType();
        return getTypeName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_FLEXML_OPERATOR;
    }

    @Override
    public String getInfo(boolean bold) {
        String s = String.format("Operator: %s", getName());
        return bold ? "<b>" + s + "</b>" : s;
    }
}
