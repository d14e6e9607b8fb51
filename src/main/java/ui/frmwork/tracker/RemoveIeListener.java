/*
 * After a confirmation dialog, writes the resolved path stored in slot 7 of each selected IE row
 * to the application output.
 */
package ui.frmwork.tracker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.utils.AppEnvironment;
import ui.utils.files.FileNames;
import ui.utils.swing.Dialogs;

class RemoveIeListener implements ActionListener {
	final int[] var$selectedRows;

	final IeTable var$table;

	RemoveIeListener(final IeTable table, final int[] selectedRows) {
		this.var$table = table;
		this.var$selectedRows = selectedRows;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Only a result of 0 from Dialogs.confirm continues. Any other result returns before any
		// row is touched.
		if (Dialogs.confirm(var$table.view.frame, "Are you sure you want to permanently remove the selected IE(s) from the database?", "Remove IE Permanently",
					2, 3) != 0)
			return;

		// Only prints the paths of the selected IEs; nothing is deleted here
		for (int i : var$selectedRows) {
			// The selected index is in view order and is replaced by its model row before it
			// indexes the unfiltered or filtered row list.
			i = var$table.unfiltered ? var$table.view.unfilteredTable.getActualRowAt(i) : var$table.view.filteredTable.getActualRowAt(i);
			AppEnvironment.out(FileNames.resolvePath((String) (var$table.unfiltered ? var$table.view.unfilteredRows.get(i) : var$table.view.filteredRows.get(i)).get(7)));
		}
	}
}
