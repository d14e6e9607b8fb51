/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dY;
import com.yworks.yfiles.utils.A;
import com.yworks.yfiles.utils.I;
import com.yworks.yfiles.utils.IListEnumerable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** The selected items of a graph component; aqu() lists the selected nodes. */
public class GraphSelection {
    private final Set<dY> items = new LinkedHashSet<>();
    private final List<A<?>> listeners = new CopyOnWriteArrayList<>();

    public boolean isSelected(dY item) {
        return items.contains(item);
    }

    public void setSelected(dY item, boolean selected) {
        if (item == null) {
            return;
        }
        boolean changed = selected ? items.add(item) : items.remove(item);
        if (changed) {
            I<dY> args = new I<>(item);
            for (A<?> l : listeners) {
                l.onEvent(this, args);
            }
        }
    }

    public void clear() {
        for (dY item : new ArrayList<>(items)) {
            setSelected(item, false);
        }
    }

    /** The selected nodes. */
    public IListEnumerable<INode> aqu() {
        return IListEnumerable.of(of(INode.class));
    }

    public IListEnumerable<INode> getSelectedNodes() {
        return aqu();
    }

    public IListEnumerable<IEdge> getSelectedEdges() {
        return IListEnumerable.of(of(IEdge.class));
    }

    public IListEnumerable<ILabel> getSelectedLabels() {
        return IListEnumerable.of(of(ILabel.class));
    }

    public IListEnumerable<dY> getSelectedItems() {
        return IListEnumerable.of(new ArrayList<>(items));
    }

    public int size() {
        return items.size();
    }

    /** Drops items for which the test fails (e.g. items no longer in the graph). */
    public void retain(java.util.function.Predicate<dY> test) {
        for (dY item : new ArrayList<>(items)) {
            if (!test.test(item)) {
                setSelected(item, false);
            }
        }
    }

    private <T> List<T> of(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (dY item : items) {
            if (type.isInstance(item)) {
                result.add(type.cast(item));
            }
        }
        return result;
    }

    /** Told about each item whose selection changed (args I&lt;dY&gt;). */
    public void addItemSelectionChangedListener(A<?> l) {
        listeners.add(l);
    }

    public void removeItemSelectionChangedListener(A<?> l) {
        listeners.remove(l);
    }
}
