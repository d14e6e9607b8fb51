package ui.views.constraints;

import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.data.timing.sdc.constraints.ConstraintType;
import ui.data.timing.sdc.constraints.ConstraintsData;

/**
 * The rows of one constraint type with the position and command columns, for a kind that has
 * no table model of its own.
 */
public class KindTableModel extends ConstraintTableModel {

    private final ConstraintType type;

    public KindTableModel(ConstraintsData constraintsData, ConstraintType type) {
        super(constraintsData);
        this.type = type;
    }

    @Override
    public ConstraintType getConstraintType() {
        return type;
    }

    /** The row takes the values of the given constraint. */
    @Override
    public void applyValue(int rowIndex, ConstraintDefinition newObj) {
        ConstraintDefinition row = getConstraintAt(rowIndex);
        if (row == null || newObj == null) {
            return;
        }
        String[] options = newObj.getOptions();
        for (String option : options) {
            row.setValue(option, newObj.getValue(option), true);
        }
        fireTableRowsUpdated(rowIndex, rowIndex);
    }
}
