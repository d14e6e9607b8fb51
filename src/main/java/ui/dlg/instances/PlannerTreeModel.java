package ui.dlg.instances;

import java.util.List;

import ui.utils.table.grid.ExpandableTreeModel;

/**
 * The byte planner tree: banks, and under each the byte groups with their signal groups.
 */
public class PlannerTreeModel extends ExpandableTreeModel<PlannerRow> {
    public static final int COLUMN_NAME = 0;
    public static final int COLUMN_SIGNAL_GROUP = 1;
    private static final String[] COLUMNS = { "Bank / Byte Group", "Signal Group" };

    public PlannerTreeModel(List<PlannerRow> rows) {
        super(rows);
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }
}
