/*
 * Binds the generic ConstraintEditor to path groups: the timing data goes to the base constructor,
 * and getConstraint always returns XdcCommand.GROUP_PATH.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the GROUP_PATH constraints. */
public class GroupPathEditor extends ConstraintEditor {

    public GroupPathEditor(TimingConstraints timingData) {
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.GROUP_PATH;
    }
}
