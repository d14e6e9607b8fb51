/*
 * Node style whose painter fills and outlines the node rectangle and can add a dashed marker line
 * through its middle. The style holds the colors and the two line flags, and the painter reads
 * them each time it paints. The painter fixes its fill and outline rectangles from the layout when
 * it is created, while the marker lines read the stored layout at paint time.
 */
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
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import ui.views.systembuilder.layout.AddressColors;

/*
 * Node style that fills and outlines the node and can draw a dashed
 * straight or zigzag line across its middle.
 */
public class LineMarkerStyle extends AbstractNodeStyle {

	private Color lineColor = AddressColors.BORDER_COLOR;

	/**
	 * The fill defaults to the background color, while the outline defaults to the border color.
	 */
	private Color fillColor = AddressColors.BACKGROUND_COLOR;

	private boolean straight;

	private boolean zigzag;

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

	public boolean isStraight() {
		return straight;
	}

	public void setStraight(boolean straight) {
		this.straight = straight;
	}

	public void setZigzag(boolean zigzag) {
		this.zigzag = zigzag;
	}

	public boolean isZigzag() {
		return zigzag;
	}

	/**
	 * Each call builds a new painter from the node's layout.
	 */
	protected IVisual createVisual(IRenderContext context, INode node) {
		return new LineMarkerStyle.LineMarkerPainter(node.getLayout());

	}

	protected class LineMarkerPainter implements IVisual {

		private Rectangle2D fillRect = new Rectangle2D.Double();

		private IRectangle bounds;

		private Rectangle outlineRect;

		public LineMarkerPainter(IRectangle bounds) {
			this.bounds = bounds;
			// The layout's own x and y are kept and no translation is applied, so drawing happens
			// in layout coordinates; all four values are truncated to int.
			outlineRect = new Rectangle((int) this.bounds.getX(), (int) this.bounds.getY(), (int) this.bounds.getWidth(),
					(int) this.bounds.getHeight());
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
				// Fill first, then outline, so the fill does not cover the border.
				gfx.setPaint(fillColor);
				gfx.fill(fillRect);
				gfx.setPaint(lineColor);
				gfx.draw(outlineRect);
				// When both flags are set, only the zigzag is drawn.
				if (isZigzag())
					drawZigzagLine(gfx);
				else if (isStraight())
					drawStraightLine(gfx);
			} finally {
				gfx.setPaint(oldPaint);
				gfx.setTransform(oldTransform);
				gfx.dispose();
			}
		}

		private void drawStraightLine(Graphics2D gfx) {

			// 2 px wide with 3 px dashes and 3 px gaps; the line always uses BORDER_COLOR, not
			// lineColor.
			gfx.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0f, new float[] { 3f }, 0f));
			gfx.setPaint(AddressColors.BORDER_COLOR);
			gfx.draw(new Line2D.Double(bounds.getX(), bounds.getY() + bounds.getHeight() / 2, bounds.getX() + bounds.getWidth(), bounds.getY()
					+ bounds.getHeight() / 2));

		}

		private void drawZigzagLine(Graphics2D gfx) {

			gfx.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0f, new float[] { 3f }, 0f));
			gfx.setPaint(AddressColors.BORDER_COLOR);

			// For a node at (0,0) sized 60 x 40 the points are (0,20), (20,20), (30,10), (30,30),
			// (40,20) and (60,20): flat for the first third, up to a quarter of the height,
			// straight down to three quarters, back to the middle at two thirds, then flat to the
			// right edge.
			Point p1 = new Point((int) bounds.getX(), (int) (bounds.getY() + bounds.getHeight() / 2));
			Point p2 = new Point((int) (bounds.getX() + bounds.getWidth() / 3), (int) (bounds.getY() + bounds.getHeight() / 2));
			Point p3 = new Point((int) (bounds.getX() + (bounds.getWidth() / 2)), (int) ((bounds.getY() + bounds.getHeight() / 4)));
			Point p4 = new Point((int) (bounds.getX() + (bounds.getWidth() / 2)), (int) ((bounds.getY() + bounds.getHeight() / 2 + bounds.getHeight() / 4)));
			Point p5 = new Point((int) (bounds.getX() + (2 * bounds.getWidth()) / 3), (int) (bounds.getY() + bounds.getHeight() / 2));
			Point p6 = new Point((int) (bounds.getX() + (bounds.getWidth())), (int) (bounds.getY() + bounds.getHeight() / 2));

			gfx.drawLine(p1.x, p1.y, p2.x, p2.y);
			gfx.drawLine(p2.x, p2.y, p3.x, p3.y);
			gfx.drawLine(p3.x, p3.y, p4.x, p4.y);
			gfx.drawLine(p4.x, p4.y, p5.x, p5.y);
			gfx.drawLine(p5.x, p5.y, p6.x, p6.y);

		}

	}

}
