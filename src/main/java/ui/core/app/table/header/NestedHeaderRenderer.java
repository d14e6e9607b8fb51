package ui.core.app.table.header;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a "group.title" column header as two lines, the group above the title, with the look of the
 * header's own renderer.
 */
public class NestedHeaderRenderer implements TableCellRenderer {
	private final TableCellRenderer base;

	public NestedHeaderRenderer(TableCellRenderer base) {
		this.base = base;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		String group = NestedTableHeader.groupOf(value);
		String title = NestedTableHeader.titleOf(value);
		Object shown = group.isEmpty() ? title : "<html><center>" + group + "<br>" + title + "</center></html>";
		Component c = base.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
		if (c instanceof JLabel) {
			((JLabel) c).setHorizontalAlignment(JLabel.CENTER);
		}
		return c;
	}
}
