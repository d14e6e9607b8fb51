package ui.utils.swing.geom;

import java.awt.Rectangle;

/** Tests and changes of the rectangles of drawn device objects. */
public final class GeometryUtils {

	private GeometryUtils() {
	}

	/** Whether two rectangles overlap; false when either is null or empty. */
	public static boolean intersects(Rectangle a, Rectangle b) {
		if (a == null || b == null || a.isEmpty() || b.isEmpty()) {
			return false;
		}
		return a.intersects(b);
	}

	/**
	 * Grows the rectangle by the amount on every side (at least one unit). With round, the amount is
	 * rounded up, else it is truncated.
	 */
	public static void grow(Rectangle rect, double amount, boolean round) {
		if (rect == null) {
			return;
		}
		int d = round ? (int) Math.ceil(amount) : (int) amount;
		d = Math.max(1, d);
		rect.grow(d, d);
	}
}
