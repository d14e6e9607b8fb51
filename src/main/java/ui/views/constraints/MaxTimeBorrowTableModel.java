/*
 * Shows set_max_time_borrow rows in three columns and writes cell edits back into each
 * ConstraintDefinition. The objects are stored as a name list under the key "" and shown joined by
 * spaces; the limit is stored under "=delay". Reads go through getValueAt, writes through
 * setValueAt, which rejects an empty object list or a negative or non-numeric limit before
 * changing the row. applyValue copies another definition into a row through setValueAt, so copied
 * values pass the same checks, and every write ends in handleValueChange with the row's state from
 * before the edit.
 */
package ui.views.constraints;

import java.util.List;

import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.data.timing.sdc.constraints.ConstraintState;
import ui.data.timing.sdc.constraints.ConstraintType;
import ui.data.timing.sdc.constraints.ConstraintsData;
import ui.data.timing.sdc.constraints.SdcConstraintType;
import ui.utils.columns.ColumnDescriptor;

/**
 * The set_max_time_borrow table: the objects (clocks, latches, pins) the limit applies to and the
 * most time (ns, zero or more) a latch may borrow. The command is
 * {@code set_max_time_borrow VALUE OBJECTS}.
 */
public class MaxTimeBorrowTableModel extends AbstractConstraintTableModel {

    public static final int POSITION_COLUMN = 0;
    public static final int OBJECTS_COLUMN = 1;
    public static final int DELAY_COLUMN = 2;

    /**
     * Option key of the limit; the objects carry no option name and sit under the empty key, as in
     * getValueAt and setValueAt.
     */
    private static final String DELAY = "=delay";

    public MaxTimeBorrowTableModel(ConstraintsData constraintsData) {
        super(constraintsData);
        this.columns.add(new ColumnDescriptor(POSITION_COLUMN, Integer.class, "Position", "The position of the constraint", false));
        this.columns.add(new ColumnDescriptor(OBJECTS_COLUMN, String.class, "Delay Objects",
                "(Required) The clocks, latches or pins the time borrowing limit applies to.", true));
        this.columns.add(new ColumnDescriptor(DELAY_COLUMN, Double.class, "Delay Value",
                "(Required) The most time in ns a latch may borrow (0 or more).", true));
    }

    @Override
    public ConstraintType getConstraintType() {
        return SdcConstraintType.SET_MAX_TIME_BORROW;
    }

    @Override
    public void applyValue(int rowIndex, ConstraintDefinition newObj) {
        if (newObj == null) {
            return;
        }
        // Objects are copied only when the source holds a List; any other value leaves the row's
        // objects as they are.
        Object objects = newObj.getValue("");
        if (objects instanceof List) {
            setValueAt(String.join(" ", ConstraintDefinition.toNames(objects)), rowIndex, getColumnIndex(OBJECTS_COLUMN));
        }
        Object delay = newObj.getValue(DELAY);
        // A source without a limit keeps the row's current limit instead of clearing it.
        if (delay != null) {
            setValueAt(delay, rowIndex, getColumnIndex(DELAY_COLUMN));
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ConstraintDefinition row = getConstraintAt(rowIndex);
        if (row == null) {
            return null;
        }
        switch (this.columns.getColumnId(columnIndex)) {
            case POSITION_COLUMN:
                // Positions are 1-based: row index 0 shows as 1.
                return rowIndex + 1;
            case OBJECTS_COLUMN:
                return String.join(" ", ConstraintDefinition.toNames(row.getValue("")));
            case DELAY_COLUMN:
                return row.getValue(DELAY);
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        ConstraintDefinition row = getConstraintAt(rowIndex);
        if (row == null) {
            return;
        }
        // Taken before any change so handleValueChange can compare the old state with the result
        // of this edit.
        ConstraintState state = row.getState();
        boolean success = false;
        switch (this.columns.getColumnId(columnIndex)) {
            case OBJECTS_COLUMN: {
                List<String> names = ConstraintDefinition.toNames(aValue);
                // An edit that yields no names fails without touching the row, because the
                // short-circuit skips setValue; clearing the cell therefore keeps the old objects.
                success = !names.isEmpty() && row.setValue("", names, true);
                break;
            }
            case DELAY_COLUMN: {
                Double d = ConstraintDefinition.toNumber(aValue);
                // The limit must be a number of zero or more: 0 is stored, while -0.5 or a null
                // from toNumber fails and leaves the old value.
                success = d != null && d >= 0 && row.setValue(DELAY, d, true);
                break;
            }
            default:
                break;
        }
        // Called on every path, including failed edits and the position column, so the base class
        // always sees the outcome.
        handleValueChange(rowIndex, columnIndex, row, state, success);
    }
}
