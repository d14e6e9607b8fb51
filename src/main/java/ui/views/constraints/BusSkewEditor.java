/*
 * Fixes the generic constraint editor to the SET_BUS_SKEW kind, which the base class passes to
 * XdcCommand.forKind to pick its commands.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the SET_BUS_SKEW constraints. */
public class BusSkewEditor extends ConstraintEditor {

    /**
     * The shown constraints stay empty until setConstraints is called.
     */
    public BusSkewEditor(TimingConstraints timingData) {
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.SET_BUS_SKEW;
    }
}
