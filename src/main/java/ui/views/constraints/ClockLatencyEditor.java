/*
 * Specializes the generic constraint editor for SET_CLOCK_LATENCY, so the inherited getCommands
 * lists the commands XdcCommand.forKind gives for it.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the SET_CLOCK_LATENCY constraints. */
public class ClockLatencyEditor extends ConstraintEditor {

    public ClockLatencyEditor(TimingConstraints timingData) {
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        // The same constant is returned on every call, so the editor's kind never changes.
        return XdcCommand.SET_CLOCK_LATENCY;
    }
}
