package ui.data.device;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;

/** The outline sites are drawn with, made from a site's bounds. */
public enum SiteShape {
	RECTANGLE, ROUNDED, OVAL;

	public Shape getShape(Rectangle r) {
		switch (this) {
		case ROUNDED:
			double arc = Math.min(r.width, r.height) / 3.0;
			return new RoundRectangle2D.Double(r.x, r.y, r.width, r.height, arc, arc);
		case OVAL:
			return new Ellipse2D.Double(r.x, r.y, r.width, r.height);
		default:
			return new Rectangle(r);
		}
	}
}
