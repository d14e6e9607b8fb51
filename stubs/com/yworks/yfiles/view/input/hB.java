/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.utils.HandledArgs;

/** Asks listeners for the tooltip at a world location (aAV()); dW(text) sets it. */
public class hB extends HandledArgs {
    private final PointD location;
    private String toolTip;

    public hB(PointD location) {
        this.location = location;
    }

    public PointD aAV() {
        return location;
    }

    public void dW(String toolTip) {
        this.toolTip = toolTip;
    }

    public String getToolTip() {
        return toolTip;
    }
}
