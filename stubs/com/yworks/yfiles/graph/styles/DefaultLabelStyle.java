/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.TextAlignment;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/** Draws the label text, line by line (split at line breaks), with font, paint, background and insets. */
public class DefaultLabelStyle extends AbstractLabelStyle {
    private Font font = new Font("Dialog", Font.PLAIN, 12);
    private Paint textPaint = Color.BLACK;
    private Paint backgroundPaint;
    private Pen backgroundPen;
    private InsetsD insets = new InsetsD(1, 2, 1, 2);
    private TextAlignment textAlignment = TextAlignment.LEFT;
    private boolean textClipping = true;
    private boolean autoFlipping = true;
    private boolean fractionalMetrics;

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public void setBackgroundPaint(Paint backgroundPaint) {
        this.backgroundPaint = backgroundPaint;
    }

    public Pen getBackgroundPen() {
        return backgroundPen;
    }

    public void setBackgroundPen(Pen backgroundPen) {
        this.backgroundPen = backgroundPen;
    }

    public InsetsD getInsets() {
        return insets;
    }

    public void setInsets(InsetsD insets) {
        this.insets = insets;
    }

    public TextAlignment getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
    }

    public boolean isTextClippingEnabled() {
        return textClipping;
    }

    public void setTextClippingEnabled(boolean enabled) {
        this.textClipping = enabled;
    }

    public boolean isAutoFlippingEnabled() {
        return autoFlipping;
    }

    public void setAutoFlippingEnabled(boolean enabled) {
        this.autoFlipping = enabled;
    }

    public boolean isUsingFractionalFontMetricsEnabled() {
        return fractionalMetrics;
    }

    public void setUsingFractionalFontMetricsEnabled(boolean enabled) {
        this.fractionalMetrics = enabled;
    }

    private String[] lines(String text) {
        return (text == null ? "" : text).split("\r\n|\r|\n", -1);
    }

    private FontRenderContext frc() {
        return new FontRenderContext(null, true, fractionalMetrics);
    }

    @Override
    protected SizeD getPreferredSize(ILabel label) {
        double w = 0;
        String[] lines = lines(label.getText());
        FontRenderContext frc = frc();
        for (String line : lines) {
            w = Math.max(w, font.getStringBounds(line, frc).getWidth());
        }
        double lineHeight = font.getLineMetrics("Xg", frc).getHeight();
        return new SizeD(Math.ceil(w) + insets.getHorizontalInsets(), Math.ceil(lineHeight * lines.length) + insets.getVerticalInsets());
    }

    @Override
    protected IVisual createVisual(IRenderContext context, ILabel label) {
        final IOrientedRectangle layout = label.getLayout();
        final AffineTransform transform = b(layout, autoFlipping);
        final double w = layout.cO(), h = layout.getHeight();
        final String[] lines = lines(label.getText());
        final Font f = font;
        final Paint tp = textPaint, bp = backgroundPaint;
        final Pen pen = backgroundPen;
        final InsetsD in = insets;
        final TextAlignment align = textAlignment;
        final boolean clip = textClipping, fractional = fractionalMetrics;
        return (IRenderContext ctx, Graphics2D graphics) -> {
            Graphics2D g = (Graphics2D) graphics.create();
            try {
                g.transform(transform);
                Rectangle2D box = new Rectangle2D.Double(0, 0, w, h);
                if (bp != null) {
                    g.setPaint(bp);
                    g.fill(box);
                }
                if (pen != null) {
                    pen.draw(g, box);
                }
                g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                        fractional ? RenderingHints.VALUE_FRACTIONALMETRICS_ON : RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                if (clip) {
                    Shape c = new Rectangle2D.Double(in.getLeft(), in.getTop(), Math.max(0, w - in.getHorizontalInsets()),
                            Math.max(0, h - in.getVerticalInsets()));
                    g.clip(c);
                }
                g.setFont(f);
                g.setPaint(tp == null ? Color.BLACK : tp);
                java.awt.FontMetrics fm = g.getFontMetrics();
                double y = in.getTop() + fm.getAscent();
                double inner = w - in.getHorizontalInsets();
                // Each line goes on its own baseline, starting at the top inset, and a line is
                // never broken to fit the width. The yFiles DefaultLabelStyle also offers text
                // wrapping and vertical text alignment, and this stub has neither.
                for (String line : lines) {
                    double lw = fm.getStringBounds(line, g).getWidth();
                    double x = in.getLeft();
                    if (align == TextAlignment.CENTER) {
                        x += (inner - lw) / 2;
                    } else if (align == TextAlignment.RIGHT) {
                        x += inner - lw;
                    }
                    g.drawString(line, (float) x, (float) y);
                    y += fm.getHeight();
                }
            } finally {
                g.dispose();
            }
        };
    }
}
