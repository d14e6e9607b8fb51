package ui.data.timing.constraints.model;

import java.util.ArrayList;
import java.util.List;

import ui.data.timing.sdc.constraints.ConstraintDefinition;
import ui.data.timing.sdc.constraints.ConstraintsData;

/**
 * The design's timing constraints as the constraints editor reads them: the rows of
 * ConstraintsData picked by command.
 */
public class TimingConstraints {

    private final ConstraintsData data;

    public TimingConstraints(ConstraintsData data) {
        this.data = data;
    }

    public ConstraintsData getConstraintsData() {
        return data;
    }

    /** The rows written by the given commands, command by command, each in design order. */
    public List<ConstraintDefinition> getByCommands(List<XdcCommand> commands) {
        List<ConstraintDefinition> out = new ArrayList<ConstraintDefinition>();
        if (commands == null) {
            return out;
        }
        for (XdcCommand c : commands) {
            out.addAll(data.getConstraints(c.getType()));
        }
        return out;
    }
}
