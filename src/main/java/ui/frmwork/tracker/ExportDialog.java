/*
 * Export dialog that, after a spreadsheet is written, notifies the tracker view and then opens the
 * written file.
 */
package ui.frmwork.tracker;

import com.jidesoft.grid.SortableTable;

import java.awt.Component;
import java.io.File;

import javax.swing.SwingUtilities;

import ui.dialog.ExportSpreadsheetDialog;
import ui.utils.SystemUtils;

class ExportDialog extends ExportSpreadsheetDialog {
	final ExportActionListener listener;

	ExportDialog(final ExportActionListener theListener, Component inRoot, SortableTable inTable, File inDir, boolean eligibleTab) {
		super(inRoot, inTable, inDir, eligibleTab);
		this.listener = theListener;
	}

	@Override
	public void onExported(String path) {
		// Both steps are queued on the event thread, so exportFinished always runs before the file
		// is opened, whichever thread calls onExported.
		SwingUtilities.invokeLater(() -> {
			listener.view.exportFinished(new File(path));
			SystemUtils.openFile(path);
		});
	}


}
