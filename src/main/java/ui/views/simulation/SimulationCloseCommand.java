/*
 * Enabled only while the window's simulation task view has a current simulation. Running it first
 * asks the simulator to close that simulation, and only if this succeeds is the component shut
 * down and removed from its task view.
 */
package ui.views.simulation;

import ui.AppController;
import ui.frmwork.AppContext;
import ui.frmwork.cmd.CommandHandler;
import ui.views.container.ViewContainer;
import ui.views.design.DesignKind;
import ui.views.task.TaskView;

/**
 * File > Close Simulation: the simulator closes its simulation (close_sim) and the window's active
 * simulation closes with its views. Needs a simulation in the window.
 */
public class SimulationCloseCommand extends CommandHandler {

    private final ViewContainer container;

    public SimulationCloseCommand(ViewContainer container) {
        super(container);
        this.container = container;
    }

    private SimulationComponent active() {
        // Without a project no task view is looked up, so the command stays disabled.
        TaskView task = container.getProject() == null ? null : container.getTaskView(DesignKind.SIMULATION);
        return task instanceof SimulationTaskView ? ((SimulationTaskView) task).getCurrentSimulation() : null;
    }

    @Override
    protected boolean checkEnabled() {
        return active() != null;
    }

    @Override
    protected void run() {
        SimulationComponent sim = active();
        AppController ac = AppController.getInstance();
        // A nonzero result means close_sim failed: the simulator's result text is shown as a
        // warning and the simulation stays open.
        if (ac.execute("close_sim") != 0) {
            AppContext.showWarning(ac.getResult(), "Close Simulation");
            return;
        }
        // Disposes the record and clears the design node's simulation id before the view is
        // removed.
        sim.shutdown(false, false);
        ((SimulationTaskView) sim.getTaskView()).removeSimulation(sim);
    }

    @Override
    public String getHandlerName() {
        return "SimulationClose";
    }
}
