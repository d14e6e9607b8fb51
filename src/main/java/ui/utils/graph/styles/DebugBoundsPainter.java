/*
 * Abstract painter base that pairs a Batik GraphicsNode with a layout rectangle. Its paintBounds
 * outlines that rectangle in red and draws both diagonals, giving a visible check of the bounds.
 * Subclasses provide the painting entry point and may replace the layout through setLayout, while
 * the node stays fixed from construction.
 */
package ui.utils.graph.styles;

import com.yworks.yfiles.geometry.k;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.apache.batik.gvt.GraphicsNode;

public abstract class DebugBoundsPainter implements by
{
    final GraphicsNode node;
    k layout;
    
    public DebugBoundsPainter(final GraphicsNode node, final k layout) {
        this.node = node;
        this.layout = layout;
    }
    
    protected void paintBounds(final bt context, final Graphics2D g) {
        final k layout = this.getLayout();
        // A null layout draws nothing.
        if (layout != null) {
            final double px = layout.getX();
            final double py = layout.getY();
            final double pw = layout.cO();
            final double ph = layout.getHeight();
            final Line2D.Double line = new Line2D.Double();
            final Paint orig = g.getPaint();
            final Stroke origStroke = g.getStroke();
            // The red colour and the 1-pixel stroke are undone at the end by restoring the saved
            // paint and stroke.
            g.setColor(Color.RED);
            g.setStroke(new BasicStroke(1.0f));
            g.draw(new Rectangle2D.Double(px, py, pw, ph));
            line.setLine(px, py, px + pw, py + ph);
            g.draw(line);
            line.setLine(px + pw, py, px, py + ph);
            g.draw(line);
            g.setStroke(origStroke);
            g.setPaint(orig);
        }
    }
    
    public GraphicsNode getGraphicsNode() {
        return this.node;
    }
    
    public k getLayout() {
        return this.layout;
    }
    
    public void setLayout(final k layout) {
        this.layout = layout;
    }
}
