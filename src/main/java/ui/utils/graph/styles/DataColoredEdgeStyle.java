/*
 * Draws polyline edges whose stroke and target arrow take their colour from Colors.getColor, given
 * uX() and the HighlightManager passed at construction. The colour is resolved again on every
 * getPen and getTargetArrow call, so a change in the manager shows the next time either is asked
 * for. Corners are smoothed with a length of 25.
 */
package ui.utils.graph.styles;

import com.yworks.yfiles.graph.styles.Arrow;
import com.yworks.yfiles.graph.styles.ArrowType;
import com.yworks.yfiles.graph.styles.IArrow;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.graph.styles.aa;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;

import ui.data.HighlightManager;
import ui.utils.events.Colors;

public class DataColoredEdgeStyle extends PolylineEdgeStyle
{
    public DataColoredEdgeStyle(final HighlightManager cManager) {
        super(new DataColoredEdgeRenderer(cManager));
        this.setSmoothingLength(25.0);
    }

    private static class DataColoredEdgeRenderer extends aa
    {
        private final HighlightManager colorSource;

        DataColoredEdgeRenderer(final HighlightManager cManager) {
            this.colorSource = cManager;
        }

        protected Pen getPen() {
            return Colors.createPen(this.resolveColor());
        }

        protected IArrow getTargetArrow() {
            final Color c = this.resolveColor();
            return new Arrow(ArrowType.DEFAULT, c);
        }

        private Color resolveColor() {
            return Colors.getColor(this.uX(), this.colorSource);
        }
    }
}
