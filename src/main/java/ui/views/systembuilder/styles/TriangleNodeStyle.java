/*
 * Draws each node as a triangle. The style hands a new TriangleVisual the node's layout, and the
 * visual builds the polygon once at the origin. When painting, it shifts the polygon to the
 * layout's corner, fills it with the interior colour and outlines it with the border colour.
 * Colours are read from the enclosing style at paint time, so setter changes reach visuals that
 * already exist.
 */
package ui.views.systembuilder.styles;

import com.yworks.yfiles.geometry.k;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.geom.AffineTransform;

import ui.views.systembuilder.layout.AddressColors;

public class TriangleNodeStyle extends com.yworks.yfiles.graph.styles.f {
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
		return new TriangleVisual(node.getLayout());
	}

	public class TriangleVisual implements by {

		private k bounds;
		private Polygon triangle;

		public TriangleVisual(k bounds){
			this.bounds = bounds;

			// The triangle calculated on (0,0)
			// with the size of the node
			double boundsX0 = 0;
			// The three points are (0,0), (X1, half the height) and (0, height), with every
			// coordinate truncated to int.
			int boundsX1 = (int)(boundsX0 + this.bounds.cO());
			int boundsX2 = (int)boundsX0;
			int[] boundsX = {(int)boundsX0, boundsX1, boundsX2};

			int boundsY0 = 0;
			// The height is cast to int before the integer halving, so a height of 51.9 gives 51
			// and a middle y of 25.
			int boundsY1 = ((int)this.bounds.getHeight() / 2);
			int boundsY2 = (int)this.bounds.getHeight();
			int[] boundsY = {boundsY0, boundsY1, boundsY2};

			triangle = new Polygon(boundsX, boundsY, 3);
		}

		@Override
		public void a(bt context, Graphics2D gr) {
			// A copy of the graphics keeps the translation and colours set here from reaching the
			// caller, and the copy is disposed in finally.
			Graphics2D cloneGr = (Graphics2D) gr.create();
			Paint oldPaint = cloneGr.getPaint();
			AffineTransform oldTransform = cloneGr.getTransform();

			try {
				cloneGr.transform(
						AffineTransform
								.getTranslateInstance(bounds.getX(), bounds.getY()));
				cloneGr.setPaint(interiorColor);
				cloneGr.fill(triangle);
				cloneGr.setColor(borderColor);
				cloneGr.draw(triangle);
			} finally {
				cloneGr.setPaint(oldPaint);
				cloneGr.setTransform(oldTransform);
				cloneGr.dispose();
			}
		}
	}
}
