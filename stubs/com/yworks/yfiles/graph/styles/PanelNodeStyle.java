/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.ShapeVisual;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;
import com.yworks.yfiles.view.input.INodeInsetsProvider;
import com.yworks.yfiles.view.input.db;

import java.awt.Color;

/** A panel for group nodes: a filled box with a darker border; its insets keep children off the border. */
public class PanelNodeStyle implements INodeStyle {
    private Color color = new Color(0xE0, 0xE0, 0xE0);
    private InsetsD insets = new InsetsD(5);
    private final Renderer renderer = new Renderer();

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public InsetsD getInsets() {
        return insets;
    }

    public void setInsets(InsetsD insets) {
        this.insets = insets;
    }

    public NodeStyleRenderer nw() {
        return renderer;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    private final class Renderer extends AbstractNodeRenderer {
        @Override
        public by a(bt context) {
            PanelNodeStyle s = (PanelNodeStyle) style;
            Color fill = s.getColor();
            Color border = fill == null ? Color.GRAY : fill.darker();
            return by.of(new ShapeVisual(node.getLayout().iB().toRectangle2D(), new Pen(border, 1), fill));
        }

        @Override
        public <T> T lookup(Class<T> type) {
            final InsetsD in = ((PanelNodeStyle) style).getInsets();
            if (type == db.class) {
                db provider = n -> in;
                return type.cast(provider);
            }
            if (type == INodeInsetsProvider.class) {
                INodeInsetsProvider provider = n -> in;
                return type.cast(provider);
            }
            return super.lookup(type);
        }
    }
}
