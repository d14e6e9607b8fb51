/*
 * Models a port of a slot or data transfer, built either from explicit values or from an AttrDef.
 * The AttrDef constructor takes its id, name and direction text, sets an empty method name, and
 * loads attributes from its parameters through getParams. It flags the port hidden when a
 * parameter marks it so.
 */
package ui.flexml.graph;

import java.util.List;

import ui.core.model.ObjectTypes;
import ui.core.model.flexml.def.AttrDef;
import ui.core.model.flexml.def.ParamDef;
import ui.data.ResourceBackedObject;

/**
 * A port (argument) of a slot or data transfer: its id (the key connections use), name, the
 * name of the method it belongs to and its direction. A port whose parameter "hidden.isHidden"
 * is "true" is hidden.
 */
public class ParameterInfo extends GraphElement {

    /** The direction of data through the port. */
    public enum Direction {
        INPUT, OUTPUT, INOUT;

        /** "input"/"in", "output"/"out", anything else inout. */
        static Direction fromText(String text) {
            // A null text becomes "" and so INOUT; case and surrounding spaces are ignored, so "
            // In " gives INPUT.
            String t = text == null ? "" : text.trim().toLowerCase();
            if (t.equals("input") || t.equals("in"))
                return INPUT;
            if (t.equals("output") || t.equals("out"))
                return OUTPUT;
            return INOUT;
        }
    }

    private final String id;
    private final String methodName;
    private final Direction direction;
    /**
     * Stays null for ports built from explicit values, so getParams returns null for them.
     */
    private AttrDef def;
    private boolean hidden;

    public ParameterInfo(String name, String id, String methodName, Direction direction) {
        super(name);
        this.id = id;
        this.methodName = methodName;
        this.direction = direction;
    }

    public ParameterInfo(AttrDef def) {
        super(def.getName());
        this.def = def;
        this.id = def.getId();
        this.methodName = "";
        this.direction = Direction.fromText(def.getDirection());
        // The def is assigned before this, so getParams already returns its parameters rather than
        // null.
        loadAttributes();
        for (ParamDef pd : def.getParams()) {
            // Only the exact text "true" counts; "TRUE" does not, and ports built without a def
            // are never hidden.
            if (pd.getName().equals("hidden.isHidden") && "true".equals(pd.getValue()))
                hidden = true;
        }
    }

    @Override
    protected List<ParamDef> getParams() {
        return def != null ? def.getParams() : null;
    }

    public String getID() {
        return id;
    }

    public String getMethodName() {
        return methodName;
    }

    public Direction getDirection() {
        return direction;
    }

    public boolean isInput() {
        return direction == Direction.INPUT;
    }

    /**
     * An INOUT port answers false to both isIn and isOut.
     */
    public boolean isIn() {
        return isInput();
    }

    public boolean isOutput() {
        return direction == Direction.OUTPUT;
    }

    public boolean isOut() {
        return isOutput();
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_FLEXML_PORT;
    }

    @Override
    public String getInfo(boolean bold) {
        String s = String.format("Port: %s", getName());
        return bold ? "<b>" + s + "</b>" : s;
    }
}
