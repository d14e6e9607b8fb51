/*
 * Binds the generic ConstraintEditor to input jitter: the constructor forwards the timing data,
 * and getConstraint always returns XdcCommand.SET_INPUT_JITTER as the kind.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the SET_INPUT_JITTER constraints. */
public class InputJitterEditor extends ConstraintEditor {

    public InputJitterEditor(TimingConstraints timingData) {
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.SET_INPUT_JITTER;
    }
}
