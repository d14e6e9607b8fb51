package ui.utils.swing.geometry;

import java.awt.Rectangle;

/** Rectangle arithmetic. */
public class Rectangles {

    /** A copy grown by dx on the left and right and by dy at the top and bottom. */
    public static Rectangle expand(Rectangle r, int dx, int dy) {
        return new Rectangle(r.x - dx, r.y - dy, r.width + 2 * dx, r.height + 2 * dy);
    }
}
