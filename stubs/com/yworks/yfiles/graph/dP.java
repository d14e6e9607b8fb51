/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.geometry.i;
import com.yworks.yfiles.graph.labelmodels.n;
import com.yworks.yfiles.graph.styles.ILabelStyle;

/** A label: text on an owner, placed by its layout parameter, drawn by its style. */
public interface dP extends dY {
    String getText();

    /** The oriented box, computed by the parameter's model. */
    i getLayout();

    SizeD getPreferredSize();

    n getLayoutParameter();

    ILabelStyle getStyle();

    dR getOwner();
}
