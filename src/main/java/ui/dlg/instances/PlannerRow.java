package ui.dlg.instances;

import ui.utils.table.grid.ExpandableDataRow;

/**
 * A row of the byte planner tree: a bank, or a byte group of a bank with its signal group.
 */
public abstract class PlannerRow extends ExpandableDataRow {

    protected PlannerRow(PlannerTreeModel model) {
        super(model);
    }

    @Override
    public Object getCellValue(int columnIndex) {
        return columnIndex == PlannerTreeModel.COLUMN_NAME ? getDisplayText(false) : null;
    }
}
