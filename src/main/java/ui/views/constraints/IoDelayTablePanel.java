package ui.views.constraints;

import ui.data.timing.constraints.model.XdcCommand;
import ui.resource.PAResourceEtoH;

/**
 * The table of input or output delays: the editor's kind decides which. Output delays have
 * their own columns.
 */
public class IoDelayTablePanel extends ConstraintTablePanel {

    public IoDelayTablePanel(ConstraintEditorModel model, ConstraintEditor editor) {
        super(model, editor, editor.getConstraint() == XdcCommand.SET_OUTPUT_DELAY
                ? new OutputDelayTableModel(model.getTimingData())
                : new KindTableModel(model.getTimingData(), editor.getConstraint().getType()),
                PAResourceEtoH.EditXdcPanel_TABLE);
    }
}
