/*
 * Draws orthogonally routed edges whose line and target arrow are coloured per edge from a
 * HighlightManager through Colors.getEdgeColor, instead of the fallback colour kept by the parent
 * style. Routing and offsets come unchanged from OrthogonalEdgeStyle.
 */
package ui.utils.graph.styles;

import com.yworks.yfiles.graph.styles.Arrow;
import com.yworks.yfiles.graph.styles.ArrowType;
import com.yworks.yfiles.graph.styles.IArrow;
import com.yworks.yfiles.graph.styles.IEdgeStyleRenderer;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;

import ui.data.HighlightManager;
import ui.utils.events.Colors;

public class ColoredArrowEdgeStyle extends OrthogonalEdgeStyle {
	private final HighlightManager dataSource;

	public ColoredArrowEdgeStyle(Color fallbackColor, HighlightManager dataSource) {
		super(fallbackColor);
		this.dataSource = dataSource;
	}

	public ColoredArrowEdgeStyle(int sourceOffset, int targetOffset, Color fallbackColor, HighlightManager dataSource) {
		super(sourceOffset, targetOffset, fallbackColor);
		this.dataSource = dataSource;
	}

	public ColoredArrowEdgeStyle(int sourceOffset, int targetOffset, Color fallbackColor, int penWidth,
			HighlightManager dataSource) {
		super(sourceOffset, targetOffset, fallbackColor, penWidth);
		this.dataSource = dataSource;
	}

	@Override
	public IEdgeStyleRenderer getRenderer() {
		// Each call gets a new renderer that shares this style's data source. No colour is stored:
		// it is looked up whenever the pen or arrow is requested.
		return new ColoredArrowRenderer(dataSource);
	}

	private static class ColoredArrowRenderer extends OrthogonalEdgeRenderer {
		private final HighlightManager dataSource;

		ColoredArrowRenderer(HighlightManager dataSource) {
			this.dataSource = dataSource;
		}

		@Override
		public Pen getPen() {
			return Colors.createEdgePen(getArrowColor());
		}

		@Override
		public IArrow getTargetArrow() {
			Color color = getArrowColor();
			return new Arrow(ArrowType.DEFAULT, color);
		}

		/**
		 * The pen and the target arrow both use this lookup, so an edge's line and arrowhead share
		 * one colour.
		 */
		private Color getArrowColor() {
			return Colors.getEdgeColor(uX(), dataSource);
		}
	}
}
