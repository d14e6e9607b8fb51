/*
 * Maps output delay options of each row onto five table columns and back. key() turns a column id
 * into the option name, valueOf converts the stored value into cell form (lists joined by spaces,
 * absent flags as false), and setValueAt converts cell input back, checks it, and reports through
 * handleValueChange with the state from before the edit. Column ids without a key fall through to
 * the base ConstraintTableModel for reading and are ignored for writing. applyValue copies a whole
 * definition by running valueOf and setValueAt for each id from CLOCK_COLUMN to MIN_COLUMN.
 */
package ui.views.constraints;

import java.util.List;

import ui.data.timing.TimingPath;
import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.data.timing.sdc.constraints.ConstraintState;
import ui.data.timing.sdc.constraints.ConstraintsData;
import ui.utils.columns.ColumnDescriptor;

/**
 * A constraint table for delays at output ports (set_output_delay): the reference clock, the
 * delay, the ports, and whether the value is the max or the min delay.
 */
public abstract class OutputConstraintTableModel extends ConstraintTableModel {

    /**
     * The ids run 2 to 6 without gaps; applyValue loops over that range and key() must map each id
     * in it.
     */
    public static final int CLOCK_COLUMN = 2;
    public static final int DELAY_COLUMN = 3;
    public static final int OBJECTS_COLUMN = 4;
    public static final int MAX_COLUMN = 5;
    public static final int MIN_COLUMN = 6;

    /**
     * Option names under which each value is stored; the objects are kept under the empty key, see
     * key().
     */
    private static final String CLOCK = "-clock";
    private static final String MAX = "-max";
    private static final String MIN = "-min";
    private static final String DELAY = "=delay";

    protected OutputConstraintTableModel(ConstraintsData constraintsData) {
        super(constraintsData);
    }

    @Override
    protected void addColumns() {
        super.addColumns();
        this.columns.add(new ColumnDescriptor(CLOCK_COLUMN, String.class, "Clock", "(Optional) The clock the delay is relative to.", true));
        this.columns.add(new ColumnDescriptor(DELAY_COLUMN, Double.class, "Delay", "(Required) The delay value in ns.", true));
        this.columns.add(new ColumnDescriptor(OBJECTS_COLUMN, String.class, "Objects", "(Required) The ports the delay applies to.", true));
        this.columns.add(new ColumnDescriptor(MAX_COLUMN, Boolean.class, "Max", "(Optional) The delay is the maximum delay.", true));
        this.columns.add(new ColumnDescriptor(MIN_COLUMN, Boolean.class, "Min", "(Optional) The delay is the minimum delay.", true));
        // Called once, after every column has been added.
        finishColumns();
    }

    @Override
    public void applyValue(int rowIndex, ConstraintDefinition newObj) {
        if (newObj == null) {
            return;
        }
        // Absent clock, delay or objects are skipped, but absent Max and Min come back as false,
        // so copying a definition without -max clears the row's -max flag.
        for (int id = CLOCK_COLUMN; id <= MIN_COLUMN; id++) {
            Object v = valueOf(newObj, id);
            if (v != null) {
                setValueAt(v, rowIndex, getColumnIndex(id));
            }
        }
    }

    private static String key(int columnId) {
        switch (columnId) {
            case CLOCK_COLUMN:
                return CLOCK;
            case DELAY_COLUMN:
                return DELAY;
            case OBJECTS_COLUMN:
                return "";
            case MAX_COLUMN:
                return MAX;
            case MIN_COLUMN:
                return MIN;
            default:
                return null;
        }
    }

    private static Object valueOf(ConstraintDefinition row, int columnId) {
        String key = key(columnId);
        if (key == null) {
            return null;
        }
        Object v = row.getValue(key);
        if (v instanceof List) {
            // A list becomes one cell string, e.g. [a, b] shows as "a b"; setValueAt splits it
            // back through toNames.
            return String.join(" ", ((List<?>) v).stream().map(String::valueOf).toArray(String[]::new));
        }
        if (v == null && (columnId == MAX_COLUMN || columnId == MIN_COLUMN)) {
            // Absent flags show as an unticked checkbox rather than an empty cell.
            return Boolean.FALSE;
        }
        return v;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ConstraintDefinition row = getConstraintAt(rowIndex);
        int id = this.columns.getColumnId(columnIndex);
        // Ids that key() does not know, and rows that are null, are left to the base class.
        if (row != null && key(id) != null) {
            return valueOf(row, id);
        }
        return super.getValueAt(rowIndex, columnIndex);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        ConstraintDefinition row = getConstraintAt(rowIndex);
        int id = this.columns.getColumnId(columnIndex);
        // Unknown columns return without calling handleValueChange, unlike failed edits below.
        if (row == null || key(id) == null) {
            return;
        }
        ConstraintState state = row.getState();
        boolean success = false;
        switch (id) {
            case CLOCK_COLUMN:
            case OBJECTS_COLUMN: {
                List<String> names = ConstraintDefinition.toNames(aValue);
                // The clock may be cleared, and an empty name list is then stored as null; the
                // objects must name at least one port, so clearing them fails and leaves the old
                // value.
                success = !(id == OBJECTS_COLUMN && names.isEmpty())
                        && row.setValue(key(id), names.isEmpty() ? null : names, true);
                break;
            }
            case DELAY_COLUMN: {
                Double d = ConstraintDefinition.toNumber(aValue);
                // Any number is accepted, negative ones included; only a null from toNumber fails.
                success = d != null && row.setValue(DELAY, d, true);
                break;
            }
            default: {
                // A non-Boolean is read as text, so "TRUE" or "true" sets the flag and any other
                // text clears it.
                boolean b = aValue instanceof Boolean ? (Boolean) aValue : Boolean.parseBoolean(String.valueOf(aValue));
                // A false flag is stored as null, which valueOf shows again as false, so unticking
                // removes the option.
                success = row.setValue(key(id), b ? Boolean.TRUE : null, true);
                break;
            }
        }
        // The state captured before the switch lets the base class tell a real change from a
        // failed or idle edit.
        handleValueChange(rowIndex, columnIndex, (TimingPath) row, state, success);
    }
}
