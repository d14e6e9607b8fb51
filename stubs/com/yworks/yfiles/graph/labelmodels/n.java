/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.labelmodels;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.graph.dP;

/** A label layout parameter: it places a label through its model. */
public interface n {
    LabelModel getModel();

    default IOrientedRectangle getGeometry(dP label) {
        return getModel().getGeometry(label, this);
    }
}
