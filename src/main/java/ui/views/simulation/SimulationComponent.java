package ui.views.simulation;

import ui.frmwork.AppContext;
import ui.project.DesignNode;
import ui.views.DesignView;
import ui.views.simulation.model.SimulationRecord;
import ui.views.simulation.model.SimulationState;
import ui.views.simview.util.SimulationTracker;
import ui.views.task.TaskView;

/**
 * The context of one running simulation (the child views of the simulation task view): its design
 * node carries the simulator's simulation id, and the record of that simulation is what its views
 * (waveform, scopes, source editors) show.
 */
public class SimulationComponent extends DesignView {

    private final TaskView taskView;
    private final SimulationRecord record;
    /** Where the simulation is at (time, source location). */
    public final SimulationState simState;
    private final SimulationController controller;
    private boolean listening;
    private String title = "";
    private String lastSave;

    public SimulationComponent(TaskView taskView, DesignNode designNode) {
        super(AppContext.getInstance(), designNode == null ? null : designNode.getProject(), designNode);
        this.taskView = taskView;
        this.record = new SimulationRecord(designNode == null ? 0 : designNode.getSimulationId());
        this.simState = new SimulationState(record);
        this.controller = new SimulationController(this);
        AppContext.getInstance().addTclListener(ui.frmwork.event.TclEventType.SIMULATION_MODEL_ABOUT_TO_CLOSE, Long.valueOf(record.getId()), closeHandler);
    }

    /** The simulator closes the simulation (close_sim): the simulation closes in its task view too. */
    private final ui.frmwork.event.EventHandler2 closeHandler = event -> {
        if (getTaskView() instanceof SimulationTaskView && getTaskView().getChildViews() != null && getTaskView().getChildViews().contains(this)) {
            shutdown(false, false);
            ((SimulationTaskView) getTaskView()).removeSimulation(this);
        }
    };

    @Override
    public SimulationController getController() {
        return controller;
    }

    private ui.views.simulation.scopes.ScopesView scopesView;

    /** The scopes view of the simulation, made on first use. */
    public synchronized ui.views.simulation.scopes.ScopesView getScopesView() {
        if (scopesView == null) {
            scopesView = new ui.views.simulation.scopes.ScopesView(this);
        }
        return scopesView;
    }

    /** The scopes view closed: it stops listening and a later request makes a new one. */
    public synchronized void releaseScopeView() {
        if (scopesView != null) {
            scopesView.unregisterListeners();
            scopesView = null;
        }
    }

    /** A command of the simulation's window; perform() runs it. */
    public SimulationAction getAction(ui.frmwork.GuiCommand command) {
        return new SimulationAction(command, this);
    }

    private ui.views.BaseView scopesFrame;

    /**
     * Shows the scopes view as the simulation's content and, in a window, docks it in the window's
     * navigator pane.
     */
    public void showScopes() {
        ui.views.simulation.scopes.ScopesView view = getScopesView();
        getGuiLayout().getDockable().setContent(view);
        view.onDisplay();
        ui.views.container.ViewContainer container = taskView == null ? null : taskView.getViewContainer();
        if (container != null && container.getMainWindow() != null) {
            if (scopesFrame == null || view.getParent() != scopesFrame) {
                scopesFrame = new ui.views.BaseView(ui.views.ViewType2.SIMULATION_SCOPES, this, "Scope - " + record.getName());
                scopesFrame.add(view, java.awt.BorderLayout.CENTER);
            }
            container.getViewManager().addView(scopesFrame, true);
        }
    }

    /**
     * Shows the simulation's content again (its task view made it the active one); a window shows its
     * scopes. The simulation's waveforms not yet open are opened, all at the simulation's time.
     */
    public void activate() {
        getGuiLayout().getDockable().getContent().setVisible(true);
        if (taskView != null && taskView.getViewContainer() != null && taskView.getViewContainer().getMainWindow() != null) {
            showScopes();
        }
        long id = record.getId();
        for (int i = 0; i < SimulationRecord.getWaveformCount(id); i++) {
            ui.views.waveform.WaveformView wf = controller.openWaveform(SimulationRecord.getWaveformId(id, i), id);
            if (wf != null) {
                wf.config.setTimeInfo(simState.getTimeInfo());
            }
        }
    }

    /** The title is the simulation's name. */
    public void updateTitle() {
        String name = record.getName();
        title = name.isEmpty() ? "Simulation" : "Simulation - " + name;
    }

    public String getTitle() {
        return title;
    }

    /** The active simulation listens to the selection of its window; the others do not. */
    public void attachListeners() {
        listening = true;
    }

    public void detachListeners() {
        listening = false;
    }

    public boolean isListening() {
        return listening;
    }

    /** Saves the waveform configurations of the simulation (the reason is logged). */
    public void saveState(String reason) {
        SimulationTracker.log("save state " + record.getId() + " - " + reason);
        lastSave = reason;
        controller.setModified(false);
    }

    /** Why the state was saved last, or null. */
    public String getLastSave() {
        return lastSave;
    }

    /**
     * Stops showing the simulation: its waveforms close and its record is disposed. With unloadAll
     * the task view goes on to unload the design too, with updateAll the views are only refreshed.
     */
    public void shutdown(boolean updateAll, boolean unloadAll) {
        detachListeners();
        controller.close();
        if (!updateAll) {
            record.dispose();
        }
        cleanup();
    }

    /**
     * The simulation closed: its design node no longer carries the simulation id, and the window's
     * menus follow (the Run menu goes without a live simulation).
     */
    @Override
    public void cleanup() {
        super.cleanup();
        AppContext.getInstance().removeTclListeners(closeHandler);
        if (getDesignNode() != null && getDesignNode().getSimulationId() != 0) {
            getDesignNode().setSimulationId(0);
            if (taskView != null && taskView.getViewContainer() != null) {
                taskView.getViewContainer().refresh(ui.views.design.DesignKind.SIMULATION);
            }
        }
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
