package ui.utils.graph.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.k;
import com.yworks.yfiles.view.IRenderContext;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import org.apache.batik.gvt.GraphicsNode;

/**
 * Paints a bitmap made from an SVG graphics node (at the zoom it was made for), stretched over the
 * node's layout. It keeps a copy of the layout so a later layout can be compared by size.
 */
public class RasterNodeVisual extends DebugBoundsPainter {

	private final Image image;

	public RasterNodeVisual(GraphicsNode node, Image image, IRectangle layout) {
		super(node, copy(layout));
		this.image = image;
	}

	private static RectD copy(k layout) {
		return layout == null ? null : new RectD(layout.getX(), layout.getY(), layout.cO(), layout.getHeight());
	}

	public Image getImage() {
		return image;
	}

	@Override
	public IRectangle getLayout() {
		return (IRectangle) super.getLayout();
	}

	@Override
	public void setLayout(k layout) {
		super.setLayout(copy(layout));
	}

	@Override
	public void paint(IRenderContext context, Graphics2D graphics) {
		IRectangle layout = getLayout();
		if (layout == null || image == null) {
			return;
		}
		Object oldHint = graphics.getRenderingHint(RenderingHints.KEY_INTERPOLATION);
		graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		graphics.drawImage(image, (int) Math.round(layout.getX()), (int) Math.round(layout.getY()),
				(int) Math.max(1, Math.round(layout.getWidth())), (int) Math.max(1, Math.round(layout.getHeight())), null);
		if (oldHint != null) {
			graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, oldHint);
		}
	}
}
