/*
 * Ties a constraint editor over the given timing data to one constraint kind, which getConstraint
 * reports as the RENAME_AUTO_DERIVED_CLOCK XDC command.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the RENAME_AUTO_DERIVED_CLOCK constraints. */
public class RenameAutoDerivedClockEditor extends ConstraintEditor {

    public RenameAutoDerivedClockEditor(TimingConstraints timingData) {
        // The timing data goes to the base editor unchanged.
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.RENAME_AUTO_DERIVED_CLOCK;
    }
}
