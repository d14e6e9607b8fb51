/*
 * Binds the generic constraint editor to SET_CASE_ANALYSIS, so the inherited getCommands lists
 * what XdcCommand.forKind gives for that kind.
 */
package ui.views.constraints;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;

/** The editor of the SET_CASE_ANALYSIS constraints. */
public class CaseAnalysisEditor extends ConstraintEditor {

    /**
     * The base class keeps this timing data and starts with an empty constraint list.
     */
    public CaseAnalysisEditor(TimingConstraints timingData) {
        super(timingData);
    }

    @Override
    public ConstraintKind getConstraint() {
        return XdcCommand.SET_CASE_ANALYSIS;
    }
}
