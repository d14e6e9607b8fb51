package ui.data.rpm;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

import ui.data.HierNode;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.ahier.HierInstance;
import ui.data.experiment.NodeIterator;

/**
 * A relatively placed macro (RPM) or an RPM group of a design: an engine object of kind "rpm"
 * (IS_GROUP true for a group) whose MEMBERS property holds the handles of its member cells; a
 * group holds further rpm objects as children, whose members are its members too.
 */
public class RpmNode implements SelectableObject {

    protected final long handle;

    public RpmNode(long handle) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    protected EngineObject object() {
        return Engine.get(handle, EngineObject.class);
    }

    public boolean isGroup() {
        EngineObject o = object();
        return o != null && Boolean.parseBoolean(o.getString("IS_GROUP", "false"));
    }

    /** The member cells, those of the nested RPMs included. */
    public List<HierNode> getMembers() {
        List<HierNode> out = new ArrayList<HierNode>();
        collect(object(), out);
        return out;
    }

    private static void collect(EngineObject o, List<HierNode> out) {
        if (o == null) {
            return;
        }
        for (String h : Engine.split(o.getString("MEMBERS", ""))) {
            if (h.matches("\\d+")) {
                out.add(new HierInstance(Long.parseLong(h)));
            }
        }
        for (EngineObject c : o.children("rpm")) {
            collect(c, out);
        }
    }

    public NodeIterator memberIterator() {
        return new NodeIterator(getMembers());
    }

    @Override
    public String getName() {
        EngineObject o = object();
        return o == null ? "" : o.name;
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return isGroup() ? ObjectType.RPM_GROUP : ObjectType.RPM;
    }

    @Override
    public String getTypeName() {
        return getObjectType().toString();
    }

    @Override
    public String getInfo(boolean word) {
        return getTypeName() + (word ? " " : ": ") + getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RpmNode && ((RpmNode) o).handle == handle;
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
