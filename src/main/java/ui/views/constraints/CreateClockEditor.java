/*
 * Binds the generic ConstraintEditor to one kind: the constructor only hands the timing data to
 * the base class, and getConstraint always returns XdcCommand.CREATE_CLOCK.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the CREATE_CLOCK constraints. */
public class CreateClockEditor extends ConstraintEditor {

    public CreateClockEditor(TimingConstraints timingData) {
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.CREATE_CLOCK;
    }
}
