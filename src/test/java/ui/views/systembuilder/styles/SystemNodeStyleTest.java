package ui.views.systembuilder.styles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.Z;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.CanvasContext;

/** A system node also gets its visual on a canvas that is not a graph component (drawn flat there). */
class SystemNodeStyleTest {

	@Test
	void visualIsBuiltOnAPlainCanvas() {
		INode node = new Z().createNode(new RectD(0, 0, 120, 60));
		SystemNodeVisual visual = (SystemNodeVisual) new SystemNodeStyle("n")
				.c(new CanvasContext(new CanvasComponent(), 1, null, null), node);
		assertTrue(visual.flat);
	}

	/** A node that is not highlighted has its body drawn. */
	@Test
	void bodyIsDrawnWhenNotHighlighted() {
		INode node = new Z().createNode(new RectD(0, 0, 120, 100));
		CanvasContext context = new CanvasContext(new CanvasComponent(), 1, null, null);
		SystemNodeVisual visual = (SystemNodeVisual) new SystemNodeStyle("n").c(context, node);
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 100, java.awt.image.BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D g = image.createGraphics();
		visual.a(context, g);
		g.dispose();
		assertEquals(ui.views.systembuilder.layout.AddressColors.BORDER_COLOR.getRGB(), image.getRGB(60, 80));
	}
}
