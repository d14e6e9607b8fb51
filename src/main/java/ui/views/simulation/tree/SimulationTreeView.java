package ui.views.simulation.tree;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JScrollPane;

import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppContext;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEventType;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.ToolBar;
import ui.views.ViewType2;
import ui.views.simulation.SimulationComponent;
import ui.views.simulation.SimulationController;
import ui.views.simulation.resources.keys.ViewKeys;
import ui.views.waveform.executive.protobuf.WVMenu;
import ui.views.waveform.executive.protobuf.WVTree;

/**
 * A tree window of a simulation (scopes, objects): a toolbar, a search bar and the tree the
 * simulator sends for this view's tree id. A subclass makes the tree table, the toolbar and its
 * menu, and handles the simulator's events.
 */
public abstract class SimulationTreeView extends BorderPanel implements EventHandler2 {

    protected final ViewKeys key;
    protected final ViewType2 viewType;
    protected final SimulationComponent simulation;
    protected final SimulationController controller;
    protected final Object toolBarContext;
    protected ToolBar toolBar;
    protected SearchablePanel searchComponent;
    protected SimulationTreeTable treeTable;
    /** The filter check boxes of the toolbar and the simulator's menu items they toggle. */
    protected final Map<ResourceCheckBox, WVMenu.WVMenuItemMessage> checkBoxMenuItems = new LinkedHashMap<>();

    protected SimulationTreeView(ViewKeys key, ViewType2 viewType, SimulationComponent simulation) {
        super(new BorderLayout());
        this.key = key;
        this.viewType = viewType;
        this.simulation = simulation;
        this.controller = simulation.getController();
        this.toolBarContext = simulation;
        treeTable = createTreeTable(this);
        searchComponent = new SearchablePanel(null) {
            private static final long serialVersionUID = 1L;
        };
        searchComponent.add(new JScrollPane(treeTable), BorderLayout.CENTER);
        add(searchComponent, BorderLayout.CENTER);
        registerListeners();
        updateTree();
    }

    /**
     * Makes the toolbar and its menu once, when the view is first shown: a subclass's fields are
     * set only after this constructor has run, so its menu cannot be built here.
     */
    protected void ensureToolBar() {
        if (toolBar == null || toolBar.getParent() != this) {
            toolBar = createToolBar();
            buildMenu();
            add(toolBar, BorderLayout.NORTH);
            revalidate();
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        ensureToolBar();
    }

    protected abstract SimulationTreeTable createTreeTable(SimulationTreeView view);

    protected abstract ToolBar createToolBar();

    protected abstract void buildMenu();

    /** Sets the toolbar's check boxes from the simulator's state. */
    protected abstract void syncToggles();

    /** The view closes: the simulation forgets it. */
    public abstract void releaseScopes();

    public abstract boolean isEmpty();

    /** The simulation's model reloads or closes: every tree view hears it. */
    protected void registerListeners() {
        AppContext context = AppContext.getInstance();
        context.addTclListener(TclEventType.SIMULATION_MODEL_RELOADED, controller.getEventSource(), this);
        context.addTclListener(TclEventType.SIMULATION_MODEL_ABOUT_TO_CLOSE, controller.getEventSource(), this);
    }

    /** Stops listening (the view closes). */
    public void unregisterListeners() {
        AppContext.getInstance().removeTclListeners(this);
    }

    /** The filter check boxes of the toolbar (made when the view is first shown). */
    public Map<ResourceCheckBox, WVMenu.WVMenuItemMessage> getFilterBoxes() {
        return java.util.Collections.unmodifiableMap(checkBoxMenuItems);
    }

    public SimulationComponent getSimulation() {
        return simulation;
    }

    public SimulationController getController() {
        return controller;
    }

    public SimulationTreeTable getTreeTable() {
        return treeTable;
    }

    /** The simulator's id of the tree this view shows. */
    public long getTreeId() {
        return key.getTreeId();
    }

    /** Shows the tree the simulator holds now. */
    public void updateTree() {
        WVTree.WVTreeMessage message = controller.getTree(getTreeId());
        treeTable.setTree(treeTable.createModel(message));
    }

    /** The view is shown. */
    public void onDisplay() {
        ensureToolBar();
        refreshTree();
    }

    protected void refreshTree() {
        treeTable.revalidate();
    }
}
