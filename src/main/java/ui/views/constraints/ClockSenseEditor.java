/*
 * Ties the generic constraint editor to SET_CLOCK_SENSE, the kind the base class hands to
 * XdcCommand.forKind when listing commands.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the SET_CLOCK_SENSE constraints. */
public class ClockSenseEditor extends ConstraintEditor {

    /**
     * Only stores the timing data; rows come later through setConstraints.
     */
    public ClockSenseEditor(TimingConstraints timingData) {
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.SET_CLOCK_SENSE;
    }
}
