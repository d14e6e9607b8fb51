/*
 * Turns a lock group spec of lock and node names into the BufferNode and Channel objects found in
 * the given maps, and presents the group as a selectable column value. All lookups happen once in
 * the constructor, so later changes to the maps do not reach the group; a name missing from its
 * map is dropped, which can leave either list empty.
 */
package ui.aie.graph;

import java.util.ArrayList;
import java.util.Map;

import ui.aie.graph.model.json.GraphModel;
import ui.core.model.ObjectTypes;
import ui.core.sysdiagram.ColumnValue;
import ui.data.ResourceBackedObject;

/** A group of locks shared by a set of nodes of the AIE graph (resolved from their names). */
public class LockGroup implements ColumnValue {

    private final String name;
    private final ArrayList<BufferNode> locks = new ArrayList<>();
    private final ArrayList<Channel> nodes = new ArrayList<>();

    /** Names the file gives that are not locks or kept nodes are left out. */
    public LockGroup(String name, GraphModel.LockGroupSpec spec, Map<String, BufferNode> lockMap, Map<String, Channel> nodeMap) {
        this.name = name;
        // Spec order is kept, and a name listed twice adds the same lock twice because nothing
        // checks for duplicates.
        for (String l : spec.getLocks()) {
            BufferNode lock = lockMap.get(l);
            if (lock != null) {
                locks.add(lock);
            }
        }
        for (String n : spec.getNodes()) {
            Channel node = nodeMap.get(n);
            if (node != null) {
                nodes.add(node);
            }
        }
    }

    @Override
    public String getName() { return name; }

    /**
     * This is the group's own list, so changing it changes the group.
     */
    public ArrayList<BufferNode> getLocks() { return locks; }

    public ArrayList<Channel> getNodes() { return nodes; }

    public boolean contains(Object o) { return locks.contains(o) || nodes.contains(o); }

    @Override
    public String getSelectableName(Object on) { return name; }

    @Override
    public ResourceBackedObject getObjectType() { return ObjectTypes.FRANK_AIE_BUFFER_INSTANCE; }

    @Override
    public String getTypeName() { return getObjectType().getName(); }

    /**
     * Verbose text counts only the resolved locks, not the nodes: a group "g" with three locks
     * found gives "Lock group: g (3 locks)".
     */
    @Override
    public String getInfo(boolean verbose) { return "Lock group: " + name + (verbose ? " (" + locks.size() + " locks)" : ""); }

    @Override
    public String toString() { return name; }
}
