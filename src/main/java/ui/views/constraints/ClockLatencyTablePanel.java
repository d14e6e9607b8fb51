package ui.views.constraints;

import ui.resource.PAResourceEtoH;

/** The table of the constraints of the editor's kind, edited through the generic table. */
public class ClockLatencyTablePanel extends ConstraintTablePanel {

    public ClockLatencyTablePanel(ConstraintEditorModel model, ConstraintEditor editor) {
        super(model, editor, PAResourceEtoH.EditXdcPanel_TABLE);
    }
}
