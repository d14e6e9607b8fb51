/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

import com.yworks.yfiles.graph.INode;

import java.util.ArrayList;
import java.util.List;

/**
 * Incremental hints: the nodes added with bh(node) are the ones a layout may move freely; when it
 * runs, it marks them in the layout graph so that incremental layouts keep the others in place.
 */
public class O implements aX {
    private final List<INode> nodes = new ArrayList<>();

    public void bh(INode node) {
        nodes.add(node);
    }

    public List<INode> getNodes() {
        return nodes;
    }

    public void layout(LayoutGraph graph) {
        for (INode n : nodes) {
            LayoutGraph.LNode ln = graph.getNode(n);
            if (ln != null) {
                ln.incremental = true;
            }
        }
    }
}
