package ui.utils.swing.tree.checkbox.renderer;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import ui.utils.lang.types.CheckState;
import ui.utils.swing.tree.checkbox.BaseCheckboxTree;
import ui.utils.swing.tree.model.ModelTreeNode;

/**
 * Draws a node of a {@link BaseCheckboxTree}: its check box (a partly checked node shows a checked,
 * greyed box), then its icon and text. Subclasses give the icon and the text of a node.
 */
public class BaseCheckboxTreeCellRenderer extends JPanel implements TreeCellRenderer {

    private static final long serialVersionUID = 1L;

    private final BaseCheckboxTree tree;
    private final JCheckBox checkBox = new JCheckBox();
    private final DefaultTreeCellRenderer label = new DefaultTreeCellRenderer();

    public BaseCheckboxTreeCellRenderer(BaseCheckboxTree tree) {
        super(new BorderLayout());
        this.tree = tree;
        setOpaque(false);
        checkBox.setOpaque(false);
        add(checkBox, BorderLayout.WEST);
        add(label, BorderLayout.CENTER);
    }

    public BaseCheckboxTree getTree() {
        return tree;
    }

    /** The width of the check box in front of the node (clicks there toggle the node). */
    public int getCheckBoxWidth() {
        return checkBox.getPreferredSize().width;
    }

    /** The icon of a node; none unless a subclass gives one. */
    public Icon getNodeIcon(Object cell, boolean isSelected, boolean hasFocus, int row) {
        return null;
    }

    /** The text of a node: the name of its object. */
    public String getNodeText(Object cell, boolean isSelected, boolean hasFocus, int row) {
        return ModelTreeNode.textOf(cell);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        label.getTreeCellRendererComponent(t, value, selected, expanded, leaf, row, hasFocus);
        label.setText(getNodeText(value, selected, hasFocus, row));
        label.setIcon(getNodeIcon(value, selected, hasFocus, row));
        TreePath path = t.getPathForRow(row);
        CheckState state = path == null ? tree.getDefaultCheckState() : tree.getCheckState(path);
        checkBox.setSelected(state != CheckState.False);
        checkBox.getModel().setArmed(state == CheckState.Partial);
        checkBox.getModel().setPressed(state == CheckState.Partial);
        checkBox.setEnabled(t.isEnabled());
        return this;
    }
}
