/*
 * Copies text from one IeTable row to the clipboard when its menu item fires. The row comes from
 * the unfiltered or the filtered row list, whichever matches the table's flag.
 */
package ui.frmwork.tracker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import ui.utils.SystemUtils;
import ui.utils.files.FileNames;

class CopyCellListener implements ActionListener {
	/**
	 * Model row index, already converted from view order by IeTable through getActualRowAt.
	 */
	final int var$row;

	final int var$column;

	final IeTable var$table;

	CopyCellListener(final IeTable table, final int row, final int column) {
		this.var$table = table;
		this.var$row = row;
		this.var$column = column;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		List<Object> row = var$table.unfiltered ? var$table.view.unfilteredRows.get(var$row) : var$table.view.filteredRows.get(var$row);
		// Column 8 copies the resolved path stored in row slot 7. Every other column copies the
		// text in slot 6.
		if (var$column == 8) {
			SystemUtils.copyToClipboard(FileNames.resolvePath((String) row.get(7)));
		} else {
			SystemUtils.copyToClipboard((String) row.get(6));
		}
	}
	
}
