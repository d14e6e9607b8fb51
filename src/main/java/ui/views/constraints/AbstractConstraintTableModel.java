package ui.views.constraints;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;

import ui.data.timing.TimingPath;
import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.data.timing.sdc.constraints.ConstraintState;
import ui.data.timing.sdc.constraints.ConstraintType;
import ui.data.timing.sdc.constraints.ConstraintsData;
import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.columns.ColumnModel;

/**
 * The rows of one constraint kind of the constraints being edited, as a table: one row per
 * constraint, the columns a subclass adds (by id) to {@link #columns}. Edits go to the constraint
 * row, then mark the constraints modified and tell the open views.
 */
public abstract class AbstractConstraintTableModel extends AbstractTableModel implements ContextSensitiveTableModel {

    protected final ConstraintsData constraintsData;
    protected final ColumnModel columns = new ColumnModel();

    protected AbstractConstraintTableModel(ConstraintsData constraintsData) {
        this.constraintsData = constraintsData;
    }

    /** The kind of constraint the rows are. */
    public abstract ConstraintType getConstraintType();

    /** Copies the values of a constraint (from a dialog) into the row at rowIndex. */
    public abstract void applyValue(int rowIndex, ConstraintDefinition newObj);

    public ConstraintsData getConstraintsData() {
        return constraintsData;
    }

    protected List<ConstraintDefinition> rows() {
        return constraintsData.getConstraints(getConstraintType());
    }

    @Override
    public int getRowCount() {
        return rows().size();
    }

    /** The constraint of a row, null outside the rows. */
    public ConstraintDefinition getConstraintAt(int rowIndex) {
        List<ConstraintDefinition> rows = rows();
        return rowIndex >= 0 && rowIndex < rows.size() ? rows.get(rowIndex) : null;
    }

    /** Adds a new, empty constraint of this kind and returns its row. */
    public int addRow() {
        constraintsData.add(ConstraintsData.create(getConstraintType()));
        int row = getRowCount() - 1;
        fireTableRowsInserted(row, row);
        return row;
    }

    /** Removes the constraint of a row. */
    public void removeRow(int rowIndex) {
        ConstraintDefinition row = getConstraintAt(rowIndex);
        if (row != null) {
            constraintsData.remove(row);
            fireTableRowsDeleted(rowIndex, rowIndex);
        }
    }

    @Override
    public int getColumnCount() {
        return columns.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return columns.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return columns.getColumnClass(column);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columns.isEditable(columnIndex);
    }

    /** The id of the column at a view index (the constants of the subclasses). */
    public int getColumnType(int columnIndex) {
        return columns.getColumnId(columnIndex);
    }

    /** The view index of the column with an id, -1 when it is not shown. */
    public int getColumnIndex(int columnId) {
        return columns.indexOfColumnId(columnId);
    }

    public String getToolTip(int columnIndex) {
        return columns.getToolTip(columnIndex);
    }

    /** The text of a resource, "" for none. */
    protected static String getResourceText(HResource hint) {
        if (hint == null) {
            return "";
        }
        String text = HResourceUtils.getDescription(hint);
        return text == null ? "" : text;
    }

    /** Records that a row was edited (state is its state before the edit). */
    protected void markModified(TimingPath row, ConstraintState state) {
        constraintsData.markModified(row, state);
    }

    /** Tells the open views that a row changed. */
    protected void updateViews(TimingPath row) {
        constraintsData.fireChanged(row);
    }

    /**
     * After an edit of a cell: on success repaints the cell and the first two columns, marks the
     * constraints modified and tells the views.
     */
    protected void handleValueChange(int rowIndex, int columnIndex, TimingPath row, ConstraintState state, boolean success) {
        if (success) {
            fireTableCellUpdated(rowIndex, columnIndex);
            fireTableCellUpdated(rowIndex, 1);
            fireTableCellUpdated(rowIndex, 0);
            markModified(row, state);
            updateViews(row);
        }
    }

    @Override
    public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
        return null;
    }

    @Override
    public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
        return null;
    }

    @Override
    public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
        return getColumnClass(columnIndex);
    }

    /** The values a cell offers in a combo box, null for a free cell. */
    public Object[] getPossibleValues(int rowIndex, int columnIndex) {
        return null;
    }
}
