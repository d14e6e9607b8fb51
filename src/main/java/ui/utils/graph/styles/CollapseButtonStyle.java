/*
 * Supplies a button style whose painter draws a plus or minus sign, optionally inside a circle,
 * sized by the button size. The one-argument a builds a fresh CollapseButtonPainter from the
 * inherited tv() and tw() values with a scaled padding of 4. The two-argument a refreshes the sign
 * and size of a painter it is given before handing it on to the superclass, so a reused painter
 * reflects the current values. The painter draws in its own coordinates from 0,0 and puts back the
 * paint and stroke of the Graphics2D afterwards.
 */
package ui.utils.graph.styles;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.styles.o;
import com.yworks.yfiles.view.P;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;

import ui.utils.swing.SwingUtils;

public class CollapseButtonStyle extends o
{
    private boolean withCircle;

    CollapseButtonStyle(final SizeD buttonSize) {
        this(buttonSize, true);
    }

    CollapseButtonStyle(final SizeD buttonSize, final boolean withCircle) {
        // The superclass always receives true as its second argument; the withCircle flag lives
        // only in this class and is passed to each new painter.
        super(buttonSize, true);
        this.withCircle = withCircle;
    }

    @Override
    public by a(final bt bt) {
        final CollapseButtonPainter c = new CollapseButtonPainter(this.tv(), this.withCircle);
        c.setSize(this.tw());
        // Overrides the painter's constructor default padding of scale(2) with scale(4).
        c.setPadding(SwingUtils.scale(4.0f));
        return c;
    }

    @Override
    public by a(final bt bt, final by by) {
        // Painters of another type pass through unchanged; withCircle and padding are not
        // refreshed here, so a reused painter keeps the values it was created with.
        if (by instanceof CollapseButtonPainter) {
            final CollapseButtonPainter cbp = (CollapseButtonPainter)by;
            cbp.setMinus(this.tv());
            cbp.setSize(this.tw());
        }
        return super.a(bt, by);
    }

    private static class CollapseButtonPainter implements by
    {
        private boolean isMinus;
        private SizeD size;
        private boolean withCircle;
        private int padding;
        private int thickness;

        public CollapseButtonPainter(final boolean isMinus, final boolean withCircle) {
            this.padding = SwingUtils.scale(2.0f);
            this.thickness = SwingUtils.scale(2.0f);
            this.isMinus = isMinus;
            this.withCircle = withCircle;
        }

        public void setMinus(final boolean isMinus) {
            this.isMinus = isMinus;
        }

        public void setSize(final SizeD size) {
            this.size = size;
        }

        public SizeD getSize() {
            return this.size;
        }

        public void setPadding(final int padding) {
            this.padding = padding;
        }

        public int getPadding() {
            return this.padding;
        }

        public int getThickness() {
            return this.thickness;
        }

        public void setThickness(final int thickness) {
            this.thickness = thickness;
        }

        @Override
        public void a(final bt bt, final Graphics2D g) {
            final Paint oldPaint = g.getPaint();
            final Stroke oldStroke = g.getStroke();
            try {
                final int x = 0;
                final int y = 0;
                // Sizes are truncated to ints; with a 24x24 size and padding 4, the circle is
                // drawn at 4,4 with a 16x16 extent.
                final int w = (int)this.getSize().cO();
                final int h = (int)this.getSize().getHeight();
                final int padding = this.getPadding();
                final int thickness = this.getThickness();
                final int doublePadding = 2 * padding;
                if (this.withCircle) {
                    g.setPaint(P.cxx);
                    g.drawOval(x + padding, y + padding, w - doublePadding, h - doublePadding);
                }
                g.setPaint(Color.BLACK);
                // The horizontal bar leaves padding plus thickness free on each side; with w=24,
                // padding=4 and thickness=2 it starts at x=6, is 12 wide and sits at
                // y=(int)(12-1)=11.
                g.fillRect(x + padding + thickness, (int)(y + h * 0.5 - 1.0), w - 2 * (padding + thickness), thickness);
                // Only the plus sign gets the vertical bar, laid out the same way along the
                // height.
                if (!this.isMinus) {
                    g.fillRect((int)(x + w * 0.5 - 1.0), y + padding + thickness, thickness, h - 2 * (padding + thickness));
                }
            }
            finally {
                // Restoring in finally keeps the caller's paint and stroke even if drawing throws.
                g.setPaint(oldPaint);
                g.setStroke(oldStroke);
            }
        }
    }
}
