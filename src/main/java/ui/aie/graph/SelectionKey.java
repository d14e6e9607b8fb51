package ui.aie.graph;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ui.core.sysdiagram.ColumnValue;
import ui.data.ResourceBackedObject;

/**
 * A selection target made of a port and some of its locks (buffers): a lock request of the
 * runtime status. Two keys are equal when port and locks are.
 */
public class SelectionKey implements ColumnValue {

    private final ConnectionEntry entry;
    private final ArrayList<BufferNode> locks;

    public SelectionKey(ConnectionEntry entry, List<BufferNode> locks) {
        this.entry = entry;
        this.locks = locks != null ? new ArrayList<>(locks) : new ArrayList<>();
    }

    /** The port the key stands for. */
    public ConnectionEntry getObject() { return entry; }

    public ArrayList<BufferNode> getLocks() { return locks; }

    @Override
    public String getName() {
        StringBuilder sb = new StringBuilder(entry != null ? entry.getName() : "");
        for (BufferNode b : locks) {
            sb.append(' ').append(b.getName());
        }
        return sb.toString();
    }

    @Override
    public String getSelectableName(Object on) { return getName(); }

    @Override
    public ResourceBackedObject getObjectType() { return entry != null ? entry.getObjectType() : null; }

    @Override
    public String getTypeName() { return entry != null ? entry.getTypeName() : ""; }

    @Override
    public String getInfo(boolean verbose) { return entry != null ? entry.getInfo(verbose) : getName(); }

    @Override
    public boolean equals(Object o) {
        return o instanceof SelectionKey && Objects.equals(entry, ((SelectionKey) o).entry) && locks.equals(((SelectionKey) o).locks);
    }

    @Override
    public int hashCode() { return Objects.hash(entry, locks); }

    @Override
    public String toString() { return getName(); }
}
