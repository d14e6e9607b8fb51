package ui.utils.swing.geom.labels;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import ui.utils.TextAlignment;

/**
 * Fits a label into a box: the font is sized to the box height (between a minimum and maximum
 * size) and narrowed until the text fits the box width, then the text is aligned in the box.
 */
public class LabelLayouter {

	private final Font baseFont;
	private final int minSize;
	private final int maxSize;

	public LabelLayouter(Font baseFont, int minSize, int maxSize) {
		this.baseFont = baseFont;
		this.minSize = minSize;
		this.maxSize = maxSize;
	}

	public LabelLayout layout(Graphics2D g, Rectangle box, String text, LabelLayout.Orientation orientation,
			TextAlignment.Horizontal hAlign, TextAlignment.Vertical vAlign) {
		boolean vertical = orientation == LabelLayout.Orientation.VERTICAL;
		int across = vertical ? box.width : box.height;
		int along = vertical ? box.height : box.width;
		int size = Math.max(minSize, Math.min(maxSize, across));
		Font font = baseFont.deriveFont((float) size);
		FontMetrics fm = g.getFontMetrics(font);
		while (size > minSize && fm.stringWidth(text) > along) {
			size--;
			font = baseFont.deriveFont((float) size);
			fm = g.getFontMetrics(font);
		}
		int width = fm.stringWidth(text);
		// Vertical text is turned by -90 degrees (read bottom to top): its ascent and descent lie
		// across the box width, its length along the box height, and its start point is its bottom end.
		int x;
		switch (hAlign) {
		case RIGHT:
		case TRAILING:
			x = vertical ? box.x + box.width - fm.getDescent() : box.x + box.width - width;
			break;
		case CENTER:
			x = vertical ? box.x + (box.width + fm.getAscent() - fm.getDescent()) / 2 : box.x + (box.width - width) / 2;
			break;
		default:
			x = vertical ? box.x + fm.getAscent() : box.x;
		}
		int y;
		switch (vAlign) {
		case TOP:
			y = vertical ? box.y + width : box.y + fm.getAscent();
			break;
		case BOTTOM:
			y = vertical ? box.y + box.height : box.y + box.height - fm.getDescent();
			break;
		default:
			y = vertical ? box.y + (box.height + width) / 2 : box.y + (box.height + fm.getAscent() - fm.getDescent()) / 2;
		}
		return new LabelLayout(font, x, y, orientation);
	}
}
