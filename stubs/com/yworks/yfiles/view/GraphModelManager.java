/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

/** How a graph component layers its items: a(policy) sets where edges go relative to nodes. */
public class GraphModelManager {
    private bc edgePolicy = bc.cFd;
    private boolean labelsOnTop = true;

    public void a(bc policy) {
        this.edgePolicy = policy == null ? bc.cFd : policy;
    }

    public bc getEdgePolicy() {
        return edgePolicy;
    }

    public boolean isLabelsOnTop() {
        return labelsOnTop;
    }

    public void setLabelsOnTop(boolean labelsOnTop) {
        this.labelsOnTop = labelsOnTop;
    }
}
