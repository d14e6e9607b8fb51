/*
 * Shows path constraints in From, Through and To columns, a Delay column for max and min delays
 * only, and a Reset Path flag. addColumns() adds the path columns and then calls
 * addColumns(usesRiseFall()), the hook where subclasses such as DelayTableModel add their columns
 * before this class adds Delay and Reset and finishes. Reads and writes act only on rows that are
 * PathConstraint instances: other rows fall back to the base class on read and are ignored on
 * write. Each write hands the row's prior state and the setter's success flag to
 * handleValueChange.
 */
package ui.views.constraints;

import ui.data.timing.TimingPath;
import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.data.timing.sdc.constraints.ConstraintState;
import ui.data.timing.sdc.constraints.ConstraintsData;
import ui.data.timing.sdc.constraints.PathConstraint;
import ui.data.timing.sdc.constraints.SdcConstraintType;
import ui.utils.columns.ColumnDescriptor;

/**
 * A constraint table on paths: the -from, -through and -to objects, the delay for
 * set_max_delay/set_min_delay, and the optional reset of the paths. Subclasses add their own
 * columns in addColumns(boolean) before calling super.
 */
public abstract class PathConstraintTableModel extends ConstraintTableModel {

    /**
     * DELAY_COLUMN exists only when hasDelayValue() is true, so code that uses it checks that
     * first.
     */
    public static final int FROM_COLUMN = 2;
    public static final int THROUGH_COLUMN = 3;
    public static final int TO_COLUMN = 4;
    public static final int DELAY_COLUMN = 5;
    public static final int RESET_COLUMN = 6;

    protected PathConstraintTableModel(ConstraintsData constraintsData) {
        super(constraintsData);
    }

    /** The description of the reset column. */
    protected String getOptionalDescription() {
        return "(Optional) Reset the specified paths before applying the constraint.";
    }

    /**
     * These three descriptions feed the From, Through and To descriptors; overriding one changes
     * the text of that column only.
     */
    protected String getOriginDescription() {
        return "(Optional) A list of the origin objects of the paths.";
    }

    protected String getThroughDescription() {
        return "(Optional) A list of pins, cells or nets the paths pass through.";
    }

    protected String getDestinationDescription() {
        return "(Optional) A list of the destination objects of the paths.";
    }

    /** True when the rows carry a delay value (set_max_delay, set_min_delay). */
    protected boolean hasDelayValue() {
        // Depends only on getConstraintType, so for a given model the answer, and with it the
        // column set, stays fixed.
        return getConstraintType() == SdcConstraintType.SET_MAX_DELAY || getConstraintType() == SdcConstraintType.SET_MIN_DELAY;
    }

    /** True when the subclass adds its rise/fall columns. */
    protected boolean usesRiseFall() {
        // DelayTableModel returns true here.
        return false;
    }

    @Override
    protected void addColumns() {
        super.addColumns();
        this.columns.add(new ColumnDescriptor(FROM_COLUMN, String.class, "From", getOriginDescription(), true));
        this.columns.add(new ColumnDescriptor(THROUGH_COLUMN, String.class, "Through", getThroughDescription(), true));
        this.columns.add(new ColumnDescriptor(TO_COLUMN, String.class, "To", getDestinationDescription(), true));
        // Path columns come first; everything the overload adds comes after To.
        addColumns(usesRiseFall());
    }

    /** Adds the delay and reset columns and finishes the columns. */
    protected void addColumns(boolean useRiseFall) {
        // For SET_MAX_DELAY or SET_MIN_DELAY the Delay column sits between To and Reset Path;
        // other types have no Delay column.
        if (hasDelayValue()) {
            this.columns.add(new ColumnDescriptor(DELAY_COLUMN, Double.class, "Delay", "(Required) The delay value in ns.", true));
        }
        this.columns.add(new ColumnDescriptor(RESET_COLUMN, Boolean.class, "Reset Path", getOptionalDescription(), true));
        // Must stay last, so subclass columns have to be added before they call this method.
        finishColumns();
    }

    @Override
    public void applyValue(int rowIndex, ConstraintDefinition newObj) {
        // Definitions that are not path constraints are ignored without notice.
        if (newObj instanceof PathConstraint) {
            PathConstraint p = (PathConstraint) newObj;
            setValueAt(p.getObjects(PathConstraint.FROM), rowIndex, getColumnIndex(FROM_COLUMN));
            setValueAt(p.getObjects(PathConstraint.THROUGH), rowIndex, getColumnIndex(THROUGH_COLUMN));
            setValueAt(p.getObjects(PathConstraint.TO), rowIndex, getColumnIndex(TO_COLUMN));
            // The delay is copied only when the model has the column and the source has a value,
            // so a missing delay never overwrites the row's value.
            if (hasDelayValue() && p.getDelayValue() != null) {
                setValueAt(p.getDelayValue(), rowIndex, getColumnIndex(DELAY_COLUMN));
            }
            // The reset flag is always copied, so a source with false clears a set flag.
            setValueAt(p.isResetPath(), rowIndex, getColumnIndex(RESET_COLUMN));
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        TimingPath row = getConstraintAt(rowIndex);
        if (row instanceof PathConstraint) {
            PathConstraint p = (PathConstraint) row;
            switch (this.columns.getColumnId(columnIndex)) {
                case FROM_COLUMN:
                    return p.getObjects(PathConstraint.FROM);
                case THROUGH_COLUMN:
                    return p.getObjects(PathConstraint.THROUGH);
                case TO_COLUMN:
                    return p.getObjects(PathConstraint.TO);
                case DELAY_COLUMN:
                    return p.getDelayValue();
                case RESET_COLUMN:
                    return p.isResetPath();
                default:
                    break;
            }
        }
        // Base columns, and rows that are not path constraints, are read by the superclass.
        return super.getValueAt(rowIndex, columnIndex);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        TimingPath row = getConstraintAt(rowIndex);
        // A negative column index, or a row of another class, makes the write a no-op without
        // calling handleValueChange.
        if (!(row instanceof PathConstraint) || columnIndex < 0) {
            return;
        }
        PathConstraint p = (PathConstraint) row;
        // Saved before the setter runs, so handleValueChange sees the state the edit started from.
        ConstraintState state = row.getState();
        boolean success = false;
        switch (this.columns.getColumnId(columnIndex)) {
            case FROM_COLUMN:
                success = p.setObjects(PathConstraint.FROM, aValue, true);
                break;
            case THROUGH_COLUMN:
                success = p.setObjects(PathConstraint.THROUGH, aValue, true);
                break;
            case TO_COLUMN:
                success = p.setObjects(PathConstraint.TO, aValue, true);
                break;
            case DELAY_COLUMN:
                success = p.setDelayValue(aValue, true);
                break;
            case RESET_COLUMN:
                success = p.setResetPath(aValue, true);
                break;
            default:
                break;
        }
        // Reached for every column id, so even an edit of a base column is reported, with success
        // false.
        handleValueChange(rowIndex, columnIndex, row, state, success);
    }
}
