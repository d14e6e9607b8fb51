package ui.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

import ui.views.systembuilder.elements.BlockType;
import ui.views.systembuilder.layout.AddressIconRenderer;

/** Labels of graph legends: a colour swatch or the icon of a block type, followed by its name. */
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

    /** A label with the address map icon of the block type (AddressIconRenderer), and the type's name. */
    public static JLabel createIcon(BlockType type) {
        JLabel label = new JLabel(type.getName(), AddressIconRenderer.createIcon(type), JLabel.LEADING);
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
}
