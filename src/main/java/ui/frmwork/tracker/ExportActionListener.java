/*
 * Opens a spreadsheet export dialog for the tracker table on screen, deferring all of the work to
 * the Swing event thread.
 */
package ui.frmwork.tracker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import ui.dialog.ExportSpreadsheetDialog;
import ui.utils.table.grid.ResourceTable;

class ExportActionListener implements ActionListener {
	final TrackerView view;

	ExportActionListener(final TrackerView theView) {
		this.view = theView;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		SwingUtilities.invokeLater(() -> {

			ResourceTable table = view.defaultTable;
			// Tab 0 exports defaultTable and any later tab exports filteredTable. A null table
			// makes the click do nothing.
			if (view.viewTabs.getSelectedIndex() > 0) {
				table = view.filteredTable;
			}
			if (table == null)
				return;

			// Passes itself so the dialog can reach view once the export ends.
			ExportSpreadsheetDialog dialog = new ExportDialog(this, view.frame, table, view.databaseDir, false);
			dialog.showDialog();
		});
	}
	

}
