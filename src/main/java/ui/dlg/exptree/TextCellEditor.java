/*
 * Text cell editor for the run tree table. It draws on the given renderer factory and leaves the
 * active-row test to the owner panel's isRowEnabled.
 */
package ui.dlg.exptree;

import ui.dlg.common.table.CellRendererFactory;
import ui.utils.swing.renderer.TextEditorBase;

class TextCellEditor extends TextEditorBase
{
	final ExpRunTreeTable treeTable;

	TextCellEditor(ExpRunTreeTable treeTable, CellRendererFactory renderers)
	{
		super(renderers);
		this.treeTable = treeTable;
	}

	@Override
	protected boolean isActiveRow(int rowIndex)
	{
		return treeTable.owner.isRowEnabled(rowIndex);
	}
}
