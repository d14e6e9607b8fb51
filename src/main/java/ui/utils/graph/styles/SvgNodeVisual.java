/*
 * Paints a Batik SVG graphics tree stretched to fill a node's layout box. When there is no
 * graphic, it paints the bounds through the inherited helper instead. The SVG bounds are captured
 * once and mapped onto the layout on every paint.
 */
package ui.utils.graph.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.view.IRenderContext;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import org.apache.batik.gvt.GraphicsNode;

public class SvgNodeVisual extends DebugBoundsPainter {

	final Rectangle2D originalBounds;

	public SvgNodeVisual(GraphicsNode node, IRectangle layout) {
		super(node, layout);

		// SvgNodeStyle reuses this visual only for the same graphics node, which keeps these
		// bounds matched to it.
		originalBounds = node == null? null : node.getBounds();
	}

	@Override
	public void paint(IRenderContext context, Graphics2D graphics) {

		if (node == null) {
			paintBounds(context, graphics);
		} else {
			com.yworks.yfiles.geometry.k layout = getLayout();

			if (layout != null) {
				double x = layout.getX();
				double y = layout.getY();
				double zoomedWidth = layout.getWidth();
				double zoomedHeight = layout.getHeight();

				if (zoomedWidth > 0 && zoomedHeight > 0) {
					AffineTransform oldTransform = graphics.getTransform();

					graphics.translate(x, y);
					// SVG bounds of 24 by 24 and a 48 by 36 layout give scale factors of 2 and
					// 1.5.
					graphics.scale(zoomedWidth / originalBounds.getWidth(), zoomedHeight / originalBounds.getHeight());

					graphics.translate(-originalBounds.getX(), -originalBounds.getY());

					node.paint(graphics);

					graphics.setTransform(oldTransform);
				}
			}
		}
	}
}
