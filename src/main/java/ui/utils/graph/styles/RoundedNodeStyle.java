/*
 * Node style drawn as a rounded rectangle. Its renderer answers INodeInsetsProvider lookups with
 * the style's insets, 20 scaled units per side unless set otherwise, and passes all other lookups
 * to the base renderer.
 */
package ui.utils.graph.styles;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.ShapeNodeShape;
import com.yworks.yfiles.graph.styles.ShapeNodeStyle;
import com.yworks.yfiles.graph.styles.ShapeNodeStyleRenderer;
import com.yworks.yfiles.view.input.INodeInsetsProvider;

import ui.utils.swing.SwingHelper;

public class RoundedNodeStyle extends ShapeNodeStyle {
	private InsetsD insets = InsetsD.m(SwingHelper.scale(20), SwingHelper.scale(20), SwingHelper.scale(20), SwingHelper.scale(20));

	public RoundedNodeStyle() {
		super(new RoundedNodeLookup());
		setShape(ShapeNodeShape.ROUND_RECTANGLE);
		setNormalizingGradientsEnabled(false);
	}

	public InsetsD getInsets() {
		return insets;
	}

	public void setInsets(InsetsD insets) {
		this.insets = insets;
	}

	private static class RoundedNodeLookup extends ShapeNodeStyleRenderer {
		public RoundedNodeLookup() {
			ad(0.0);
		}

		@Override
		public <TLookup> TLookup lookup(Class<TLookup> type) {
			if (type == INodeInsetsProvider.class && vl() instanceof RoundedNodeStyle) {
				// Done only when vl() yields a RoundedNodeStyle. The provider keeps that style,
				// not its insets at this moment, so later setInsets calls are seen.
				return (TLookup) new InsetsLookup((RoundedNodeStyle) vl());
			}

			return super.lookup(type);
		}
	}

	private static class InsetsLookup implements INodeInsetsProvider {
		private final RoundedNodeStyle owner;

		InsetsLookup(RoundedNodeStyle owner) {
			this.owner = owner;
		}

		@Override
		final public InsetsD getInsets(INode node) {
			// The node is ignored, so every node sharing the style gets the same insets.
			return owner.getInsets();
		}

	}
}
