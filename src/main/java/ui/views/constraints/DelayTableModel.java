package ui.views.constraints;

import ui.data.timing.sdc.constraints.ConstraintsData;

/**
 * A path constraint table whose subclasses add the edge (rise/fall) related columns of the delay
 * they set, in addColumns(boolean) with useRiseFall true.
 */
public abstract class DelayTableModel extends PathConstraintTableModel {

    protected DelayTableModel(ConstraintsData constraintsData) {
        super(constraintsData);
    }

    @Override
    protected boolean usesRiseFall() {
        return true;
    }
}
