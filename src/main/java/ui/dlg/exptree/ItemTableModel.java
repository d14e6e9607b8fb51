package ui.dlg.exptree;

import java.util.ArrayList;
import java.util.List;

import ui.utils.table.grid.ExpandableTreeModel;

/**
 * Tree table model of run rows (RunTreeNode). Each table column stands for a kind of value
 * (Column); subclasses choose which kinds they show and in what order through getColumn and
 * getColumnIndex, and the rows read their cell values through the model.
 */
public abstract class ItemTableModel extends ExpandableTreeModel<RunTreeNode> {

    /** The kinds of column a run table can show. STAT columns show a run statistic (ExpTableModel). */
    public enum Column {
        SELECT("", Boolean.class),
        NAME("Name", String.class),
        PART("Part", String.class),
        STRATEGY("Strategy", Object.class),
        REPORT_STRATEGY("Report Strategy", Object.class),
        STATUS("Status", String.class),
        PROGRESS("Progress", String.class),
        INCREMENTAL("Incremental", Boolean.class),
        STAT("", String.class),
        DESCRIPTION("Description", String.class),
        START("Start", java.util.Date.class),
        END("End", java.util.Date.class),
        ELAPSED("Elapsed", String.class),
        WBS("WBSS", String.class);

        private final String title;
        private final Class<?> type;

        Column(String title, Class<?> type) {
            this.title = title;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public Class<?> getType() {
            return type;
        }
    }

    private int updateDepth;

    public ItemTableModel(List<RunTreeNode> items) {
        super(items);
    }

    /** The kind of the column at a model index, or null. */
    public abstract Column getColumn(int index);

    /** The model index of a kind of column, or -1 when the table does not show it. */
    public abstract int getColumnIndex(Column column);

    public Column getColumnType(int index) {
        return getColumn(index);
    }

    @Override
    public String getColumnName(int index) {
        Column c = getColumn(index);
        return c == null ? "" : c.getTitle();
    }

    @Override
    public Class<?> getColumnClass(int index) {
        Column c = getColumn(index);
        return c == null ? Object.class : c.getType();
    }

    /** The value a row shows in a column; subclasses add the values of their own columns. */
    public Object getCellValue(RunTreeNode node, int index) {
        Column c = getColumn(index);
        return c == null ? null : node.getValue(c);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        Column c = getColumn(columnIndex);
        RunTreeNode node = getTypedRow(rowIndex);
        if (c == null || node == null || !node.isRun()) {
            return false;
        }
        return c == Column.SELECT || c == Column.STRATEGY || c == Column.REPORT_STRATEGY;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        Column c = getColumn(columnIndex);
        RunTreeNode node = getTypedRow(rowIndex);
        if (c != null && node != null && node.setValue(c, value)) {
            fireTableRowsUpdated(rowIndex, rowIndex);
        }
    }

    /** The rows that are runs, in table order (expanded or not). */
    @SuppressWarnings("unchecked")
    public ArrayList<RunTreeNode> getRunNodes() {
        ArrayList<RunTreeNode> out = new ArrayList<>();
        for (Object o : getRows(true)) {
            if (o instanceof RunTreeNode && ((RunTreeNode) o).isRun()) {
                out.add((RunTreeNode) o);
            }
        }
        return out;
    }

    /** The WBS statistics column, or -1 when the table has none. */
    public int getWbsColumn() {
        return getColumnIndex(Column.WBS);
    }

    public boolean isHiddenByDefault(int index) {
        return false;
    }

    public boolean isHiddenColumn(int index) {
        return false;
    }

    /** Batches changes: no events until the outermost endUpdate, which sends one structure-free refresh. */
    public void beginUpdate() {
        updateDepth++;
    }

    public void endUpdate() {
        if (updateDepth > 0 && --updateDepth == 0) {
            fireTableDataChanged();
        }
    }

    public boolean isUpdating() {
        return updateDepth > 0;
    }

    @Override
    public void fireTableDataChanged() {
        if (updateDepth == 0) {
            super.fireTableDataChanged();
        }
    }
}
