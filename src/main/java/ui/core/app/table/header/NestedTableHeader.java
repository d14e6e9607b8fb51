package ui.core.app.table.header;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * A table header for columns named "group.title": each column shows its title under its group's name
 * (with NestedHeaderRenderer). The header is told when the table's model changes, so that the column
 * titles are read again.
 */
@SuppressWarnings("serial")
public class NestedTableHeader extends JTableHeader {

	public NestedTableHeader(JTable table) {
		super(table.getColumnModel());
		setTable(table);
	}

	/** Re-reads the column titles of the table's model into the columns' header values. */
	public void tableModelChanged(JTable table) {
		TableModel model = table.getModel();
		for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
			TableColumn column = getColumnModel().getColumn(i);
			int modelIndex = column.getModelIndex();
			if (modelIndex < model.getColumnCount()) {
				column.setHeaderValue(model.getColumnName(modelIndex));
			}
		}
		resizeAndRepaint();
	}

	/** The group of a column title ("Stall" of "Stall.Lock"), or "" when it has none. */
	public static String groupOf(Object title) {
		String s = String.valueOf(title);
		int dot = s.indexOf('.');
		return dot > 0 ? s.substring(0, dot) : "";
	}

	/** The title without its group ("Lock" of "Stall.Lock"). */
	public static String titleOf(Object title) {
		String s = String.valueOf(title);
		int dot = s.indexOf('.');
		return dot > 0 ? s.substring(dot + 1) : s;
	}
}
