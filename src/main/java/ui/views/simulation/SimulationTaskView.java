/*
 * Keeps the list of simulation components for a project and tracks which one is active.
 * Simulations are added by Tcl create events, or at startup by a timer that reopens recorded
 * simulations and their waveforms on the Swing event thread. Activating a simulation moves the
 * listeners from the old active one to the new one and registers this view with SimulationTracker.
 * Removal picks a neighbouring simulation first, and closeSimulations shuts all of them down with
 * the closing flag set, so removal skips neighbour selection and refreshes.
 */
package ui.views.simulation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.ViewLayout;
import ui.bdcmd.ProjectGuard;
import ui.data.common.artifact.ArtifactRef;
import ui.dialog.TaskDialog;
import ui.frmwork.AppContext;
import ui.frmwork.BackgroundTask;
import ui.frmwork.event.AppEvent;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.menu2.ViewProvider;
import ui.project.DesignNode;
import ui.project.Project;
import ui.utils.AppEnvironment;
import ui.utils.timer.ActionTimer;
import ui.views.ViewContext;
import ui.views.simulation.SimulationComponent;
import ui.views.simulation.model.SimulationRecord;
import ui.views.simview.util.SimulationTracker;
import ui.views.design.DesignKind;
import ui.views.task.TaskView;
import ui.views.container.ViewContainer;
import ui.views.waveform.WaveformView;

/**
 * Task view for simulations. Its child views are the SimulationComponents.
 */
public class SimulationTaskView extends TaskView
{
    public SimulationTaskView(Project project, ViewContainer container)
    {
        this(project, DesignKind.SIMULATION, container);
    }

    public SimulationTaskView(Project project, DesignKind designKind, ViewContainer container)
    {
        super(project, designKind, container);

        _init();
    }

    /**
     * Initialize the TaskView and register necessary Tcl Handlers
     */
    private void _init()
    {
        registerTclHandlers();

        // Reload the simulations after 2 seconds, but only if there are any
        if (SimulationRecord.getCount() > 0)
        {
            // Note that the timer instance is not assigned to anything,
            // since it never needs to be referenced again.
            // While the debug flag is set the timer keeps waiting;
            // otherwise it stops after its first run.
            new ActionTimer(2000, true, true, "SimulationTaskView Pre-StartGUI Timer")
            {
                @Override
                public void timerActionPerformed()
                {
                    // A cleaned-up view, the getFlagPc flag or an application that is closing
                    // stops the timer without reloading.
                    if (!cleanedUp && !AppEnvironment.getFlagPc() && !PlanAhead.getInstance().isClosing())
                    {
                        if (!AppEnvironment.isDebugFlag())
                        {
                            setRepeats(false);
                            stop();
                            reloadSimulationWaveforms();
                        }
                    }
                    else
                    {
                        setRepeats(false);
                        stop();
                    }
                }
            };
        }
    }

    /**
     * Registers this view as the handler of the three Tcl event types that handleTclEvent acts on.
     */
    private void registerTclHandlers()
    {
        AppContext appContext = AppContext.getInstance();

        appContext.addTclHandler(TclEventType.SIMULATION_CREATE_SIMULATION_OBJECT, null, this);
        appContext.addTclHandler(TclEventType.SIMULATION_OPEN_SOURCE, null, this);
        appContext.addTclHandler(TclEventType.SIMULATION_CURRENT_SIMULATION, null, this);
    }

    /**
     * Deferred to the Swing event thread; cleanedUp is checked again there because cleanup may run
     * between the timer firing and this task. Each recorded simulation not yet open is created,
     * then each of its recorded waveforms is opened through the active simulation's controller and
     * given that simulation's time info; a null waveform view is skipped.
     */
    private void reloadSimulationWaveforms()
    {
        SwingUtilities.invokeLater(() ->
        {
            if (cleanedUp)
            {
                return;
            }

            int n = SimulationRecord.getCount();
            for (int i = 0; i < n; ++i)
            {
                long simId = SimulationRecord.getId(i);
                if (!SimulationTracker.isOpen(simId))
                {
                    createSimulation(simId);
                    int nwfs = SimulationRecord.getWaveformCount(simId);
                    for (int j = 0; j < nwfs; j++)
                    {
                        long wfId = SimulationRecord.getWaveformId(simId, j);
                        WaveformView wf = activeSimulation.getController().openWaveform(wfId, simId);
                        if (wf != null)
                        {
                            wf.config.setTimeInfo(activeSimulation.simState.getTimeInfo());
                        }
                    }
                }
            }
        });
    }

    /**
     * A nested parent context never counts as current. Otherwise, when the current application
     * context is nested, it is enough that either it or the context the application maps to the
     * parent's project is the parent; when not nested, it must be the parent itself.
     */
    private boolean isCurrentContext()
    {
        AppContext appContext = AppContext.getCurrent();
        if (parentContext.isNested())
        {
            return false;
        }
        if (appContext.isNested())
        {
            // check if the parent context is the current context
            if ((appContext != parentContext) && (PlanAhead.getInstance().getContext(parentContext.getProject()) != parentContext))
            {
                return false;
            }
        }
        else
        {
            if (appContext != parentContext)
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public void handleTclEvent(TclEvent event)
    {
        TclEventType eventType = (TclEventType)event.getType();

        switch (eventType)
        {
            case SIMULATION_CREATE_SIMULATION_OBJECT:
            {
                // Creation and source opening act only in the current context; selecting a
                // simulation by name does not check it.
                if (!isCurrentContext())
                {
                    return;
                }

                createSimulation(event.getId());
                break;
            }

            case SIMULATION_OPEN_SOURCE:
            {
                if (isCurrentContext())
                {
                    SimulationTracker.log("SIMULATION_OPEN_SOURCE - " + event.getText());

                    // The artifact's first argument is the source file and the optional second its
                    // line, defaulting to 0; a non-numeric line throws NumberFormatException.
                    ArtifactRef artifactRef = new ArtifactRef(event.getId());
                    ArrayList<String> args = artifactRef.getArguments();

                    if (!args.isEmpty())
                    {
                        // default or implied line number
                        int lineNumber = 0;
                        if (args.size() > 1)
                        {
                            lineNumber = Integer.parseInt(args.get(1));
                        }

                        // set the source again when it matches the current one
                        if (args.get(0).equals(activeSimulation.simState.getSourceFile())
                                && lineNumber == activeSimulation.simState.getSourceLine())
                        {
                            activeSimulation.simState.setSource(args.get(0), lineNumber);
                        }

                        // The source is opened whether or not it matched the current one.
                        activeSimulation.getController().openSource(new File(args.get(0)), true, lineNumber);
                    }
                }
                break;
            }

            case SIMULATION_CURRENT_SIMULATION:
            {
                SimulationTracker.log("SIMULATION_CURRENT_SIMULATION - " + event.getText());

                for (SimulationComponent simComponent : simulations)
                {
                    // Objects.equals also matches a null record name to null event text; only the
                    // first match is activated and selected.
                    if (Objects.equals(simComponent.getRecord().getName(), event.getText()))
                    {
                        activateView(simComponent);
                        container.selectView(simComponent);
                        break;
                    }
                }
                break;
            }

            default:
            {
                break;
            }
        }
    }

    /**
     * Every AppEvent is ignored.
     */
    @Override
    public void handleEvent(AppEvent event)
    {
        switch (event.getType())
        {
            default:
            {
                return;
            }
        }
    }


    // return all ChildViews SimulationComponent(s) of this ParentView SimulationTaskView
    @Override
    public Collection<? extends ViewContext> getChildViews()
    {
        // Returns the live list, not a copy.
        return simulations;
    }

    @Override
    public ViewContext getActiveView()
    {
        return activeSimulation;
    }

    public SimulationComponent getCurrentSimulation()
    {
       return activeSimulation;
    }

    /**
     * Picks the previous simulation, or the second one when the active one is first: with [A, B,
     * C], active A selects B and active C selects B. Nothing happens while closing or with fewer
     * than two simulations.
     */
    public void selectAdjacentSimulation()
    {
        if (closing)
        {
            return;
        }

        if ((activeSimulation != null) && (simulations.size() > 1))
        {
            int idx = simulations.indexOf(activeSimulation);
            if (idx == 0)
            {
                container.selectView(simulations.get(1));
            }
            else
            {
                container.selectView(simulations.get(idx - 1));
            }
        }
    }

    /**
     * Listeners of the old active simulation are detached before the switch; a null view just
     * clears the active simulation. The assert only runs with assertions enabled, so otherwise a
     * non-SimulationComponent fails at the cast. Listeners are attached after the field is set
     * because attachListeners acts on activeSimulation.
     */
    @Override
    public void activateView(ViewContext view)
    {
        if (activeSimulation != null)
        {
            detachListeners();
        }

        if (view == null)
        {
            activeSimulation = null;
            return;
        }
        assert (view instanceof SimulationComponent);
        activeSimulation = (SimulationComponent) view;
        activeSimulation.activate();
        ViewLayout viewLayout = view.getGuiLayout().getViewLayout();
        // Only a layout that is a ViewProvider marks this task view active in its manager.
        if (viewLayout instanceof ViewProvider) {
            ViewProvider viewProvider = (ViewProvider)viewLayout;
            viewProvider.getTaskViewManager().setActive(this, true);
        }

        // register with the tracker and attach listeners
        SimulationTracker.setTaskView(this);
        attachListeners();
        activeSimulation.updateTitle();
    }

    /**
     * Both listener methods act on activeSimulation and need it non-null.
     */
    public void attachListeners()
    {
        activeSimulation.attachListeners();
    }

    public void detachListeners()
    {
        activeSimulation.detachListeners();
    }

    /**
     * Linear scan matching record ids; false for an empty list.
     */
    public boolean hasSimulation(long id)
    {
        for (SimulationComponent sim : simulations)
        {
            if (sim.getRecord().id == id)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the view's content and detaches the active simulation's listeners, but leaves
     * activeSimulation set.
     */
    @Override
    public void hideView(ViewContext view)
    {
        view.getGuiLayout().getDockable().getContent().setVisible(false);

        if (activeSimulation != null)
        {
            detachListeners();
        }
    }

    @Override
    public void removeView(ViewContext view)
    {
        assert(view instanceof SimulationComponent);
        SimulationComponent simComponent = (SimulationComponent)view;
        // The neighbour is selected while the removed view is still in the list, so indexOf can
        // find it. The active field is cleared only if that selection did not already change it.
        if (activeSimulation == simComponent)
        {
            selectAdjacentSimulation();
        }
        if (simulations.contains(simComponent))
        {
            if (activeSimulation == simComponent)
            {
                activeSimulation = null;
            }
            simulations.remove(simComponent);
            simComponent.cleanup();
        }
    }

    @Override
    public void cleanup()
    {
        // cleanedUp stops the startup timer and any pending waveform reload. The list is then set
        // to null, so methods that read simulations must not run after cleanup.
        cleanedUp = true;

        simulations.clear();
        simulations = null;
        activeSimulation = null;
        super.cleanup();
    }

    /** remove simulation object **/
    public void removeSimulation(SimulationComponent svComp)
    {
        // With a single simulation or during closing no neighbour is chosen, and the container's
        // active view is cleared only when it is this simulation. Otherwise a neighbour is
        // selected before the view closes.
        if ((simulations.size() == 1) || closing)
        {
            if (container.getActiveView() == svComp)
            {
                container.clearActiveView();
            }
        }
        else
        {
            selectAdjacentSimulation();
        }

        container.closeView(svComp);

        // Simulations remain?
        if (!closing && !simulations.isEmpty())
        {
            container.refresh(DesignKind.SIMULATION);
        }
    }

    /** Returns the record of the given simulation view, or null. **/
    public static SimulationRecord simulationOf(ViewContext diagram)
    {
        // Null for a null view, a view without a loaded design, or any view that is not a
        // SimulationComponent.
        if (diagram == null)
        {
            return null;
        }
        if (diagram.getDesign() == null || !diagram.getDesign().isLoaded())
        {
            return null;
        }
        if (diagram instanceof SimulationComponent)
        {
            return ((SimulationComponent) diagram).getRecord();
        }
        return null;
    }

    /**
     * @return true if closing is allowed
     */
    public boolean closeSimulations(BackgroundTask closeTask, boolean autoSave,
        boolean modifyGuard, boolean updateAll, boolean unloadAll)
    {
        // An empty list refuses closing. With autoSave, a cancelled save prompt on the active view
        // also refuses it; a confirmed one saves the simulation state first.
        if (simulations.isEmpty())
        {
            return false;
        }
        if (autoSave && getActiveView() != null)
        {
            boolean saved = getActiveView().getController().promptSave();
            if (!saved)
            {
                return false;
            }
            getCurrentSimulation().saveState("before closing");
        }
        // The closing flag is held only around shutdown, so selection and refresh are skipped
        // while simulations are torn down. If shutdown stopped at a refused save prompt, the list
        // is left uncleared and closing is refused, even though simulations later in the list were
        // already shut down.
        closing = true;
        shutdownSimulations(autoSave, updateAll, unloadAll);
        closing = false;
        if (!simulations.isEmpty())
        {
            return false;
        }

        // When the container still has open tasks, the close task runs there and the guard and
        // dialog steps below are skipped.
        if ((closeTask != null) && container.hasOpenTasks())
        {
            container.runCloseTask(true, closeTask, modifyGuard, false);
            return true;
        }

        if (modifyGuard)
        {
            ProjectGuard.setGuard(project, false);
        }

        if (closeTask != null)
        {
            new TaskDialog(parentContext, closeTask).showDialog();
        }

        return true;
    }

    /** create simulation object and refresh the view */
    private void createSimulation(long simId)
    {
        // The new component gets a fresh design node carrying the simulation id and is appended;
        // it is not activated here, only the container is refreshed.
        SimulationTracker.log("SIMULATION_CREATE_SIMULATION_OBJECT - " + simId);
        DesignKind designKind = DesignKind.SIMULATION;
        DesignNode designNode = project.createDesignNode();
        designNode.setSimulationId(simId);
        SimulationComponent simComponent = new SimulationComponent(this, designNode);
        simulations.add(simComponent);
        container.refresh(designKind);
    }

    /**
     * Walks the list from the end. A save prompt is shown only when autoSave is on and neither
     * updateAll nor unloadAll is; a refusal returns at once, leaving the list, the active
     * simulation and the tracker untouched.
     */
    private void shutdownSimulations(boolean autoSave, boolean updateAll, boolean unloadAll)
    {
        for (int i = simulations.size() - 1; i >= 0; --i)
        {
            SimulationComponent sim = simulations.get(i);
            if (!updateAll && !unloadAll && autoSave && !sim.getController().promptSave())
            {
                return;
            }
            sim.shutdown(updateAll, unloadAll);
        }
        simulations.clear();
        activeSimulation = null;
        SimulationTracker.reset(container);
    }

    /**
     * Public and mutable; set to null by cleanup.
     */
    public ArrayList<SimulationComponent> simulations = new ArrayList<>();

    // Active simulation:
    private SimulationComponent activeSimulation;

    /**
     * Set only during the shutdown in closeSimulations; checked by selectAdjacentSimulation and
     * removeSimulation.
     */
    private boolean closing = false;
    /**
     * Set once by cleanup and never reset; read by the startup timer and the deferred reload.
     */
    private boolean cleanedUp;
}
