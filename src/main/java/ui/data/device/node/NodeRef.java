package ui.data.device.node;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.device.nodes.Node;

/** A routing node of the device as the properties pages link to it: it can be selected. */
public class NodeRef extends Node implements SelectableObject {

    public NodeRef(long pointer) {
        super(pointer);
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.NODE;
    }

    @Override
    public String getTypeName() {
        return ObjectType.NODE.toString();
    }

    @Override
    public String getInfo(boolean word) {
        return word ? "Node " + getName() : "Node '" + getName() + "'";
    }
}
