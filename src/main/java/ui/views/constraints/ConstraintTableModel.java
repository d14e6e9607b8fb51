package ui.views.constraints;

import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.data.timing.sdc.constraints.ConstraintsData;
import ui.utils.columns.ColumnDescriptor;

/**
 * A constraint table whose first two columns are the row number and the command text the row
 * makes. Subclasses add their columns in addColumns (after super.addColumns()) and then call
 * finishColumns.
 */
public abstract class ConstraintTableModel extends AbstractConstraintTableModel {

    public static final int POSITION_COLUMN = 0;
    public static final int COMMAND_COLUMN = 1;

    protected ConstraintTableModel(ConstraintsData constraintsData) {
        super(constraintsData);
        addColumns();
    }

    /** Adds the row-number and command columns. */
    protected void addColumns() {
        this.columns.clear();
        this.columns.add(new ColumnDescriptor(POSITION_COLUMN, Integer.class, "Position", "The position of the constraint", false));
        this.columns.add(new ColumnDescriptor(COMMAND_COLUMN, String.class, "Command", "The command the row writes", false));
    }

    /** Called once all columns were added: the table rebuilds its columns. */
    protected void finishColumns() {
        fireTableStructureChanged();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ConstraintDefinition row = getConstraintAt(rowIndex);
        if (row == null) {
            return null;
        }
        switch (this.columns.getColumnId(columnIndex)) {
            case POSITION_COLUMN:
                return rowIndex + 1;
            case COMMAND_COLUMN:
                return row.getCmdStr();
            default:
                return null;
        }
    }
}
