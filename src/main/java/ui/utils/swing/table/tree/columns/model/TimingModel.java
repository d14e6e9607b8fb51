package ui.utils.swing.table.tree.columns.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** A read-only table of timing data (the timing arcs or speed models of a pin): named columns, one row per item. */
public class TimingModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private final String[] columns;
    private final List<Object[]> rows = new ArrayList<>();

    public TimingModel(String... columns) {
        this.columns = columns.clone();
    }

    /** Adds a row (missing cells stay empty). */
    public void addRow(Object... values) {
        Object[] row = new Object[columns.length];
        System.arraycopy(values, 0, row, 0, Math.min(values.length, row.length));
        rows.add(row);
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return columns[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        return rows.get(row)[column];
    }
}
