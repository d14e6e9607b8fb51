/*
 * Binds the generic ConstraintEditor to data checks: the constructor only passes the timing data
 * up, and getConstraint always returns XdcCommand.SET_DATA_CHECK.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the SET_DATA_CHECK constraints. */
public class DataCheckEditor extends ConstraintEditor {

    public DataCheckEditor(TimingConstraints timingData) {
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.SET_DATA_CHECK;
    }
}
