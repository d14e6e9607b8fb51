/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.view.bj;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;
import com.yworks.yfiles.view.input.cP;

/** A label style that draws nothing and takes no room. */
public final class VoidLabelStyle extends d {
    public static final VoidLabelStyle INSTANCE = new VoidLabelStyle();

    private VoidLabelStyle() {
    }

    @Override
    protected by c(bt context, dP label) {
        return null;
    }

    @Override
    protected boolean a(bj context, RectD clip, dP label) {
        return false;
    }

    @Override
    protected boolean a(cP context, PointD location, dP label) {
        return false;
    }

    @Override
    protected boolean a(cP context, RectD box, dP label) {
        return false;
    }

    @Override
    protected SizeD F(dP label) {
        return SizeD.ZERO;
    }

    @Override
    public Object clone() {
        return this;
    }
}
