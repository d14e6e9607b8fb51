/*
 * Fixes a ConstraintEditor to output delays; because getConstraint returns SET_OUTPUT_DELAY,
 * IoDelayTablePanel gives this editor an OutputDelayTableModel with its own columns.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the SET_OUTPUT_DELAY constraints. */
public class OutputDelayEditor extends ConstraintEditor {

    public OutputDelayEditor(TimingConstraints timingData) {
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.SET_OUTPUT_DELAY;
    }
}
