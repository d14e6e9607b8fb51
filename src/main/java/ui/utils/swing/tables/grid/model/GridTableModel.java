package ui.utils.swing.tables.grid.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table model of rows of cells (Object[] per row) under named columns, for the grid tables of
 * reports. The owner is the view or panel the grid belongs to. Rows shorter than the columns read
 * as empty cells.
 */
public class GridTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private final Object owner;
    private final List<String> columnNames = new ArrayList<String>();
    private final List<Object[]> rows = new ArrayList<Object[]>();

    public GridTableModel(Object owner) {
        this.owner = owner;
    }

    public Object getOwner() {
        return owner;
    }

    public void setColumnNames(List<String> names) {
        columnNames.clear();
        columnNames.addAll(names);
        fireTableStructureChanged();
    }

    public void addRow(Object... cells) {
        rows.add(cells == null ? new Object[0] : cells.clone());
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    public void clear() {
        int n = rows.size();
        rows.clear();
        if (n > 0) {
            fireTableRowsDeleted(0, n - 1);
        }
    }

    public List<Object> getRow(int row) {
        return Arrays.asList(rows.get(row));
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.size();
    }

    @Override
    public String getColumnName(int column) {
        return column < columnNames.size() ? columnNames.get(column) : "";
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object[] cells = rows.get(row);
        return column < cells.length ? cells[column] : null;
    }
}
