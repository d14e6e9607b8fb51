package ui.utils.swing.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

import ui.utils.lang.types.CheckState;

/**
 * Renders a node of a {@link CheckboxTree}: a check box icon for the node's state (checked,
 * unchecked or partly checked) and the node's text. Subclasses may lay another icon over the
 * check box ({@link IconOverlay}).
 */
public class CheckTreeCellRenderer extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = 1L;

    protected final Icon checkedIcon = new BoxIcon(CheckState.True);
    protected final Icon uncheckedIcon = new BoxIcon(CheckState.False);
    protected final Icon partialIcon = new BoxIcon(CheckState.Partial);

    public CheckTreeCellRenderer() {
        super();
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        if (value instanceof CheckNode) {
            CheckState state = ((CheckNode) value).getCheckState();
            setIcon(state == CheckState.True ? checkedIcon : state == CheckState.Partial ? partialIcon : uncheckedIcon);
        }
        return this;
    }

    /** The width of the check box at the start of a row (clicks there toggle the node). */
    public int getCheckBoxWidth() {
        return checkedIcon.getIconWidth();
    }

    /** The look and feel's check box icon, painted for a state (partly checked: a filled square in the box). */
    private static final class BoxIcon implements Icon {
        private final JCheckBox box = new JCheckBox();
        private final CheckState state;

        BoxIcon(CheckState state) {
            this.state = state;
            box.setSelected(state == CheckState.True);
        }

        private Icon laf() {
            Icon i = UIManager.getIcon("CheckBox.icon");
            return i != null ? i : new javax.swing.ImageIcon(new java.awt.image.BufferedImage(13, 13,
                    java.awt.image.BufferedImage.TYPE_INT_ARGB));
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            laf().paintIcon(box, g, x, y);
            if (state == CheckState.Partial) {
                int w = getIconWidth();
                int h = getIconHeight();
                g.setColor(c != null && c.getForeground() != null ? c.getForeground() : Color.DARK_GRAY);
                g.fillRect(x + w / 4 + 1, y + h / 4 + 1, w / 2 - 1, h / 2 - 1);
            }
        }

        @Override
        public int getIconWidth() {
            return laf().getIconWidth();
        }

        @Override
        public int getIconHeight() {
            return laf().getIconHeight();
        }
    }
}
