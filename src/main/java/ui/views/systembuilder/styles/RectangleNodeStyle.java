/*
 * Draws each node as an axis-aligned rectangle. The style hands a new RectangleVisual the node's
 * layout, and the visual fills that area with the interior colour and then outlines it with the
 * border colour. The visual reads both colours from its enclosing style each time it paints, so
 * setter calls show up on the next repaint of visuals that already exist.
 */
package ui.views.systembuilder.styles;

import com.yworks.yfiles.geometry.k;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import ui.views.systembuilder.layout.AddressColors;

public class RectangleNodeStyle extends com.yworks.yfiles.graph.styles.f {
	private Color borderColor = AddressColors.BORDER_COLOR;
	private Color interiorColor = AddressColors.BACKGROUND_COLOR;

	// Getters / Setters for border and interior color

	public Color getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	public Color getInteriorColor() {
		return interiorColor;
	}

	public void setInteriorColor(Color interiorColor) {
		this.interiorColor = interiorColor;
	}

	// Create the visualization for each node
	protected by c(bt context, INode node) {
		return new RectangleVisual(node.getLayout());
	}

	public class RectangleVisual implements by {

		private k bounds;
		private Rectangle boundsRect;

		/**
		 * The rectangle is built at the origin and shifted to the node when painted. Both sizes
		 * are cast to int, dropping fractions, so a size of 40.5 becomes 40.
		 */
		public RectangleVisual(k bounds){
			this.bounds = bounds;

			// The rectangle calculated on (0,0)
			// with the size of the node
			boundsRect = new Rectangle(0,0,
									(int)this.bounds.cO(),
									(int)this.bounds.getHeight());

		}

		@Override
		public void a(bt context, Graphics2D gr) {
			// The drawing happens on a copy of the caller's graphics, so the translation and paint
			// set here never reach other visuals, and the copy is disposed in finally.
			Graphics2D cloneGr = (Graphics2D) gr.create();
			Paint oldPaint = cloneGr.getPaint();
			AffineTransform oldTransform = cloneGr.getTransform();

			try {
				cloneGr.transform(
						AffineTransform
								.getTranslateInstance(bounds.getX(), bounds.getY()));
				cloneGr.setPaint(interiorColor);
				cloneGr.fill(boundsRect);
				cloneGr.setPaint(borderColor);
				cloneGr.draw(boundsRect);
			} finally {
				cloneGr.setPaint(oldPaint);
				cloneGr.setTransform(oldTransform);
				cloneGr.dispose();
			}
		}
	}
}
