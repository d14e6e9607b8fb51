package ui.views.utilization;

import java.util.List;

import ui.utils.columns.ColumnModel;
import ui.utils.table.grid.ExpandableTreeModel;

/**
 * The model of the hierarchical utilization table: the "Name" column (the tree), then one column
 * per site type of the report.
 */
class HierTableModel extends ExpandableTreeModel<UtilizationRow> {

    private ColumnModel siteTypes = new ColumnModel();

    HierTableModel(List<UtilizationRow> rows) {
        super(rows);
    }

    /** The site type columns (after the name column). */
    void setColumns(ColumnModel columns) {
        siteTypes = columns;
        fireTableStructureChanged();
    }

    @Override
    public int getColumnCount() {
        return 1 + siteTypes.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return column == 0 ? "Name" : siteTypes.getColumnName(column - 1);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column == 0 ? UtilizationRow.class : String.class;
    }
}
