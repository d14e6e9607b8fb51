package ui.views.timing.constraints.edit.paths;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.XdcCommand;
import ui.frmwork.resource.HResource;
import ui.views.constraints.AbstractConstraintTableModel;
import ui.views.constraints.ConstraintEditor;
import ui.views.constraints.ConstraintEditorModel;
import ui.views.constraints.ConstraintTablePanel;
import ui.views.constraints.KindTableModel;
import ui.views.constraints.MaxDelayTableModel;
import ui.views.constraints.MinDelayTableModel;
import ui.views.constraints.MulticyclePathTableModel;

/**
 * The table of a path constraint (false path, multicycle path, max/min delay) with its from,
 * through and to columns.
 */
public class FromThruToTablePanel extends ConstraintTablePanel {

    public FromThruToTablePanel(ConstraintEditorModel model, ConstraintEditor editor, HResource resource) {
        super(model, editor, createModel(model, editor.getConstraint()), resource);
    }

    /** The table model of a path kind; the generic rows for a kind without its own columns. */
    private static AbstractConstraintTableModel createModel(ConstraintEditorModel model, ConstraintKind kind) {
        if (kind == XdcCommand.SET_MULTICYCLE_PATH) {
            return new MulticyclePathTableModel(model.getTimingData());
        }
        if (kind == XdcCommand.SET_MAX_DELAY) {
            return new MaxDelayTableModel(model.getTimingData());
        }
        if (kind == XdcCommand.SET_MIN_DELAY) {
            return new MinDelayTableModel(model.getTimingData());
        }
        return new KindTableModel(model.getTimingData(), kind.getType());
    }
}
