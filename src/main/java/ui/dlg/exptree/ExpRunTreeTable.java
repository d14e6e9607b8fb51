/*
 * Tree table behind the experiment run panel. Its overrides read the owner panel's project, table
 * model and run table each time they are called. They use these to pick the hidden columns, choose
 * a renderer for each column, widen the status column to fit its cells, and take tooltips from the
 * run row under the pointer. Several renderers it creates receive the owner or this table, so they
 * can ask the owner's isRowEnabled which rows are active.
 */
package ui.dlg.exptree;

import com.jidesoft.grid.Row;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.experiment.ExpColumn;
import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;
import ui.utils.collection.HiddenColumnSet;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.ActivatableRenderer;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;

/**
 * TreeTable that displays experiment nodes and runs.
 */
class ExpRunTreeTable extends TreeTable2
{
	final ExpRunTreePanel2 owner;

	ExpRunTreeTable(ExpRunTreePanel2 owner, HResource hr)
	{
		super(hr);
		this.owner = owner;
	}

	@Override
	public String getPreferenceKey() {
		// A fixed key is returned to TreeTable2, so flat and tree views share one key.
		return "EXP_RUN_TREE_COL";
	}

	/*
	 * Overridden to handle hiding columns.
	 */
	@Override
	public int[] getHiddenColumns()
	{
		HiddenColumnSet hset = new HiddenColumnSet();

		// Simplified view hides only the STAT columns and leaves progress visible. The full view
		// instead hides progress, incremental and every column hidden by default.
		if (owner.project.isSimplifiedView())
		{
			/*
			 * In simplified view, hide the stat columns.
			 */
			for (int i = 0; i < owner.tableModel.getColumnCount(); i++)
				if (owner.tableModel.getColumn(i) == ItemTableModel.Column.STAT)
					hset.add(i);
		}
		else
		{
			/*
			 * Otherwise, hide the progress and incremental columns and
			 * the columns hidden by default.
			 */
			hset.add(owner.tableModel.getColumnIndex(ItemTableModel.Column.PROGRESS));
			hset.add(owner.tableModel.getColumnIndex(ItemTableModel.Column.INCREMENTAL));

			for (int i = 0; i < owner.tableModel.getColumnCount(); i++)
				if (owner.tableModel.isHiddenByDefault(i))
					hset.add(i);
		}

		return hset.toArray();
	}

	/*
	 * Overridden to choose the renderer of each column.
	 */
	@Override
	public TableCellRenderer getColumnRenderer(int colIndex)
	{
		/*
		 * Flat view.
		 */
		if (owner.flatView) {
			// Flat view returns from this block for every column, so the ExpTableModel casts below
			// run only in tree view, where the owner builds an ExpTableModel.
			if (colIndex == owner.tableModel.getColumnIndex(ItemTableModel.Column.NAME))
				return new ActivatableRenderer(owner);
			// In the selection column, rows that are not runs are drawn as a blank placeholder
			// label.
			if (colIndex == owner.tableModel.getColumnIndex(ItemTableModel.Column.SELECT))
				return owner.new PlaceholderCellRenderer();
			else
				return super.getColumnRenderer(colIndex);
		}

		/*
		 * Tree view.
		 */
		if (colIndex == owner.tableModel.getColumnIndex(ItemTableModel.Column.NAME)) {
			return owner.new RunNameRenderer();
		}

		int progressIndex = owner.tableModel.getColumnIndex(ItemTableModel.Column.PROGRESS);
		if (colIndex == progressIndex) {
			return new ProgressCellEditor(this);
		}

		// Columns that have no experiment column skip the type checks and get the default renderer
		// below.
		ExpColumn expColumn = ((ExpTableModel) owner.tableModel).getExpColumn(colIndex);

		if (expColumn != null) {
			int dataType = expColumn.getDataType();
			// Text and check columns get editors. Fractional numeric columns get a 1-digit
			// renderer that forces no fraction digits; other numeric columns get a 2-digit value
			// renderer.
			if (dataType == ExpColumn.TYPE_TEXT)
				return new TextCellEditor(this, owner);
			else if (dataType == ExpColumn.TYPE_CHECK)
				return new CheckCellEditor(this, owner);
			else if (((ExpTableModel) owner.tableModel).isNumeric(colIndex)) {
				if (((ExpTableModel) owner.tableModel).isFractional(colIndex))
					return new FractionCellEditor(this, 1);
				else
					return owner.new RunValueRenderer(2);
			}
		}

		// Default value renderer, with 3 digits.
		return owner.new RunValueRenderer();
	}

	@Override
	protected TableCellRenderer createCellRenderer()
	{
		return new DefaultCellRenderer()
		{
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			                                               boolean hasFocus, int row, int column)
			{
				Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				return comp;
			}
		};
	}

	/*
	 * Overridden to widen the status column when a rendered cell needs more
	 * room than the column currently has.
	 */
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int colIndex)
	{
		Component comp = super.prepareRenderer(renderer, row, colIndex);

		// prepareRenderer receives a view column index, which is converted here to a model index
		// before the column kind is looked up.
		int mcolumn = owner.runTable.convertColumnIndexToModel(colIndex);
		ItemTableModel.Column column = owner.tableModel.getColumn(mcolumn);
		if (column == ItemTableModel.Column.STATUS)
		{
			TableColumn tcolumn = TableUtils2.getTableColumn(owner.runTable, mcolumn);
			if (tcolumn != null)
			{
				/*
				 * Compute the preferred width of the cell plus the border insets.
				 */
				int tentPreferredWidth = comp.getPreferredSize().width;
				// The margin is 2 scaled pixels when there is no border, otherwise the border's
				// left plus right insets. A cell 90 wide with insets of 3 and 3 needs 96: in a
				// column 80 wide the preferred width becomes 96, while a column 100 wide is left
				// alone, so this only ever widens.
				int margins = SwingUtils.scale(2.0F);
				Border tmpBorder = ((JComponent) comp).getBorder();
				if (tmpBorder != null)
					margins = tmpBorder.getBorderInsets(comp).left + tmpBorder.getBorderInsets(comp).right;
				if (tentPreferredWidth + margins > tcolumn.getWidth()) tcolumn.setPreferredWidth(tentPreferredWidth + margins);
			}
		}

		return comp;
	}

	@Override
	public String getToolTipText(MouseEvent event)
	{
		int vcol = this.columnAtPoint(event.getPoint());
		// The pointer's view column is mapped to its model index, which is the index passed to
		// getToolTip.
		int col = owner.runTable.getColumnModel().getColumn(vcol).getModelIndex();

		int vrow = this.rowAtPoint(event.getPoint());
		Row row = owner.runTable.getRowAt(vrow);
		// Rows that are not a RunTreeNode, and nodes whose tip is null or empty, fall back to the
		// standard tooltip.
		if (!(row instanceof RunTreeNode))
			return super.getToolTipText(event);

		String tiptext = ((RunTreeNode) row).getToolTip(col);
		return StringUtils3.isNotEmpty(tiptext) ? tiptext : super.getToolTipText(event);
	}
}
