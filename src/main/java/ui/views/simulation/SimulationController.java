package ui.views.simulation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.views.waveform.WaveformView;

/**
 * The controller of one simulation (what getController gives for a simulation component): it opens
 * the simulation's waveforms and source files, and asks to save the waveform configurations of
 * the simulation before it closes.
 */
public class SimulationController extends PlanAhead {

    private final SimulationComponent simulation;
    private final List<WaveformView> waveforms = new ArrayList<>();
    private final List<Long> waveformIds = new ArrayList<>();
    private boolean modified;

    SimulationController(SimulationComponent simulation) {
        this.simulation = simulation;
    }

    /**
     * Opens a waveform of a simulation; null when the simulation is not this controller's. An
     * already open waveform is given back again.
     */
    public WaveformView openWaveform(long waveformId, long simId) {
        if (simId != simulation.getRecord().getId()) {
            return null;
        }
        int at = waveformIds.indexOf(waveformId);
        if (at >= 0) {
            return waveforms.get(at);
        }
        WaveformView view = new WaveformView(null, false);
        waveformIds.add(waveformId);
        waveforms.add(view);
        engine.EngineObject wave = engine.Engine.get(waveformId, engine.EngineObject.class);
        String name = wave == null ? "Waveform" : wave.name;
        view.setNameNodes(waveObjects(wave));
        ui.views.container.ViewContainer container =
            simulation.getTaskView() == null ? null : simulation.getTaskView().getViewContainer();
        if (container != null && container.getMainWindow() != null) {
            ui.views.BaseView frame = new ui.views.BaseView(ui.views.ViewType.WAVEFORM, simulation, name);
            frame.add(view, java.awt.BorderLayout.CENTER);
            container.getViewManager().addView(frame, true);
        }
        return view;
    }

    /**
     * The rows of a waveform configuration: one per wave object (engine children of kind
     * "wave_object", each naming the design object it shows in OBJECT, with its BIT_WIDTH), with
     * the object's VALUE; a bus's bits are the rows under it.
     */
    private static List<ui.views.waveform.executive.protobuf.WVNameValue.WVNameNode> waveObjects(engine.EngineObject wave) {
        List<ui.views.waveform.executive.protobuf.WVNameValue.WVNameNode> rows = new ArrayList<>();
        for (engine.EngineObject o : wave == null ? List.<engine.EngineObject>of() : wave.children("wave_object")) {
            ui.views.waveform.executive.protobuf.WVNameValue.WVNameNode.Builder b =
                ui.views.waveform.executive.protobuf.WVNameValue.WVNameNode.newBuilder().setId(o.handle()).setName(o.name)
                    .setBitWidth(Integer.parseInt(o.getString("BIT_WIDTH", "1")));
            engine.EngineObject object = engine.Engine.get(Long.parseLong(o.getString("OBJECT", "0")), engine.EngineObject.class);
            b.setValue(object == null ? "" : object.getString("VALUE", ""));
            for (engine.EngineObject bit : object == null ? List.<engine.EngineObject>of() : object.children("port")) {
                b.addChildren(ui.views.waveform.executive.protobuf.WVNameValue.WVNameNode.newBuilder().setId(bit.handle())
                    .setName(bit.name).setBitWidth(1).setValue(bit.getString("VALUE", "")));
            }
            rows.add(b.build());
        }
        return rows;
    }

    public List<WaveformView> getWaveforms() {
        return new ArrayList<>(waveforms);
    }

    /** Opens a source file of the simulation at a line (the first when line is 0). */
    public void openSource(File file, boolean activate, int line) {
        simulation.simState.setSource(file.getPath(), line);
        AppContext.openFile(simulation, file, Math.max(line, 1));
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Asks whether to save the modified waveform configuration; false when the user cancels.
     * Nothing is asked while nothing changed.
     */
    @Override
    public boolean promptSave() {
        if (!modified || java.awt.GraphicsEnvironment.isHeadless()) {
            return true;
        }
        int answer = javax.swing.JOptionPane.showConfirmDialog(AppContext.getActiveWindow(),
                "Save the waveform configuration of " + simulation.getRecord().getName() + "?", "Save Waveform Configuration",
                javax.swing.JOptionPane.YES_NO_CANCEL_OPTION);
        if (answer == javax.swing.JOptionPane.CANCEL_OPTION || answer == javax.swing.JOptionPane.CLOSED_OPTION) {
            return false;
        }
        if (answer == javax.swing.JOptionPane.YES_OPTION) {
            simulation.saveState("save");
        }
        return true;
    }

    // ---- scopes ---------------------------------------------------------------------------------

    /** The engine kind of a scope (children of the simulation and of other scopes). */
    public static final String SCOPE = "scope";

    /** The scope filters: menu id, toolbar text, and the scope TYPE they show. */
    private static final String[][] SCOPE_FILTERS = {
        {"1", "Show Instances", "instance"},
        {"2", "Show Processes", "process"},
        {"3", "Show Functions and Tasks", "subprogram"},
        {"4", "Show Packages", "package"},
        {"5", "Show Blocks", "block"},
        {"6", "Show Interfaces", "interface"},
    };
    private static final int FOLLOW_ID = 100;

    private final java.util.Set<Integer> disabledFilters = new java.util.HashSet<>();
    private boolean follow = true;

    /** The source of the simulator's events about this simulation (its handle). */
    public Object getEventSource() {
        return Long.valueOf(simulation.getRecord().getId());
    }

    private engine.EngineObject simulationObject() {
        return engine.Engine.get(simulation.getRecord().getId(), engine.EngineObject.class);
    }

    /** The scope tree of the simulation: its scopes whose type is not filtered out, with their subtrees. */
    public ui.views.waveform.executive.protobuf.WVTree.WVTreeMessage getTree(long treeId) {
        ui.views.waveform.executive.protobuf.WVTree.WVTreeNode.Builder root =
            ui.views.waveform.executive.protobuf.WVTree.WVTreeNode.newBuilder().setIsExpanded(true);
        engine.EngineObject sim = simulationObject();
        if (sim != null) {
            for (engine.EngineObject scope : sim.children(SCOPE)) {
                if (isShown(scope)) {
                    root.addNodes(scopeNode(scope));
                }
            }
        }
        return ui.views.waveform.executive.protobuf.WVTree.WVTreeMessage.newBuilder().setNode(root).setTreeId(treeId)
            .addColumnName("Name").addColumnName("Design Unit").addColumnName("Block Type").setTitle("Scopes").build();
    }

    private boolean isShown(engine.EngineObject scope) {
        String type = scope.getString("TYPE", "instance");
        for (String[] f : SCOPE_FILTERS) {
            if (f[2].equals(type)) {
                return !disabledFilters.contains(Integer.parseInt(f[0]));
            }
        }
        return true;
    }

    private ui.views.waveform.executive.protobuf.WVTree.WVTreeNode scopeNode(engine.EngineObject scope) {
        ui.views.waveform.executive.protobuf.WVTree.WVTreeNode.Builder b = ui.views.waveform.executive.protobuf.WVTree.WVTreeNode
            .newBuilder()
            .setNode(ui.views.waveform.executive.protobuf.WVTree.WVObjectRef.newBuilder().setID(scope.handle()).setName(scope.name)
                .setKind(scope.getString("TYPE", "instance")))
            .addColumnValues(scope.name).addColumnValues(scope.getString("DESIGN_UNIT", scope.name))
            .addColumnValues(scope.getString("BLOCK_TYPE", "module"));
        boolean any = false;
        for (engine.EngineObject child : scope.children(SCOPE)) {
            any = true;
            if (isShown(child)) {
                b.addNodes(scopeNode(child));
            }
        }
        b.setIsExpandable(any).setIsExpanded(false);
        if (scope.handle() == getCurrentScopeId()) {
            b.setActiveflag(1);
        }
        return b.build();
    }

    /** The simulator's current scope (0 without one). */
    public long getCurrentScopeId() {
        engine.EngineObject sim = simulationObject();
        if (sim == null) {
            return 0;
        }
        try {
            return Long.parseLong(sim.getString("CURRENT_SCOPE", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Makes a scope the simulator's current scope (current_scope). */
    public void setCurrentScopeId(long scopeId) {
        ui.AppController ac = ui.AppController.getInstance();
        if (ac.execute("current_scope " + scopeId) != 0) {
            AppContext.showWarning(ac.getResult(), "Scope");
        }
    }

    /** The options of the scopes view: following the active scope. */
    public ui.views.waveform.executive.protobuf.WVMenu.WVMenuMessage getOptionsMenu() {
        return ui.views.waveform.executive.protobuf.WVMenu.WVMenuMessage.newBuilder()
            .addItems(ui.views.waveform.executive.protobuf.WVMenu.WVMenuItemMessage.newBuilder().setName("Follow Active Scope")
                .setTooltip("Follow Active Scope").setIcon("follow").setMenuid(FOLLOW_ID).setChecked(follow))
            .build();
    }

    public boolean isFollowSupported() {
        return true;
    }

    public void toggleMenuItem(int menuId) {
        if (menuId == FOLLOW_ID) {
            follow = !follow;
        }
    }

    public boolean isMenuItemChecked(int menuId) {
        return menuId == FOLLOW_ID && follow;
    }

    /** The scope filters, one per scope type. */
    public ui.views.waveform.executive.protobuf.WVMenu.WVMenuMessage getFilterMenu() {
        ui.views.waveform.executive.protobuf.WVMenu.WVMenuMessage.Builder b =
            ui.views.waveform.executive.protobuf.WVMenu.WVMenuMessage.newBuilder();
        for (String[] f : SCOPE_FILTERS) {
            int id = Integer.parseInt(f[0]);
            b.addItems(ui.views.waveform.executive.protobuf.WVMenu.WVMenuItemMessage.newBuilder().setName(f[1]).setTooltip(f[1])
                .setIcon(f[2]).setMenuid(id).setChecked(isFilterEnabled(id)));
        }
        return b.build();
    }

    public boolean isFilterEnabled(int menuId) {
        return !disabledFilters.contains(menuId);
    }

    /** Shows or hides the scopes of a filter's type; the scope tree is sent again. */
    public void toggleFilter(long treeId, long menuId) {
        int id = (int) menuId;
        if (!disabledFilters.remove(id)) {
            disabledFilters.add(id);
        }
        engine.Engine.fire(engine.EngineEvent.post("SIMULATION_UPDATE_SCOPE_TREE", simulation.getRecord().getId()));
    }

    /** Closes the waveforms. */
    void close() {
        waveforms.clear();
        waveformIds.clear();
        modified = false;
    }
}
