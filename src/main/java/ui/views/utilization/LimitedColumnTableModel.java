package ui.views.utilization;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table of rows of cells that shows at most getMaxColumns() columns: the first cells of each
 * row. A column is named by the header of the first row that has it; its class is that of its
 * first non-null value.
 */
public abstract class LimitedColumnTableModel extends AbstractTableModel {

    protected final List<CellModel> cellModels;

    protected LimitedColumnTableModel(List<CellModel> cellModels) {
        this.cellModels = cellModels == null ? new ArrayList<CellModel>() : cellModels;
    }

    /** The most columns shown. */
    protected abstract int getMaxColumns();

    @Override
    public int getRowCount() {
        return cellModels.size();
    }

    @Override
    public int getColumnCount() {
        int widest = 0;
        for (CellModel m : cellModels) {
            widest = Math.max(widest, m.size());
        }
        return Math.min(widest, getMaxColumns());
    }

    @Override
    public String getColumnName(int column) {
        for (CellModel m : cellModels) {
            if (column < m.size()) {
                return m.getHeader(column);
            }
        }
        return super.getColumnName(column);
    }

    @Override
    public Class getColumnClass(int column) {
        for (CellModel m : cellModels) {
            Object v = m.getValue(column);
            if (v != null) {
                return v.getClass();
            }
        }
        return Object.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return rowIndex >= 0 && rowIndex < cellModels.size() ? cellModels.get(rowIndex).getValue(columnIndex) : null;
    }
}
