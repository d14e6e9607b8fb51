package ui.utils.swing.panel;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Read-only descriptive text that wraps at word boundaries to the width it is given, drawn like a
 * label (no border, no background).
 */
public class DescriptionLabel extends JTextArea {

    private static final long serialVersionUID = 1L;

    public DescriptionLabel(String text) {
        super(text);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setBorder(null);
        setLineWrap(true);
        setWrapStyleWord(true);
        if (UIManager.getFont("Label.font") != null) setFont(UIManager.getFont("Label.font"));
        Color fg = UIManager.getColor("Label.foreground");
        if (fg != null) setForeground(fg);
    }

    /** A description in the given colour. */
    public DescriptionLabel(String text, Color color) {
        this(text);
        if (color != null) setForeground(color);
    }

    private String htmlText;
    private javax.swing.text.View htmlView;

    /**
     * The view of markup text (text that starts with a tag and ends with one, such as "<html>…" or
     * "<table>…"), drawn as HTML as a label draws it; null for plain text.
     */
    private javax.swing.text.View htmlView() {
        String t = getText() == null ? "" : getText().trim();
        if (!t.startsWith("<") || !t.endsWith(">")) {
            return null;
        }
        String html = t.regionMatches(true, 0, "<html", 0, 5) ? t : "<html>" + t + "</html>";
        if (!html.equals(htmlText)) {
            htmlText = html;
            htmlView = javax.swing.plaf.basic.BasicHTML.createHTMLView(this, html);
        }
        return htmlView;
    }

    @Override
    protected void paintComponent(java.awt.Graphics g) {
        javax.swing.text.View v = htmlView();
        if (v == null) {
            super.paintComponent(g);
            return;
        }
        java.awt.Insets in = getInsets();
        v.paint(g, new java.awt.Rectangle(in.left, in.top, getWidth() - in.left - in.right, getHeight() - in.top - in.bottom));
    }

    @Override
    public java.awt.Dimension getPreferredSize() {
        javax.swing.text.View v = htmlView();
        if (v == null || isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        java.awt.Insets in = getInsets();
        return new java.awt.Dimension((int) Math.ceil(v.getPreferredSpan(javax.swing.text.View.X_AXIS)) + in.left + in.right,
                (int) Math.ceil(v.getPreferredSpan(javax.swing.text.View.Y_AXIS)) + in.top + in.bottom);
    }

    /** Whether long text wraps onto further lines (at words) or stays on one line. */
    public void setWordWrap(boolean wrap) {
        setLineWrap(wrap);
        setWrapStyleWord(wrap);
    }
}
