/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/** Draws the label text as Swing HTML (text starting with <html>), inside the insets. */
public class HtmlLabelStyle extends AbstractLabelStyle {
    private static final JLabel RENDERER = new JLabel();

    private Font font = new Font("Dialog", Font.PLAIN, 12);
    private Paint textPaint = Color.BLACK;
    private Paint backgroundPaint;
    private InsetsD insets = new InsetsD(2);
    private boolean autoFlipping = true;

    /** A link in an HTML label: its target and what it describes. */
    public static class a {
        private final String href;
        private final String text;

        public a(String href, String text) {
            this.href = href;
            this.text = text;
        }

        public String getHref() {
            return href;
        }

        public String getText() {
            return text;
        }

        /** The link target, or the link text when it has none. */
        public String getDescription() {
            return href != null && !href.isEmpty() ? href : text;
        }

        @Override
        public String toString() {
            return getDescription();
        }
    }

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

    public InsetsD getInsets() {
        return insets;
    }

    public void setInsets(InsetsD insets) {
        this.insets = insets;
    }

    public boolean isAutoFlippingEnabled() {
        return autoFlipping;
    }

    public void setAutoFlippingEnabled(boolean enabled) {
        this.autoFlipping = enabled;
    }

    private static JLabel prepare(String text, Font font, Paint paint) {
        RENDERER.setFont(font);
        RENDERER.setForeground(paint instanceof Color ? (Color) paint : Color.BLACK);
        RENDERER.setText(text == null ? "" : text);
        RENDERER.setVerticalAlignment(JLabel.TOP);
        RENDERER.setHorizontalAlignment(JLabel.LEFT);
        return RENDERER;
    }

    @Override
    protected SizeD getPreferredSize(ILabel label) {
        Dimension d = prepare(label.getText(), font, textPaint).getPreferredSize();
        return new SizeD(d.width + insets.getHorizontalInsets(), d.height + insets.getVerticalInsets());
    }

    @Override
    protected IVisual createVisual(IRenderContext context, ILabel label) {
        final IOrientedRectangle layout = label.getLayout();
        final AffineTransform transform = b(layout, autoFlipping);
        final double w = layout.cO(), h = layout.getHeight();
        final String text = label.getText();
        final Font f = font;
        final Paint tp = textPaint, bp = backgroundPaint;
        final InsetsD in = insets;
        return (IRenderContext ctx, Graphics2D graphics) -> {
            Graphics2D g = (Graphics2D) graphics.create();
            try {
                g.transform(transform);
                if (bp != null) {
                    g.setPaint(bp);
                    g.fill(new Rectangle(0, 0, (int) Math.ceil(w), (int) Math.ceil(h)));
                }
                g.translate(in.getLeft(), in.getTop());
                JLabel jl = prepare(text, f, tp);
                jl.setSize((int) Math.ceil(w - in.getHorizontalInsets()), (int) Math.ceil(h - in.getVerticalInsets()));
                jl.paint(g);
            } finally {
                g.dispose();
            }
        };
    }

    /** The link under the world point in an HTML label of this style, or null. */
    public a getLinkAt(dP label, PointD location) {
        if (!(label instanceof ILabel)) {
            return null;
        }
        IOrientedRectangle layout = ((ILabel) label).getLayout();
        Point2D local;
        try {
            local = b(layout, autoFlipping).inverseTransform(location.toPoint2D(), null);
        } catch (NoninvertibleTransformException e) {
            return null;
        }
        JLabel jl = prepare(label.getText(), font, textPaint);
        int w = (int) Math.ceil(layout.cO() - insets.getHorizontalInsets());
        int h = (int) Math.ceil(layout.getHeight() - insets.getVerticalInsets());
        jl.setSize(w, h);
        View view = (View) jl.getClientProperty(BasicHTML.propertyKey);
        if (view == null) {
            return null;
        }
        float x = (float) (local.getX() - insets.getLeft()), y = (float) (local.getY() - insets.getTop());
        if (x < 0 || y < 0 || x > w || y > h) {
            return null;
        }
        int pos = view.viewToModel(x, y, new Rectangle(0, 0, w, h), new Position.Bias[1]);
        Document doc = view.getDocument();
        if (!(doc instanceof HTMLDocument) || pos < 0) {
            return null;
        }
        Element e = ((HTMLDocument) doc).getCharacterElement(pos);
        Object anchor = e.getAttributes().getAttribute(HTML.Tag.A);
        if (!(anchor instanceof AttributeSet)) {
            return null;
        }
        Object href = ((AttributeSet) anchor).getAttribute(HTML.Attribute.HREF);
        String text;
        try {
            text = doc.getText(e.getStartOffset(), e.getEndOffset() - e.getStartOffset());
        } catch (BadLocationException ex) {
            text = "";
        }
        return new a(href == null ? null : href.toString(), text);
    }
}
