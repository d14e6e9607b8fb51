package ui.utils.swing.list;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JList;

/** Paints a light band under the list row the mouse is over (the rollover row). */
public class RowHighlighter {
    private Color color = new Color(0, 120, 215, 40);

    public RowHighlighter() {
    }

    public RowHighlighter(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    /** Paints the band of row on list (nothing for -1). */
    public void paint(Graphics g, JList<?> list, int row) {
        if (row < 0 || row >= list.getModel().getSize()) {
            return;
        }
        Rectangle r = list.getCellBounds(row, row);
        if (r != null) {
            g.setColor(color);
            g.fillRect(r.x, r.y, r.width, r.height);
        }
    }
}
