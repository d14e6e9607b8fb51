package ui.views.systembuilder.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import ui.views.systembuilder.layout.AddressColors;

/**
 * Node style that draws an outline over a filled rectangle, optionally with a dashed stroke.
 */
public class FramedNodeStyle extends AbstractNodeStyle {

	private Color lineColor = AddressColors.BORDER_COLOR;

	private Color fillColor = AddressColors.FILL_COLOR;

	private boolean dashed = false;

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

	public void setDashed(boolean dashed) {
		this.dashed = dashed;
	}

	public boolean isDashed() {
		return dashed;
	}

	protected IVisual createVisual(IRenderContext context, INode node) {
		return new FramedNodeStyle.FramedPainter(node.getLayout());

	}

	/**
	 * The cached painter is reused, and its size is refreshed from the current node layout.
	 */
	protected IVisual updateVisual(IRenderContext context, IVisual cached, INode node) {
		FramedNodeStyle.FramedPainter painter = (FramedNodeStyle.FramedPainter) cached;
		painter.updateColors(getFillColor(), getLineColor(), node.getLayout());
		return painter;
	}

	protected class FramedPainter implements IVisual {

		private Rectangle2D fillRect = new Rectangle2D.Double();

		private IRectangle bounds;

		private Rectangle outlineRect;

		public FramedPainter(IRectangle bounds) {
			this.bounds = bounds;
			// Built at the origin with width and height truncated to int; paint translates it to
			// the node position.
			outlineRect = new Rectangle(0, 0, (int) this.bounds.getWidth(), (int) this.bounds.getHeight());
			fillRect.setRect(outlineRect);
		}

		/**
		 * Writes to the style rather than the painter, so every painter of this style uses the new
		 * colours on its next paint.
		 */
		public void updateColors(Color fillColor, Color lineColor, IRectangle layout) {

			FramedNodeStyle.this.fillColor = fillColor;
			FramedNodeStyle.this.lineColor = lineColor;
			this.bounds = layout;
			outlineRect.setSize((int) layout.getWidth(), (int) layout.getHeight());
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
				gfx.transform(AffineTransform.getTranslateInstance(this.bounds.getX(), bounds.getY()));
				if (isDashed())
					applyDashStroke(gfx);
				gfx.setPaint(lineColor);
				gfx.draw(outlineRect);
				// The fill comes after the outline on the same rectangle, so it covers the inner
				// half of the border line.
				gfx.setPaint(fillColor);
				gfx.fill(fillRect);
			} finally {
				gfx.setPaint(oldPaint);
				gfx.setTransform(oldTransform);
				gfx.dispose();
			}
		}

		public void applyDashStroke(Graphics2D gfx) {
			// 2 px wide; a single dash entry means 2.5 on, 2.5 off.
			gfx.setStroke(new BasicStroke(2f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 0f, new float[] { 2.5f }, 0f));
		}
	}

}
