package ui.dlg.components.table.renderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ui.core.views.common.table.BaseTable;

/**
 * A table cell with the icon of its row's object (asked of the table panel that owns the table) in
 * front of its text, in the columns that show icons.
 */
@SuppressWarnings("serial")
public class IconCellRenderer extends DefaultTableCellRenderer {
	private final Object owner;

	public IconCellRenderer(Object owner) {
		this.owner = owner;
	}

	/** Whether the column shows the row's icon (all columns by default). */
	protected boolean isIconShown(int column) {
		return true;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		Icon icon = null;
		if (isIconShown(column) && owner instanceof BaseTable) {
			icon = ((BaseTable) owner).getRowIcon(table.convertRowIndexToModel(row));
		}
		setIcon(icon);
		return this;
	}
}
