/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.utils.IListEnumerable;

import java.util.ArrayList;
import java.util.List;

/** Grouping queries of a graph: ac(node) lists all descendants of a group node. */
public class dw {
    private final dM graph;

    public dw(dM graph) {
        this.graph = graph;
    }

    /** All descendants, parents before their children. */
    public IListEnumerable<INode> ac(INode group) {
        List<INode> result = new ArrayList<>();
        collect(group, result);
        return IListEnumerable.of(result);
    }

    private void collect(INode group, List<INode> result) {
        for (INode child : graph.v(group)) {
            result.add(child);
            collect(child, result);
        }
    }

    public INode getParent(INode node) {
        return graph.getParent(node);
    }

    public boolean isGroupNode(INode node) {
        return graph.y(node);
    }
}
