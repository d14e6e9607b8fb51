/*
 * Ties a constraint editor over the given timing data to one constraint kind, which getConstraint
 * reports as the SET_SYSTEM_JITTER XDC command.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the SET_SYSTEM_JITTER constraints. */
public class SystemJitterEditor extends ConstraintEditor {

    public SystemJitterEditor(TimingConstraints timingData) {
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        // The same constant for every instance.
        return XdcCommand.SET_SYSTEM_JITTER;
    }
}
