/*
 * Wraps another icon at the same size and paints it either unchanged or as a diamond highlight
 * marker, optionally over a background fill. paintIcon draws on a copy of the Graphics, so its
 * rotation and hints do not leak to the caller. Equality and hashing delegate to the wrapped icon.
 */
package ui.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Icon;

public class HighlightedIcon extends SizedImageIcon {


    private Icon icon;
    private Color background;
    private boolean rotated;
    private Color highlightColor;

    public HighlightedIcon(Icon icon, Color backgroundColor, boolean rotated, Color highlightColor) {
        super(icon.getIconWidth(), icon.getIconHeight());
        this.rotated = rotated;
        this.icon = icon;
        this.background = backgroundColor;
        this.highlightColor = highlightColor;
    }


    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();

        // The background extends 2 pixels past each edge; a 16x16 icon at (10,10) fills 20x20 from
        // (8,8).
        Rectangle rect = new Rectangle(x - 2, y - 2, width + 4, height + 4);

        if (background != null) {
            g2.setColor(background);
            g2.fill(rect);
        }

        if (rotated) {
            // Draw a small rectangle rotated by 45 degrees around its center
            rect = new Rectangle(x + 2, y + 2, icon.getIconWidth() - 4, icon.getIconHeight() - 4);
            // The square, inset by 2 pixels (12x12 for a 16x16 icon), is turned 45 degrees about
            // its centre to form a diamond; the wrapped icon itself is not painted in this mode.
            g2.rotate(Math.PI / 4, rect.getCenterX(), rect.getCenterY());

            // Paint the rectangle
            if (highlightColor != null)
                g2.setColor(highlightColor);
            else
                g2.setColor(new Color(255, 255, 0, 128));
            // Without a highlight colour the fill is yellow at alpha 128 of 255, so it is half
            // transparent.
            g2.fill(rect);

            g2.setColor(Color.gray);
            // Anti-aliasing is switched on only after the fill, so it applies to the gray outline
            // alone.
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.draw(rect);
        } else
            icon.paintIcon(c, g2, x, y);

        g2.dispose();
    }

    @Override
    public int hashCode() {
        return icon.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HighlightedIcon) {
            HighlightedIcon f = (HighlightedIcon) obj;
            // Unwrapping lets two wrappers of equal icons compare equal, and a wrapper also equals
            // its bare icon.
            obj = f.icon;
        }
        return icon.equals(obj);
    }

    @Override
    public String toString() {
        return icon.toString() + ((background != null) ? background.toString() : "");
    }
}
