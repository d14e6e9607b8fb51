package ui.data.experiment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Walks a snapshot of a list of nodes (experiment nodes, or the members of a group); later changes
 * to the list do not disturb the walk.
 */
public class NodeIterator implements Iterator<Object> {
    private final List<Object> nodes;
    private int index;

    public NodeIterator(Collection<?> nodes) {
        this.nodes = nodes == null ? new ArrayList<>() : new ArrayList<>(nodes);
    }

    @Override
    public boolean hasNext() {
        return index < nodes.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return nodes.get(index++);
    }

    /** The same as next(), for callers that walk members of a group. */
    public Object nextNode() {
        return next();
    }
}
