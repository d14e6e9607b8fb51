/*
 * Fixes a ConstraintEditor to disabled timing arcs: the constructor forwards the timing data
 * unchanged, and getConstraint always returns the XdcCommand.SET_DISABLE_TIMING constant.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the SET_DISABLE_TIMING constraints. */
public class DisableTimingEditor extends ConstraintEditor {

    public DisableTimingEditor(TimingConstraints timingData) {
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.SET_DISABLE_TIMING;
    }
}
