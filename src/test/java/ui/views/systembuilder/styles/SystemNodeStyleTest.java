package ui.views.systembuilder.styles;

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
}
