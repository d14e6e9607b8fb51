/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.utils.IListEnumerable;

import java.util.ArrayList;
import java.util.List;

/** An edge between two ports, with bends; nZ() and oa() are its source and target nodes. */
public interface dF extends dR {
    IPort getSourcePort();

    IPort getTargetPort();

    IEdgeStyle getStyle();

    /** The bend locations, from source to target. */
    IListEnumerable<PointD> getBendLocations();

    default INode nZ() {
        ed owner = getSourcePort() == null ? null : getSourcePort().getOwner();
        return owner instanceof INode ? (INode) owner : null;
    }

    default INode oa() {
        ed owner = getTargetPort() == null ? null : getTargetPort().getOwner();
        return owner instanceof INode ? (INode) owner : null;
    }

    /** Source port location, bends, target port location. */
    default List<PointD> getControlPoints() {
        List<PointD> pts = new ArrayList<>();
        pts.add(getSourcePort().getLocation());
        for (PointD p : getBendLocations()) {
            pts.add(p);
        }
        pts.add(getTargetPort().getLocation());
        return pts;
    }
}
