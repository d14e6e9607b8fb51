/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.portlocationmodels;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.eb;

/** A port location parameter: it computes where a port is on its owner. */
public interface e {
    PointD getLocation(eb port);

    Object getModel();
}
