package ui.utils.swing.tree;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** Icons made of two: the base (e.g. a check box) followed by the icon of the node's kind. */
public final class IconOverlay {

    private static final int GAP = 2;

    private IconOverlay() {
    }

    /** The base icon with the second one drawn after it; either may be null. */
    public static Icon overlay(final Icon base, final Icon over) {
        if (base == null || over == null) {
            return base != null ? base : over;
        }
        return new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                int h = getIconHeight();
                base.paintIcon(c, g, x, y + (h - base.getIconHeight()) / 2);
                over.paintIcon(c, g, x + base.getIconWidth() + GAP, y + (h - over.getIconHeight()) / 2);
            }

            @Override
            public int getIconWidth() {
                return base.getIconWidth() + GAP + over.getIconWidth();
            }

            @Override
            public int getIconHeight() {
                return Math.max(base.getIconHeight(), over.getIconHeight());
            }
        };
    }
}
