package ui.utils.swing.geom;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

/** Helpers for the rectangles of drawn objects. */
public final class RectUtils {

	/** The space kept around a rectangle that is zoomed to, in model units. */
	public static final int VIEW_MARGIN = 8;

	private RectUtils() {
	}

	/** The smallest rectangle holding all of them; null for none. */
	public static Rectangle union(Collection<Rectangle> rects) {
		Rectangle out = null;
		if (rects != null) {
			for (Rectangle r : rects) {
				if (r == null) {
					continue;
				}
				if (out == null) {
					out = new Rectangle(r);
				} else {
					out.add(r);
				}
			}
		}
		return out;
	}

	/** The area a zoom to the rectangle shows: the rectangle with VIEW_MARGIN on every side. */
	public static Rectangle2D toViewRect(Rectangle r) {
		return new Rectangle2D.Double(r.x - VIEW_MARGIN, r.y - VIEW_MARGIN, r.width + 2.0 * VIEW_MARGIN,
				r.height + 2.0 * VIEW_MARGIN);
	}
}
