/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.O;

import java.util.ArrayList;
import java.util.List;

/** The edges of a graph. */
public class GraphEdge implements IEdge {
    private IPort sourcePort;
    private IPort targetPort;
    private IEdgeStyle style;
    private Object tag;
    final List<PointD> bends = new ArrayList<>();
    final O<ILabel> labels = new O<>();

    public GraphEdge(IPort sourcePort, IPort targetPort, IEdgeStyle style) {
        this.sourcePort = sourcePort;
        this.targetPort = targetPort;
        this.style = style;
    }

    public IPort getSourcePort() {
        return sourcePort;
    }

    public IPort getTargetPort() {
        return targetPort;
    }

    void setPorts(IPort source, IPort target) {
        this.sourcePort = source;
        this.targetPort = target;
    }

    public IEdgeStyle getStyle() {
        return style;
    }

    void setStyle(IEdgeStyle style) {
        this.style = style;
    }

    public IListEnumerable<PointD> getBendLocations() {
        return IListEnumerable.of(new ArrayList<>(bends));
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public IListEnumerable<ILabel> getLabels() {
        return labels;
    }

    @Override
    public String toString() {
        return "edge " + nZ() + " -> " + oa();
    }
}
