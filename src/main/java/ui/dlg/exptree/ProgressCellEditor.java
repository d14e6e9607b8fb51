/*
 * Progress-bar cell editor for the run tree table, whose active rows are those the owning panel's
 * isRowEnabled accepts.
 */
package ui.dlg.exptree;

import ui.utils.table.grid.renderer.ProgressEditorBase;

class ProgressCellEditor extends ProgressEditorBase
{
	final ExpRunTreeTable treeTable;

	ProgressCellEditor(ExpRunTreeTable treeTable)
	{
		super();
		this.treeTable = treeTable;
	}

	@Override
	protected boolean isActiveRow(int rowIndex)
	{
		return treeTable.owner.isRowEnabled(rowIndex);
	}
}
