/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b.c;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dY;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/** The items a router should route: T(nodes) the edges at these nodes, U(items) these edges. */
public class AffectedItems {
    private final Set<INode> nodes = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<dY> edges = Collections.newSetFromMap(new IdentityHashMap<>());

    public void T(Set<INode> nodes) {
        this.nodes.clear();
        if (nodes != null) {
            this.nodes.addAll(nodes);
        }
    }

    public void U(Set<? extends dY> edges) {
        this.edges.clear();
        if (edges != null) {
            this.edges.addAll(edges);
        }
    }

    public boolean isEmpty() {
        return nodes.isEmpty() && edges.isEmpty();
    }

    public boolean affects(com.yworks.yfiles.graph.dF edge) {
        return edges.contains(edge) || nodes.contains(edge.nZ()) || nodes.contains(edge.oa());
    }
}
