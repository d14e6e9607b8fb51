/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.RectD;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/** The shapes a ShapeNodeStyle draws. */
public enum ShapeNodeShape {
    /**
     * Only seven shapes exist in this stub, while the yFiles enum also has others, such as the
     * star and sheared-rectangle shapes.
     */
    RECTANGLE, ROUND_RECTANGLE, ELLIPSE, TRIANGLE, DIAMOND, HEXAGON, OCTAGON;

    /** The shape filling the given box. */
    public Shape createShape(RectD r) {
        double x = r.x, y = r.y, w = Math.max(0, r.width), h = Math.max(0, r.height);
        switch (this) {
        case ROUND_RECTANGLE:
            double arc = Math.min(10, Math.min(w, h) / 2) * 2;
            return new RoundRectangle2D.Double(x, y, w, h, arc, arc);
        case ELLIPSE:
            return new Ellipse2D.Double(x, y, w, h);
        case TRIANGLE:
            return polygon(x + w / 2, y, x + w, y + h, x, y + h);
        case DIAMOND:
            return polygon(x + w / 2, y, x + w, y + h / 2, x + w / 2, y + h, x, y + h / 2);
        case HEXAGON:
            double q = w / 4;
            return polygon(x + q, y, x + w - q, y, x + w, y + h / 2, x + w - q, y + h, x + q, y + h, x, y + h / 2);
        case OCTAGON:
            double c = Math.min(w, h) * 0.29;
            return polygon(x + c, y, x + w - c, y, x + w, y + c, x + w, y + h - c, x + w - c, y + h, x + c, y + h, x,
                    y + h - c, x, y + c);
        default:
            return new Rectangle2D.Double(x, y, w, h);
        }
    }

    private static Shape polygon(double... xy) {
        Path2D.Double p = new Path2D.Double();
        p.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            p.lineTo(xy[i], xy[i + 1]);
        }
        p.closePath();
        return p;
    }
}
