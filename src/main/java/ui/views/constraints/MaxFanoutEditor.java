/*
 * Binds the generic ConstraintEditor to fanout limits: the constructor only passes the timing data
 * up, and getConstraint always returns XdcCommand.SET_MAX_FANOUT.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the SET_MAX_FANOUT constraints. */
public class MaxFanoutEditor extends ConstraintEditor {

    public MaxFanoutEditor(TimingConstraints timingData) {
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.SET_MAX_FANOUT;
    }
}
