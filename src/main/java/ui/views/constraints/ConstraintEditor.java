package ui.views.constraints;

import java.util.ArrayList;
import java.util.List;

import ui.data.timing.constraints.model.ConstraintKind;
import ui.data.timing.constraints.model.TimingConstraints;
import ui.data.timing.constraints.model.XdcCommand;
import ui.data.timing.sdc.constraints.ConstraintDefinition;

/**
 * The editor of one constraint kind: it knows the commands of its kind and holds the design's
 * constraints written by them.
 */
public abstract class ConstraintEditor {

    private final TimingConstraints timingData;
    private final List<ConstraintDefinition> constraints = new ArrayList<ConstraintDefinition>();

    protected ConstraintEditor(TimingConstraints timingData) {
        this.timingData = timingData;
    }

    /** The kind this editor edits. */
    public abstract ConstraintKind getConstraint();

    /** The commands whose constraints this editor shows. */
    public ArrayList<XdcCommand> getCommands() {
        return XdcCommand.forKind(getConstraint());
    }

    public TimingConstraints getTimingData() {
        return timingData;
    }

    /** Replaces the constraints shown by this editor. */
    public void setConstraints(List<ConstraintDefinition> rows) {
        constraints.clear();
        if (rows != null) {
            constraints.addAll(rows);
        }
    }

    public List<ConstraintDefinition> getConstraints() {
        return constraints;
    }
}
