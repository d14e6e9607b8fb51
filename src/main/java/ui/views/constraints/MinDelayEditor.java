/*
 * A constraint editor fixed to the SET_MIN_DELAY kind.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the SET_MIN_DELAY constraints. */
public class MinDelayEditor extends ConstraintEditor {

    public MinDelayEditor(TimingConstraints timingData) {
        super(timingData);
    }

    /**
     * A table panel built from this editor shows the rows of this kind's type.
     */
    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.SET_MIN_DELAY;
    }
}
