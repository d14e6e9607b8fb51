/*
 * Ties the general constraint editor to one kind: getConstraint always answers SET_CLOCK_GROUPS,
 * and all editing of the given timing data is left to ConstraintEditor.
 */
package ui.views.timing.constraints.edit.clockgroups;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;
import ui.views.constraints.ConstraintEditor;

/** The editor of the SET_CLOCK_GROUPS constraints. */
public class ClockGroupsEditor extends ConstraintEditor {

    public ClockGroupsEditor(TimingConstraints timingData) {
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.SET_CLOCK_GROUPS;
    }
}
