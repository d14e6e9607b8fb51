package ui.views.simulation;

import ui.frmwork.AppContext;
import ui.project.DesignNode;
import ui.views.DesignView;
import ui.views.simulation.model.SimulationRecord;
import ui.views.task.TaskView;

/**
 * The context of one running simulation (the child views of the simulation task view): its design
 * node carries the simulator's simulation id, and the record of that simulation is what its views
 * (waveform, scopes, source editors) show.
 */
public class SimulationComponent extends DesignView {

    private final TaskView taskView;
    private final SimulationRecord record;

    public SimulationComponent(TaskView taskView, DesignNode designNode) {
        super(AppContext.getInstance(), designNode == null ? null : designNode.getProject(), designNode);
        this.taskView = taskView;
        this.record = new SimulationRecord(designNode == null ? 0 : designNode.getSimulationId());
    }

    /** The simulation task view the simulation belongs to. */
    public TaskView getTaskView() {
        return taskView;
    }

    /** The simulation this component shows. */
    public SimulationRecord getRecord() {
        return record;
    }
}
