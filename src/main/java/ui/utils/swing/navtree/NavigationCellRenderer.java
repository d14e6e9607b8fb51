package ui.utils.swing.navtree;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.TreeCellRenderer;

import ui.dlg.common.table.CellRenderer;

/**
 * Draws the nodes of a report's section tree: the section's label, the tree's folder or leaf icon,
 * and the selection colours. Subclasses change the icon (e.g. a failed section).
 */
@SuppressWarnings("serial")
public class NavigationCellRenderer extends CellRenderer implements TreeCellRenderer {
	protected Border cellBorder = BorderFactory.createEmptyBorder(1, 2, 1, 2);
	protected Color normalForeground = UIManager.getColor("Tree.textForeground");
	protected Color selectedForeground = UIManager.getColor("Tree.selectionForeground");
	protected boolean cellSelected;
	protected boolean highlighted;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// a section node shows its label ("name (count)")
		setText(value == null ? "" : value.toString());
		setIcon(UIManager.getIcon(leaf ? "Tree.leafIcon" : expanded ? "Tree.openIcon" : "Tree.closedIcon"));
		setFont(tree.getFont());
		setEnabled(tree.isEnabled());
		setOpaque(selected);
		setBackground(selected ? UIManager.getColor("Tree.selectionBackground") : tree.getBackground());
		setForeground(selected ? selectedForeground : normalForeground != null ? normalForeground : tree.getForeground());
		setBorder(cellBorder);
		cellSelected = selected;
		highlighted = hasFocus;
		return this;
	}
}
