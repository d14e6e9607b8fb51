package ui.data.xgd.render;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

import ui.data.ahier.HierAttr.Direction;

/** Draws the lines of the device layer: wire segments, paths, flylines and arrow heads. */
public class LineRenderer {

	/** How the end of a flyline is marked. */
	public enum ArrowStyle {
		NONE, OPEN, FILLED
	}

	private static final float[] DASH = { 4f, 4f };

	/** The length of an arrow head, in layout units. */
	private double arrowLength = 6;

	public void setArrowLength(double arrowLength) {
		this.arrowLength = arrowLength;
	}

	/** A straight dashed line between two points, in the current stroke width. */
	public void drawFlyline(Graphics2D g, Point p0, Point p1) {
		Stroke old = g.getStroke();
		float width = old instanceof BasicStroke ? ((BasicStroke) old).getLineWidth() : 1f;
		g.setStroke(new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, DASH, 0f));
		g.drawLine(p0.x, p0.y, p1.x, p1.y);
		g.setStroke(old);
	}

	/** An arrow head at the end point of the line. */
	public void drawArrow(Graphics2D g, Line2D line, ArrowStyle style) {
		if (style == null || style == ArrowStyle.NONE) {
			return;
		}
		Shape head = arrowHead(line.getX1(), line.getY1(), line.getX2(), line.getY2());
		if (head == null) {
			return;
		}
		if (style == ArrowStyle.FILLED) {
			g.fill(head);
		} else {
			g.draw(head);
		}
	}

	private Shape arrowHead(double x1, double y1, double x2, double y2) {
		double dx = x2 - x1;
		double dy = y2 - y1;
		double len = Math.hypot(dx, dy);
		if (len == 0) {
			return null;
		}
		double ux = dx / len;
		double uy = dy / len;
		double bx = x2 - ux * arrowLength;
		double by = y2 - uy * arrowLength;
		double w = arrowLength / 2;
		Path2D.Double p = new Path2D.Double();
		p.moveTo(x2, y2);
		p.lineTo(bx - uy * w, by + ux * w);
		p.lineTo(bx + uy * w, by - ux * w);
		p.closePath();
		return p;
	}

	/**
	 * A wire segment. With marked, the end the signal flows to gets a filled arrow head: the end
	 * point for an output, the start point for an input; no head for other directions.
	 */
	public void drawSegment(Graphics2D g, Line2D line, boolean marked, Direction direction) {
		g.draw(line);
		if (!marked || direction == null) {
			return;
		}
		Shape head = null;
		if (direction == Direction.OUT) {
			head = arrowHead(line.getX1(), line.getY1(), line.getX2(), line.getY2());
		} else if (direction == Direction.IN) {
			head = arrowHead(line.getX2(), line.getY2(), line.getX1(), line.getY1());
		}
		if (head != null) {
			g.fill(head);
		}
	}

	public void drawPath(Graphics2D g, Shape path) {
		if (path != null) {
			g.draw(path);
		}
	}
}
