package ui.utils.swing.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A change of check states in a {@link CheckboxTree}: the nodes whose state changed, the old and new value. */
public class TreeChange {

    /** What changed: the check ("viewable") state of nodes. */
    public enum Type {
        Viewable
    }

    private final Type type;
    private final List<Object> nodes;
    private final Object oldValue;
    private final Object newValue;

    public TreeChange(Type type, Collection<?> nodes, Object oldValue, Object newValue) {
        this.type = type;
        this.nodes = new ArrayList<>(nodes);
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public Type getChangeType() {
        return type;
    }

    public List<Object> getNodes() {
        return nodes;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
