/*
 * Draws a label's text as a sketch rather than as glyphs: each text line becomes a row and each
 * word a stroke whose length is proportional to its character count. The style's c and a methods
 * build or reuse a MultiLineLabelPainter, and a new painter is built when the label layout differs
 * from the painter's copy. createPainter splits the text into lines and derives a per-character
 * width from the label width and the longest line. The painter works in the label's oriented frame
 * and, when flipped is set, reverses that frame for some orientations.
 */
package ui.utils.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.geometry.i;
import com.yworks.yfiles.geometry.s;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.graph.styles.d;
import com.yworks.yfiles.view.P;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class MultiLineLabelStyle extends d
{
    private boolean flipped;
    private Color backgroundColor;
    private Pen pen;

    public boolean isFlipped() {
        return this.flipped;
    }

    public void setFlipped(final boolean flipped) {
        this.flipped = flipped;
    }

    public Color getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(final Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Pen getPen() {
        return this.pen;
    }

    public void setPen(final Pen pen) {
        this.pen = pen;
    }

    public MultiLineLabelStyle(final boolean flipped) {
        this.setFlipped(flipped);
        this.setBackgroundColor(null);
        this.setPen(new Pen(Color.GRAY, 3.0));
    }

    public MultiLineLabelStyle(final boolean flipped, final Color backgroundColor) {
        this.setFlipped(flipped);
        this.backgroundColor = backgroundColor;
        this.setPen(new Pen(Color.GRAY, 3.0));
    }

    protected by c(final bt bt, final dP dP) {
        return this.createPainter(new s(dP.getLayout()), dP.getText());
    }

    protected by a(final bt bt, final by by, final dP dP) {
        // A null painter or one of another type leads to a brand-new painter.
        MultiLineLabelPainter p = (by instanceof MultiLineLabelPainter) ? ((MultiLineLabelPainter)by) : null;
        if (p == null) {
            return this.c(bt, dP);
        }
        final i layout = dP.getLayout();
        // Only a layout that differs by equals from the painter's stored s copy builds a new
        // painter; the text is read only when a painter is built.
        if (!((Object)layout).equals(p.layout)) {
            p = this.createPainter(new s(layout), dP.getText());
        }
        return p;
    }

    protected SizeD F(final dP dP) {
        return dP.getLayout().iw();
    }

    private MultiLineLabelPainter createPainter(final i layout, final String s) {
        final String[] components = splitTokens(s, '\r', '\n');
        int len = 0;
        for (final String str : components) {
            len = Math.max(len, str.length());
        }
        // Example: a 60-wide label with lines "ab cd" and "xyz" gives len 5 and a letter width of
        // 12; text made only of separators leaves len 0, and the division then gives a non-finite
        // width.
        final double letterWidth = layout.cO() / len;
        return new MultiLineLabelPainter(layout, this.isFlipped(), this.getBackgroundColor(), this.getPen(), components, letterWidth);
    }

    public static String[] splitTokens(final String s, final char... separators) {
        // With returnDelims false the separators are dropped and runs of them collapse, so
        // "a\r\n\r\nb" yields just "a" and "b", and blank lines or repeated spaces produce no
        // tokens.
        final StringTokenizer st = new StringTokenizer(s, new String(separators), false);
        final List<String> l = new ArrayList<String>();
        while (st.hasMoreTokens()) {
            final String t = st.nextToken();
            if (t.length() != 0) {
                l.add(t);
            }
        }
        return l.toArray(new String[0]);
    }

    private static class MultiLineLabelPainter implements by
    {
        /**
         * These shapes are shared by every painter and overwritten on each draw call instead of
         * being allocated per call.
         */
        private static final Path2D.Double backgroundPath;
        private static final Line2D.Double linePath;
        private i layout;
        private boolean flipped;
        private Color backgroundColor;
        private Pen pen;
        String[] lines;
        double charWidth;

        public MultiLineLabelPainter(final i layout, final boolean flipped, final Color backgroundColor, final Pen pen, final String[] lines, final double charWidth) {
            this.layout = layout;
            this.flipped = flipped;
            this.backgroundColor = backgroundColor;
            this.pen = pen;
            this.lines = lines;
            this.charWidth = charWidth;
        }

        // Each word is drawn as a line whose length follows the word's length
        @Override
        public void a(final bt bt, final Graphics2D g) {
            PointD origin = this.layout.getAnchorLocation();
            PointD unitX = this.layout.it();
            // unitY is unitX turned a quarter turn, (x,y) to (-y,x), giving the frame's second
            // axis along which words run.
            PointD unitY = new PointD(-unitX.getY(), unitX.getX());
            // When flipped is set and unitX has a positive y, the origin moves to the opposite
            // corner (height along unitX plus width along unitY) and both axes are reversed,
            // turning the drawing half a turn within the same box.
            if (this.flipped && unitX.getY() > 0.0) {
                origin = new PointD(origin.getX() + unitX.getX() * this.layout.getHeight() + unitY.getX() * this.layout.cO(), origin.getY() + unitX.getY() * this.layout.getHeight() + unitY.getY() * this.layout.cO());
                unitX = new PointD(-unitX.getX(), -unitX.getY());
                unitY = new PointD(-unitY.getX(), -unitY.getY());
            }
            // textStart lies height units along unitX from the origin; rows are then stepped back
            // from it toward the origin.
            final PointD textStart = new PointD(origin.getX() + unitX.getX() * this.layout.getHeight(), origin.getY() + unitX.getY() * this.layout.getHeight());
            if (this.backgroundColor != null) {
                g.setBackground(Color.ORANGE);
                MultiLineLabelPainter.backgroundPath.reset();
                // Traces the label box as a quadrilateral in the frame: from the origin, across
                // the width along unitY, up the height along unitX, then back.
                MultiLineLabelPainter.backgroundPath.moveTo(origin.getX(), origin.getY());
                MultiLineLabelPainter.backgroundPath.lineTo(origin.getX() + unitY.getX() * this.layout.cO(), origin.getY() + unitY.getY() * this.layout.cO());
                MultiLineLabelPainter.backgroundPath.lineTo(origin.getX() + unitY.getX() * this.layout.cO() + unitX.getX() * this.layout.getHeight(), origin.getY() + unitY.getY() * this.layout.cO() + unitX.getY() * this.layout.getHeight());
                MultiLineLabelPainter.backgroundPath.lineTo(origin.getX() + unitX.getX() * this.layout.getHeight(), origin.getY() + unitX.getY() * this.layout.getHeight());
                MultiLineLabelPainter.backgroundPath.closePath();
                g.setPaint(this.backgroundColor);
                g.fill(MultiLineLabelPainter.backgroundPath);
            }
            this.pen.c(g);
            for (int i = 0; i < this.lines.length; ++i) {
                final String[] words = splitTokens(this.lines[i], ' ');
                // Rows are spaced height/lines apart, each placed 0.6 of a row in; with height 30
                // and 2 lines, row 0 sits 9 and row 1 sits 24 back from textStart.
                double anchorLeft = this.layout.getHeight() / this.lines.length * (i + 0.6);
                double x = textStart.getX() - unitX.getX() * anchorLeft;
                double y = textStart.getY() - unitX.getY() * anchorLeft;
                for (final String word : words) {
                    final double wordLenght = word.length() * this.charWidth;
                    final double dx = x + unitY.getX() * wordLenght;
                    final double dy = y + unitY.getY() * wordLenght;
                    MultiLineLabelPainter.linePath.setLine(x, y, dx, dy);
                    g.draw(MultiLineLabelPainter.linePath);
                    // The gap left before the next word is one character width.
                    x = dx + unitY.getX() * this.charWidth;
                    y = dy + unitY.getY() * this.charWidth;
                }
            }
        }

        static {
            backgroundPath = new Path2D.Double();
            linePath = new Line2D.Double();
        }
    }
}
