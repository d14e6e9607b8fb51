/*
 * Builds a constraint table for the given model and editor under the EditXdcPanel_TABLE resource,
 * adding nothing of its own to ConstraintTablePanel.
 */
package ui.views.timing.constraints.edit.clockgroups;

import ui.resource.PAResourceEtoH;
import ui.views.constraints.ConstraintEditor;
import ui.views.constraints.ConstraintEditorModel;
import ui.views.constraints.ConstraintTablePanel;

/** The table of the set_clock_groups constraints. */
public class ClockGroupsTablePanel extends ConstraintTablePanel {

    public ClockGroupsTablePanel(ConstraintEditorModel model, ConstraintEditor editor) {
        super(model, editor, PAResourceEtoH.EditXdcPanel_TABLE);
    }
}
