package ui.views.constraints;

import java.util.ArrayList;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.XdcCommand;
import ui.data.timing.sdc.constraints.ConstraintsData;

/**
 * The data behind the constraints editor: the pane that shows the tables and the design's
 * constraint rows.
 */
public class ConstraintEditorModel {

    private final ConstraintsEditorPane pane;

    public ConstraintEditorModel(ConstraintsEditorPane pane) {
        this.pane = pane;
    }

    public ConstraintsEditorPane getPane() {
        return pane;
    }

    public ConstraintsData getTimingData() {
        return pane.getConstraintsData();
    }

    /** The commands whose rows the table of a kind shows. */
    public ArrayList<XdcCommand> getCommandsFor(ConstraintKind kind) {
        return XdcCommand.forKind(kind);
    }
}
