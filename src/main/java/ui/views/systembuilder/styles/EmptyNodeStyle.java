/*
 * Node style whose visual has an empty paint method, so nodes using it are drawn as nothing while
 * every other lookup goes to the base style.
 */
package ui.views.systembuilder.styles;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;

import java.awt.Graphics2D;

public class EmptyNodeStyle extends com.yworks.yfiles.graph.styles.f {

	protected by c(bt context, INode node) {
		return new EmptyVisual();
	}

	@Override
	protected Object a(INode node, Class type) {
		return super.a(node, type);
	}

	protected class EmptyVisual implements by {
		@Override
		public void a(bt context, Graphics2D gr) {
		}
	}
}
