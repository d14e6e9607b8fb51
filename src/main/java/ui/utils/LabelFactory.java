package ui.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;

import ui.views.systembuilder.elements.BlockType;

/** Labels of graph legends: a colour swatch or the glyph of a block type, followed by its name. */
public final class LabelFactory {

    private static final int SIZE = 12;

    private LabelFactory() {
    }

    /** A label with a square of the colour before the text. */
    public static JLabel createColorLabel(String text, Color color) {
        JLabel label = new JLabel(text, new Swatch(color), JLabel.LEADING);
        label.setIconTextGap(4);
        return label;
    }

    /** A label with the glyph the graph draws for the block type, and the type's name. */
    public static JLabel createIcon(BlockType type) {
        JLabel label = new JLabel(type.getName(), new Glyph(type), JLabel.LEADING);
        label.setIconTextGap(4);
        return label;
    }

    private static final class Swatch implements Icon {
        private final Color color;

        Swatch(Color color) {
            this.color = color;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(color != null ? color : Color.LIGHT_GRAY);
            g.fillRect(x, y, SIZE, SIZE);
            g.setColor(Color.DARK_GRAY);
            g.drawRect(x, y, SIZE - 1, SIZE - 1);
        }

        @Override
        public int getIconWidth() {
            return SIZE;
        }

        @Override
        public int getIconHeight() {
            return SIZE;
        }
    }

    /** Bridges (and remaps) are triangles pointing along the path; an alias is an open triangle. */
    private static final class Glyph implements Icon {
        private final BlockType type;

        Glyph(BlockType type) {
            this.type = type;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            Polygon triangle = new Polygon(new int[] {x, x + SIZE, x}, new int[] {y, y + SIZE / 2, y + SIZE}, 3);
            if (type == BlockType.ALIAS) {
                g2.setColor(Color.DARK_GRAY);
                g2.drawPolygon(triangle);
            } else {
                g2.setColor(type == BlockType.REMAP ? new Color(0xE0, 0x8A, 0x2E) : new Color(0x4A, 0x7E, 0xBB));
                g2.fillPolygon(triangle);
                g2.setColor(Color.DARK_GRAY);
                g2.drawPolygon(triangle);
            }
            g2.dispose();
        }

        @Override
        public int getIconWidth() {
            return SIZE;
        }

        @Override
        public int getIconHeight() {
            return SIZE;
        }
    }
}
