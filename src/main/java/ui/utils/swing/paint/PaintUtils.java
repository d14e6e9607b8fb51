package ui.utils.swing.paint;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Painting helpers. */
public final class PaintUtils {

	private PaintUtils() {
	}

	/** Fills a component's area: the size of its bounds, from the origin of its own coordinates. */
	public static void fillBounds(Graphics2D g, Rectangle bounds) {
		g.fillRect(0, 0, bounds.width, bounds.height);
	}
}
