/*
 * Fixes a ConstraintEditor to false paths: the constructor just forwards the timing data, and
 * getConstraint always returns XdcCommand.SET_FALSE_PATH as the kind.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the SET_FALSE_PATH constraints. */
public class FalsePathEditor extends ConstraintEditor {

    public FalsePathEditor(TimingConstraints timingData) {
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.SET_FALSE_PATH;
    }
}
