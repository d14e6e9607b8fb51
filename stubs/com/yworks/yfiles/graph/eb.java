/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.portlocationmodels.e;
import com.yworks.yfiles.graph.styles.IPortStyle;

/** A port: a point on its owner (a node) where edges attach. */
public interface eb extends dR {
    ed getOwner();

    e getLocationParameter();

    IPortStyle getStyle();

    /** The location, computed from the location parameter and the owner. */
    default PointD getLocation() {
        return getLocationParameter().getLocation(this);
    }
}
