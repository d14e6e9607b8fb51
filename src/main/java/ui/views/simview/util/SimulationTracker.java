package ui.views.simview.util;

import java.util.logging.Logger;

import ui.views.container.ViewContainer;
import ui.views.simulation.SimulationComponent;
import ui.views.simulation.SimulationTaskView;

/**
 * Keeps track of the simulation task view that shows the simulations, so that a simulation is
 * opened once, and logs the simulation events it handles.
 */
public final class SimulationTracker {

    private static final Logger LOG = Logger.getLogger(SimulationTracker.class.getName());

    private static SimulationTaskView s_taskView;

    private SimulationTracker() {
    }

    public static void log(String message) {
        LOG.fine(message);
    }

    /** The task view whose simulation was activated last, or null. */
    public static synchronized SimulationTaskView getTaskView() {
        return s_taskView;
    }

    public static synchronized void setTaskView(SimulationTaskView taskView) {
        s_taskView = taskView;
    }

    /** Whether the tracked task view already shows the simulation of this id. */
    public static synchronized boolean isOpen(long simId) {
        if (s_taskView == null || s_taskView.simulations == null) {
            return false;
        }
        for (SimulationComponent c : s_taskView.simulations) {
            if (c.getRecord().getId() == simId) {
                return true;
            }
        }
        return false;
    }

    /** Forgets the task view of a container whose simulations were all shut down. */
    public static synchronized void reset(ViewContainer container) {
        if (s_taskView != null && s_taskView.getViewContainer() == container) {
            s_taskView = null;
        }
    }
}
