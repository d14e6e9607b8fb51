/*
 * Draws progress bar cells, asking the owning panel through the table whether each row is active.
 */
package ui.dlg.exptree;

import ui.utils.table.grid.render.ProgressBarRenderer;

class ProgressRenderer extends ProgressBarRenderer {
	final RunTreeTable table;
	
	ProgressRenderer(RunTreeTable table) {
		super();
		this.table = table;
	}
	
	@Override
	protected boolean isActiveRow(int row) {
		return table.panel.isRowActive(row);
	}
}
