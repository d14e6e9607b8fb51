package ui.utils.swing.tree.render;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;

import com.jidesoft.tree.StyledTreeCellRenderer;

/**
 * The styled renderer the design trees extend: a node's text may carry style ranges (set in
 * {@link #customizeStyledLabel}), and a node that {@link #isHighlighted} says is highlighted (e.g.
 * the one under the pointer during a drag) is painted on the highlight colour.
 */
public class BaseTreeCellRenderer extends StyledTreeCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (!sel && isHighlighted(tree, value, sel, expanded, leaf, row, hasFocus)) {
            Color highlight = UIManager.getColor("Tree.dropCellBackground");
            setBackground(highlight != null ? highlight : getBackgroundSelectionColor().brighter());
            setOpaque(true);
        } else {
            setOpaque(false);
        }
        return c;
    }

    /** Whether the node is painted as highlighted (none is by default). */
    protected boolean isHighlighted(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
            int row, boolean hasFocus) {
        return false;
    }
}
