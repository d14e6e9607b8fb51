package ui.views.systembuilder.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import ui.views.systembuilder.layout.AddressColors;

/**
 * Node style that draws a plain outlined, filled box.
 */
public class BoxNodeStyle extends AbstractNodeStyle {

	private Color lineColor = AddressColors.BORDER_COLOR;
	
	private Color fillColor = AddressColors.FILL_COLOR;

	/**
	 * @return the lineColor
	 */
	public Color getLineColor() {
		return lineColor;
	}

	/**
	 * @param lineColor
	 *            the lineColor to set
	 */
	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}
	
	/**
	 * @return the fillColor
	 */
	public Color getFillColor() {
		return fillColor;
	}

	/**
	 * @param fillColor
	 *            the fillColor to set
	 */
	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

	protected IVisual createVisual(IRenderContext context, INode node) {
		return new BoxNodeStyle.BoxPainter(node.getLayout());

	}

	protected class BoxPainter implements IVisual {

		private Rectangle2D fillRect = new Rectangle2D.Double();

		private IRectangle bounds;

		private Rectangle outlineRect;

		public BoxPainter(IRectangle bounds) {
			this.bounds = bounds;
			// Built at the origin and truncated to int; the translate in paint moves it to the
			// node position.
			outlineRect = new Rectangle(0,0, (int)this.bounds.getWidth(), (int) this.bounds.getHeight());
			fillRect.setRect(outlineRect);
		}

		@Override
		public void paint(IRenderContext ctx, Graphics2D graphics) {

			// cache the paint in order to restore at the end of the painting
			Graphics2D gfx = (Graphics2D) graphics.create();
			Paint oldPaint = gfx.getPaint();
			// cache the transformation in order to restore at the end of the
			// painting
			AffineTransform oldTransform = gfx.getTransform();
			try {
				// since the shape is painted at position (0,0)
				// we have to translate the coordinate system
				gfx.transform(AffineTransform.getTranslateInstance(bounds.getX(), bounds.getY()));
				// Drawn on a copy of the graphics, so the caller's context keeps its own state.
				gfx.setPaint(lineColor);
				gfx.draw(outlineRect);
				// The fill is drawn after the outline on the same rectangle and covers its inner
				// half.
				gfx.setPaint(fillColor);
				gfx.fill(outlineRect);
			} finally {
				gfx.setPaint(oldPaint);
				gfx.setTransform(oldTransform);
				gfx.dispose();
			}
		}
	}
}
