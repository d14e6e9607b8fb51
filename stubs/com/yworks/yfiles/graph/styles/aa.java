/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.GeneralPath;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.view.Pen;

import java.util.List;

/** Renders a PolylineEdgeStyle: straight segments through the bends, pen and arrows from the style. */
public class aa extends PathBasedEdgeStyleRenderer<PolylineEdgeStyle> {
    public aa() {
        super(PolylineEdgeStyle.class);
    }

    @Override
    protected GeneralPath createPath() {
        GeneralPath path = new GeneralPath();
        List<PointD> pts = uX().getControlPoints();
        path.moveTo(pts.get(0));
        for (int i = 1; i < pts.size(); i++) {
            path.lineTo(pts.get(i));
        }
        return path;
    }

    @Override
    protected Pen getPen() {
        return getStyle() == null ? Pen.BLACK : getStyle().getPen();
    }

    @Override
    protected IArrow getSourceArrow() {
        return getStyle() == null ? IArrow.NONE : getStyle().getSourceArrow();
    }

    @Override
    protected IArrow getTargetArrow() {
        return getStyle() == null ? IArrow.NONE : getStyle().getTargetArrow();
    }

    @Override
    protected double getSmoothingLength() {
        return getStyle() == null ? 0 : getStyle().getSmoothingLength();
    }
}
