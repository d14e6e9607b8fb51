/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

/** An arrow head of a type and a paint. */
public class Arrow implements IArrow {
    public static final IArrow NONE = IArrow.NONE;

    private final ArrowType type;
    private final Paint paint;
    private final double scale;

    public Arrow(ArrowType type, Paint paint) {
        this(type, paint, 1);
    }

    public Arrow(ArrowType type, Paint paint, double scale) {
        this.type = type;
        this.paint = paint;
        this.scale = scale;
    }

    public ArrowType getType() {
        return type;
    }

    public Paint getPaint() {
        return paint;
    }

    public double getLength() {
        switch (type) {
        case NONE:
        case CROSS:
            return 0;
        case SHORT:
            return 5 * scale;
        case TRIANGLE:
        case DIAMOND:
            return 10 * scale;
        case CIRCLE:
            return 6 * scale;
        default:
            return 8 * scale;
        }
    }

    public void paint(Graphics2D g, PointD tip, PointD d) {
        if (type == ArrowType.NONE || d == null) {
            return;
        }
        double len = getLength();
        double half = (type == ArrowType.TRIANGLE ? 4.5 : 3.5) * scale;
        double nx = -d.y, ny = d.x;
        double bx = tip.x - d.x * len, by = tip.y - d.y * len;
        Paint old = g.getPaint();
        g.setPaint(paint == null ? Color.BLACK : paint);
        switch (type) {
        case SIMPLE: {
            java.awt.Stroke os = g.getStroke();
            g.setStroke(new BasicStroke((float) scale));
            g.draw(new Line2D.Double(tip.x, tip.y, bx + nx * half, by + ny * half));
            g.draw(new Line2D.Double(tip.x, tip.y, bx - nx * half, by - ny * half));
            g.setStroke(os);
            break;
        }
        case CIRCLE:
            g.fill(new Ellipse2D.Double(tip.x - d.x * len / 2 - len / 2, tip.y - d.y * len / 2 - len / 2, len, len));
            break;
        case CROSS: {
            java.awt.Stroke os = g.getStroke();
            g.setStroke(new BasicStroke((float) scale));
            g.draw(new Line2D.Double(tip.x + (nx - d.x) * half, tip.y + (ny - d.y) * half, tip.x - (nx - d.x) * half,
                    tip.y - (ny - d.y) * half));
            g.setStroke(os);
            break;
        }
        case DIAMOND: {
            Path2D.Double p = new Path2D.Double();
            double mx = tip.x - d.x * len / 2, my = tip.y - d.y * len / 2;
            p.moveTo(tip.x, tip.y);
            p.lineTo(mx + nx * half, my + ny * half);
            p.lineTo(bx, by);
            p.lineTo(mx - nx * half, my - ny * half);
            p.closePath();
            g.fill(p);
            break;
        }
        default: {
            Path2D.Double p = new Path2D.Double();
            p.moveTo(tip.x, tip.y);
            p.lineTo(bx + nx * half, by + ny * half);
            if (type == ArrowType.DEFAULT) {
                p.lineTo(tip.x - d.x * len * 0.75, tip.y - d.y * len * 0.75);
            }
            p.lineTo(bx - nx * half, by - ny * half);
            p.closePath();
            g.fill(p);
        }
        }
        g.setPaint(old);
    }
}
