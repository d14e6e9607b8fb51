/*
 * Pairs one node of a simulation tree with the simulation record it belongs to. Name, type and id
 * come from the node's optional inner node, and each has a fallback when a field is unset.
 * Identity is the pair of node id and record id, so items with equal node ids from different
 * records stay distinct.
 */
package ui.data.simulation;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.views.simulation.model.SimulationRecord;
import ui.views.waveform.executive.protobuf.WVTree;

/**
 * An object of a simulation shown in one of its trees (a signal, a process...): the simulation
 * and the tree node the simulator sent for it.
 */
public class SimulationTreeItem implements SelectableObject {

    protected final SimulationRecord record;
    protected final WVTree.WVTreeNode node;

    public SimulationTreeItem(SimulationRecord record, WVTree.WVTreeNode node) {
        this.record = record;
        this.node = node;
    }

    public SimulationRecord getRecord() {
        return record;
    }

    public WVTree.WVTreeNode getNode() {
        return node;
    }

    /** The simulator's id of the object, 0 when the node has none. */
    public long getID() {
        return node.hasNode() && node.getNode().hasID() ? node.getNode().getID() : 0L;
    }

    @Override
    public String getName() {
        if (node.hasNode() && node.getNode().hasName()) {
            return node.getNode().getName();
        }
        // Without an inner name, the first column value is used instead; a node with no columns
        // gives an empty name.
        return node.getColumnValuesCount() > 0 ? node.getColumnValues(0) : "";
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
        // Falls back to the object type's name when the node carries no kind.
        return node.hasNode() && node.getNode().hasKind() ? node.getNode().getKind() : getObjectType().getName();
    }

    @Override
    public String getInfo(boolean word) {
        // With a type name of Scope and a name of top, word true gives "Scope top" and false gives
        // "Scope: top".
        return getTypeName() + (word ? " " : ": ") + getName();
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same class, so a SimulationScope never equals a plain item with the
        // same ids. Nodes without an id all share id 0 within a record and so compare equal.
        return o != null && o.getClass() == getClass() && ((SimulationTreeItem) o).getID() == getID()
                && ((SimulationTreeItem) o).record.getId() == record.getId();
    }

    @Override
    public int hashCode() {
        // Combines the same two ids as equals, which keeps hashing consistent with equality.
        return Long.hashCode(getID()) * 31 + Long.hashCode(record.getId());
    }

    @Override
    public String toString() {
        return getName();
    }
}
