/*
 * Binds the generic ConstraintEditor to external delays: the timing data goes to the base
 * constructor, and getConstraint always names XdcCommand.SET_EXTERNAL_DELAY as the kind.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the SET_EXTERNAL_DELAY constraints. */
public class ExternalDelayEditor extends ConstraintEditor {

    public ExternalDelayEditor(TimingConstraints timingData) {
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.SET_EXTERNAL_DELAY;
    }
}
