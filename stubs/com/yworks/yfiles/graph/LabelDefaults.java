/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.graph.labelmodels.n;
import com.yworks.yfiles.graph.styles.D;

/** Style and layout parameter given to new labels. */
public class LabelDefaults {
    private D style;
    private n layoutParameter;

    public D getStyle() {
        return style;
    }

    public void setStyle(D style) {
        this.style = style;
    }

    public n getLayoutParameter() {
        return layoutParameter;
    }

    public void setLayoutParameter(n layoutParameter) {
        this.layoutParameter = layoutParameter;
    }
}
