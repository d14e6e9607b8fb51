/*
 * Copies one ResultTable row's path to the clipboard, turning the stored view row into a model row
 * with modelRow before indexing view.paths.
 */
package ui.frmwork.tracker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.utils.SystemUtils;

class CopyRowListener implements ActionListener {
	final ResultTable var$table;

	final int var$row;

	CopyRowListener(final ResultTable table, final int row) {
		this.var$table = table;
		this.var$row = row;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		SystemUtils.copyToClipboard(var$table.view.paths.get(var$table.view.modelRow(var$row)));
	}
	
}
