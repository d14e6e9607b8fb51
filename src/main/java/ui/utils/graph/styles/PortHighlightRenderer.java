/*
 * Draws a highlight around a port: a rectangle when the port is shown through a rectangular
 * ShapeNodeStyle, and an ellipse otherwise. It is outlined in the port's colour and enlarged by
 * the stroke width. Colours come from the NodeColorProvider, with the selection colour used when
 * it has none. Rectangles get a faint fill of that colour, while ellipses get the fallback colour
 * when one was given. Updates rebuild the visual using the shape read back from the old one.
 */
package ui.utils.graph.styles;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.styles.AbstractPortStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.NodeStylePortStyleAdapter;
import com.yworks.yfiles.graph.styles.ShapeNodeShape;
import com.yworks.yfiles.graph.styles.ShapeNodeStyle;
import com.yworks.yfiles.view.ICanvasContext;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.ShapeVisual;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import ui.utils.graph.coloring.NodeColorProvider;
import ui.utils.events.Colors;
import ui.utils.swing.SwingHelper;

public class PortHighlightRenderer extends AbstractPortStyle {

    private final NodeColorProvider colorProvider;
    private final Color fallbackColor;

    public PortHighlightRenderer(NodeColorProvider colorProvider, Color fallbackColor) {
        this.colorProvider = colorProvider;
        this.fallbackColor = fallbackColor;
    }

    @Override
    protected IVisual createVisual(IRenderContext context, IPort node) {
        // Stays null unless the port is drawn through a ShapeNodeStyle adapter. Null then means an
        // ellipse and the fallback-colour rule.
        ShapeNodeShape shape = null;

        if (node.getStyle() instanceof NodeStylePortStyleAdapter) {
            INodeStyle style = ((NodeStylePortStyleAdapter) node.getStyle()).getNodeStyle();

            if (style instanceof ShapeNodeStyle) {
                shape = ((ShapeNodeStyle) style).getShape();
            }
        }

        return createHighlightVisual(getHighlightColor(node, shape), createPen(node), getBounds(context, node), shape);
    }

    @Override
    protected IVisual updateVisual(IRenderContext context, IVisual visual, IPort node) {
        if(visual instanceof ShapeVisual) {
            RectD bounds = getBounds(context, node);

            ShapeVisual highlight = (ShapeVisual) visual;

            if (bounds.equals(highlight.getShape())) {
                return visual;
            }

            Pen pen = createPen(node);
            // The shape is read back from the old visual's geometry, so the port's style is not
            // consulted again. A rectangle stays RECTANGLE and anything else becomes ELLIPSE.
            ShapeNodeShape shape = toNodeShape(highlight.getShape());

            return createHighlightVisual(getHighlightColor(node, shape), pen, bounds, shape);
        } else {
            return createVisual(context, node);
        }
    }

    private ShapeNodeShape toNodeShape(Shape shape) {
        return shape instanceof Rectangle2D ? ShapeNodeShape.RECTANGLE : ShapeNodeShape.ELLIPSE;
    }

    private ShapeVisual createHighlightVisual(Color color, Pen pen, RectD bounds, ShapeNodeShape shape) {
        if (shape != null && shape.equals(ShapeNodeShape.RECTANGLE)) {
            Rectangle2D.Double rectangle2D = new Rectangle2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());

            return new ShapeVisual(rectangle2D, pen, color);
        } else {
            Ellipse2D.Double ellipse2D = new Ellipse2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());

            return new ShapeVisual(ellipse2D, pen, color);
        }
    }

    protected RectD getBounds(ICanvasContext context, IPort node) {
        RectD box = node.getStyle().getRenderer().getBoundsProvider(node, node.getStyle()).getBounds(context);

        // Grows the port bounds by the stroke width so the outline sits outside the port. Halves
        // use integer division: a width of 3 moves the left and top edges out by 1 and enlarges
        // each side length by 3, leaving 2 on the far sides.
        return new RectD(
                box.x - getStrokeWidth() / 2,
                box.y - getStrokeWidth() / 2,
                box.width + getStrokeWidth(),
                box.height + getStrokeWidth());
    }

    private Color getHighlightColor(IPort node, ShapeNodeShape shape) {
        if (shape != null && shape.equals(ShapeNodeShape.RECTANGLE)) {
            return getSemiTransparentColor(node);
        }

        // Rectangles always get the faint port colour. Other shapes use the fixed fallback colour
        // when one was given.
        return fallbackColor != null? fallbackColor : getSemiTransparentColor(node);
    }

    private Color getSemiTransparentColor(IPort node){
        Color color = getBaseColor(node);

        // Alpha 50 of 255 keeps the fill faint, while the outline pen uses the opaque base colour.
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), 50);
    }

    private Color getBaseColor(IPort node){
        Color color = this.colorProvider.getPortColor(node);

        if (color == null) {
            color = Colors.getSelectionColor();
        }
        return color;
    }

    private Pen createPen(IPort node) {
        return new Pen(getBaseColor(node), getStrokeWidth());
    }

    private int getStrokeWidth(){
        return SwingHelper.scale(3f);
    }
}
