/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Manages folding views of a master graph: mp() creates a view; the collapsed groups, their folder
 * states (P(group)) and the converters (a(X) for folder nodes, a(Y) for folding edges) are shared
 * by its views. h(test) decides which groups start collapsed when a view first sees them.
 */
public class bj {
    private final dM master;
    private X nodeConverter = new X();
    private Y edgeConverter = new Y();
    private Predicate<INode> initiallyCollapsed = n -> false;
    private final Map<INode, aZ> states = new IdentityHashMap<>();
    private final Set<INode> collapsed = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<INode> seen = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<FoldingView> views = new ArrayList<>();
    private boolean disposed;

    public bj(dM master) {
        this.master = master;
    }

    /** A new folding view. */
    public dL mp() {
        FoldingView view = new FoldingView(this);
        views.add(view);
        return view;
    }

    public void a(X converter) {
        this.nodeConverter = converter == null ? new X() : converter;
        invalidate();
    }

    public void a(Y converter) {
        this.edgeConverter = converter == null ? new Y() : converter;
        invalidate();
    }

    public void h(Predicate<INode> initiallyCollapsed) {
        this.initiallyCollapsed = initiallyCollapsed == null ? n -> false : initiallyCollapsed;
    }

    public X getFolderNodeConverter() {
        return nodeConverter;
    }

    public Y getFoldingEdgeConverter() {
        return edgeConverter;
    }

    /** The master graph. */
    public dM mo() {
        return master;
    }

    /** The folder state of a master group node (created on first use). */
    public aZ P(INode masterGroup) {
        return states.computeIfAbsent(masterGroup, g -> new aZ());
    }

    public boolean isCollapsed(INode masterGroup) {
        if (masterGroup != null && !seen.contains(masterGroup) && master.y(masterGroup)) {
            seen.add(masterGroup);
            if (initiallyCollapsed.test(masterGroup)) {
                collapsed.add(masterGroup);
            }
        }
        return collapsed.contains(masterGroup);
    }

    void setCollapsed(INode masterGroup, boolean collapse) {
        seen.add(masterGroup);
        if (collapse) {
            collapsed.add(masterGroup);
        } else {
            collapsed.remove(masterGroup);
        }
        invalidate();
    }

    void invalidate() {
        for (FoldingView v : views) {
            v.invalidate();
        }
    }

    /** Detaches all views from the master graph. */
    public void dispose() {
        disposed = true;
        for (FoldingView v : views) {
            v.dispose();
        }
        views.clear();
    }

    public boolean isDisposed() {
        return disposed;
    }
}
