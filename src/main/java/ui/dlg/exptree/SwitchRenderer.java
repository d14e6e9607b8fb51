/*
 * Draws toggle cells for switch-type dynamic columns, taking the panel as its renderer factory and
 * asking the panel whether a row is active.
 */
package ui.dlg.exptree;

import ui.dlg.common.table.CellRendererFactory;
import ui.utils.swing.renderer.ToggleRenderer;

class SwitchRenderer extends ToggleRenderer {
	final RunTreeTable table;
	
	SwitchRenderer(RunTreeTable table, CellRendererFactory tableModel) {
		super(tableModel);
		this.table = table;
	}
	
	@Override
	protected boolean isActiveRow(int row) {
		return table.panel.isRowActive(row);
	}
}
