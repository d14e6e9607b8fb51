package ui.dlg.exptree;

/* Value renderer that does not force any minimum number
 * of fraction digits.
 * */
class FractionCellEditor extends ExpRunTreePanel2.RunValueRenderer
{
	final ExpRunTreeTable treeTable;

	FractionCellEditor(ExpRunTreeTable treeTable, int sigdigits)
	{
		// RunValueRenderer is an inner class of the panel, so the owning panel supplies its
		// enclosing instance.
		treeTable.owner.super(sigdigits);
		this.treeTable = treeTable;
	}

	@Override
	public void setValue(Object value)
	{
		// Set before super.setValue formats the value, so a whole number such as 2.0 shows as 2.
		getNumberFormat().setMinimumFractionDigits(0);
		super.setValue(value);
	}
}
