/*
 * Fixes a ConstraintEditor to generated clocks: the timing data goes straight to the base
 * constructor, and getConstraint always reports XdcCommand.CREATE_GENERATED_CLOCK as the kind
 * being edited.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the CREATE_GENERATED_CLOCK constraints. */
public class CreateGeneratedClockEditor extends ConstraintEditor {

    public CreateGeneratedClockEditor(TimingConstraints timingData) {
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.CREATE_GENERATED_CLOCK;
    }
}
