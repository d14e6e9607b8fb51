/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * The style of a collapse/expand button: its size (tw()) and state (tv(): true while the group is
 * expanded, so the button shows a minus). a(ctx) creates the button painter, drawn at (0, 0).
 */
public class o {
    private SizeD size;
    private boolean expanded;

    public o(SizeD size, boolean expanded) {
        this.size = size;
        this.expanded = expanded;
    }

    public boolean tv() {
        return expanded;
    }

    public void W(boolean expanded) {
        this.expanded = expanded;
    }

    public SizeD tw() {
        return size;
    }

    public void setSize(SizeD size) {
        this.size = size;
    }

    /** A painter for the current state: a framed box with a minus, or a plus when collapsed. */
    public by a(bt context) {
        return new ButtonPainter(size, expanded);
    }

    /** Updates a painter: the given one is kept when there is one. */
    public by a(bt context, by oldVisual) {
        return oldVisual != null ? oldVisual : a(context);
    }

    private static final class ButtonPainter implements by {
        private final SizeD size;
        private final boolean minus;

        ButtonPainter(SizeD size, boolean minus) {
            this.size = size;
            this.minus = minus;
        }

        @Override
        public void a(bt context, Graphics2D g) {
            int w = (int) size.width, h = (int) size.height;
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w - 1, h - 1);
            g.setColor(Color.DARK_GRAY);
            g.drawRect(0, 0, w - 1, h - 1);
            g.drawLine(3, h / 2, w - 4, h / 2);
            if (!minus) {
                g.drawLine(w / 2, 3, w / 2, h - 4);
            }
        }
    }
}
