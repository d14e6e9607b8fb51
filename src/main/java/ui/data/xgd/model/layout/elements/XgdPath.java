package ui.data.xgd.model.layout.elements;

import java.awt.Shape;
import java.awt.geom.Path2D;

import ui.data.xgd.XgdContext;

/** A polyline of a layout element, in the coordinates of its tile (layout units). */
public class XgdPath {

	private final double[] xs;
	private final double[] ys;

	public XgdPath(double[] xs, double[] ys) {
		if (xs.length != ys.length) {
			throw new IllegalArgumentException("x and y counts differ");
		}
		this.xs = xs.clone();
		this.ys = ys.clone();
	}

	/**
	 * The path in view coordinates: scaled by the context's scale and moved by the origin; closed
	 * when asked.
	 */
	public Shape toShape(XgdContext xgd, double originX, double originY, boolean closed) {
		Path2D.Double p = new Path2D.Double();
		for (int i = 0; i < xs.length; i++) {
			double x = originX + xs[i] * xgd.scale;
			double y = originY + ys[i] * xgd.scale;
			if (i == 0) {
				p.moveTo(x, y);
			} else {
				p.lineTo(x, y);
			}
		}
		if (closed && xs.length > 2) {
			p.closePath();
		}
		return p;
	}
}
