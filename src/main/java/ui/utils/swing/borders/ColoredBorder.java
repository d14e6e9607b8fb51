/*
 * Paints a solid border whose four sides each have their own thickness, filling one rectangle per
 * side in a colour picked at paint time. It reports the same thicknesses as its insets, so layout
 * reserves exactly the space that gets painted.
 */
package ui.utils.swing.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * A line border of the given thickness on each side (top, left, bottom, right), drawn in the
 * look-and-feel separator colour unless another colour is set.
 */
public class ColoredBorder extends AbstractBorder {

    private static final long serialVersionUID = 1L;

    private final int top, left, bottom, right;
    private Color color;

    public ColoredBorder(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        // A colour set through setColor wins; otherwise the look-and-feel separator colour is read
        // on every call, with gray when that key is absent.
        if (color != null) return color;
        Color c = UIManager.getColor("Separator.foreground");
        return c != null ? c : Color.GRAY;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // The caller's colour is saved and restored at the end so whatever paints after the border
        // is not drawn in the border colour.
        Color old = g.getColor();
        g.setColor(getColor());
        // Top and bottom strips span the full width and the side strips span the full height, so
        // corners are filled twice; for example ColoredBorder(1, 0, 1, 0) draws just two one-pixel
        // lines.
        g.fillRect(x, y, width, top);
        g.fillRect(x, y + height - bottom, width, bottom);
        g.fillRect(x, y, left, height);
        g.fillRect(x + width - right, y, right, height);
        g.setColor(old);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // Fills the Insets passed in and returns it rather than allocating a new one.
        insets.set(top, left, bottom, right);
        return insets;
    }
}
