package ui.utils.swing.geom.labels;

import java.awt.Font;

/** Where a label goes in its box: the font that fits the box and the text's start point. */
public class LabelLayout {

	public enum Orientation {
		HORIZONTAL, VERTICAL
	}

	public final Font font;
	public final int x;
	public final int y;
	public final Orientation orientation;

	public LabelLayout(Font font, int x, int y, Orientation orientation) {
		this.font = font;
		this.x = x;
		this.y = y;
		this.orientation = orientation;
	}
}
