/*
 * Label style that sizes a label from its text measured in one font and paints that text in black,
 * centered in the label's layout box. The visual applies the transform returned by b, taken once
 * at creation, and rereads the label's text and layout on every paint.
 */
package ui.views.systembuilder.styles;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.styles.AbstractLabelStyle;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class TextLabelStyle extends AbstractLabelStyle {

	private Font font = new Font("SansSerif", Font.PLAIN, 10);

	private static final int HORIZONTAL_PADDING = 10;

	private static final int VERTICAL_PADDING = 10;

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	@Override
	protected IVisual createVisual(IRenderContext context, ILabel label) {
		AffineTransform transform = b(label.getLayout(), true);
		return new TextLabelPainter(label, font, transform);
	}

	/**
	 * The label text must not be null. Measured width and height get 0.5 added, are rounded up,
	 * then padded by 32 and 6: text 40.2 wide and 12.3 high gives 73 x 19. Empty text gives 32
	 * wide and 6 plus the font size high, 16 for the default 10-point font.
	 */
	@Override
	protected SizeD getPreferredSize(ILabel label) {
		// non-transformed preferred size of the text plus padding
		String text = label.getText();
		if (text.isEmpty() == false) {
			// Fractional metrics are on here and in the painter's rendering hint, so measuring and
			// painting use the same metrics setting.
			FontRenderContext frc = new FontRenderContext(font.getTransform(), true, true);
			TextLayout textLayout = new TextLayout(text, font, frc);
			Rectangle2D bounds = textLayout.getBounds();
			double width = bounds.getWidth();
			double height = textLayout.getAscent() + textLayout.getDescent();
			return new SizeD(Math.ceil(0.5d + width) + 32.0,
					Math.ceil(0.5d + height) + 6.0);
		} else {
			return new SizeD(32.0, 6 + font.getSize());
		}
	}

	/**
	 * A painter that draws the text of a label.
	 */
	private static class TextLabelPainter implements IVisual {

		private ILabel node;

		private Font labelFont;

		private AffineTransform transform;

		TextLabelPainter(ILabel node, Font labelFont, AffineTransform transform) {
			this.node = node;
			this.labelFont = labelFont;
			this.transform = transform;
		}

		@Override
		public void paint(IRenderContext context, Graphics2D g) {
			Graphics2D gfx = (Graphics2D) g.create();
			try {
				gfx.transform(transform);
				IOrientedRectangle nd = node.getLayout();
				String text = node.getText();
				if (text.isEmpty() == false) {
					FontRenderContext frc = new FontRenderContext(labelFont.getTransform(), true, true);
					TextLayout textLayout = new TextLayout(text, labelFont, frc);
					Rectangle2D bounds = textLayout.getBounds();
					// x centers the text bounds across the layout width; the baseline (height +
					// ascent - descent) / 2 centers the ascent-plus-descent box vertically: with
					// height 19, ascent 9 and descent 3 the baseline is 12.5, leaving 3.5 above
					// and below.
					gfx.setColor(Color.BLACK);
					gfx.setFont(labelFont);
					// enable fractional metrics for nicer text output
					gfx.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
							RenderingHints.VALUE_FRACTIONALMETRICS_ON);
					// center string vertically and horizontally
					gfx.drawString(text, (float) ((nd.getWidth() - bounds.getWidth()) * 0.5d),
							(float) ((nd.getHeight() + textLayout.getAscent() - textLayout.getDescent()) * 0.5d));
				}
			} finally {
				gfx.dispose();
			}
		}
	}
}
