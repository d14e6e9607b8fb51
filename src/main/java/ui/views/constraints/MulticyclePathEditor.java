/*
 * A constraint editor fixed to the SET_MULTICYCLE_PATH kind.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the SET_MULTICYCLE_PATH constraints. */
public class MulticyclePathEditor extends ConstraintEditor {

    public MulticyclePathEditor(TimingConstraints timingData) {
        super(timingData);
    }

    /**
     * A table panel made from this editor takes this kind's type to choose which rows it shows.
     */
    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.SET_MULTICYCLE_PATH;
    }
}
