/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.dY;
import com.yworks.yfiles.utils.HandledArgs;

/** Asks listeners for the tooltip of an item (getItem()); dW(text) sets it. */
public class fF extends HandledArgs {
    private final dY item;
    private final PointD location;
    private String toolTip;

    public fF(dY item, PointD location) {
        this.item = item;
        this.location = location;
    }

    public dY getItem() {
        return item;
    }

    public PointD getQueryLocation() {
        return location;
    }

    public void dW(String toolTip) {
        this.toolTip = toolTip;
    }

    public String getToolTip() {
        return toolTip;
    }
}
