/*
 * Shows the simulation's scope hierarchy as a tree table and keeps the tree, its toolbar and the
 * controller's current scope in step. Listener registration sends Tcl events from the controller's
 * event source to handleTclEvent and selection changes to handleEvent. Those handlers update the
 * controller's current scope, rebuild or clear the tree, or move its selection. buildMenu fills
 * the toolbar with search, expand and collapse buttons, an optional follow toggle and one checkbox
 * per filter menu item, each calling back into the controller. syncToggles copies the controller's
 * filter and follow state back into those checkboxes after buildMenu and when the current scope
 * changes.
 */
package ui.views.simulation.scopes;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import ui.data.SelectableObject;
import ui.data.common.collection.LongIterator;
import ui.data.common.collection.LongList;
import ui.data.simulation.SimulationScope;
import ui.dialog.FormPanel;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.AppEnvironment;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.ToolBar;
import ui.views.ViewType2;
import ui.views.simulation.SimulationComponent;
import ui.views.simulation.model.SimulationRecord;
import ui.views.simulation.resources.IconLoader;
import ui.views.simulation.resources.keys.ViewKeys;
import ui.views.simulation.tree.SimulationTreeTable;
import ui.views.simulation.tree.SimulationTreeView;
import ui.views.waveform.executive.protobuf.WVMenu;

public class ScopesView extends SimulationTreeView implements ActionListener, EventListener2, EventHandler2 {

	/**
	 * Set in createTreeTable and used by the event handlers and toolbar actions; it stays null
	 * until that method runs.
	 */
	public ScopeTreeTable scopeTree;
	/**
	 * Null unless buildMenu found a follow item and the controller supports following, which is
	 * why syncToggles checks it before use.
	 */
	private ResourceCheckBox followToggle;
	/**
	 * The first options-menu item named "Follow Active Scope", found by buildMenu; it stays null
	 * if there is none.
	 */
	private WVMenu.WVMenuItemMessage followItem = null;

	public ScopesView(SimulationComponent simulationView) {
		super(ViewKeys.ScopeTree, ViewType2.SIMULATION_SCOPES, simulationView);
	}

	@Override
	protected SimulationTreeTable createTreeTable(SimulationTreeView table) {
		String text = "Simulation scopes tree table";
		scopeTree = new ScopeTreeTable(this);
		return scopeTree;
	}

	public ScopeTreeTable getScopeTree() {
		return scopeTree;
	}

	@Override
	protected void registerListeners() {
		// Base registration runs first. The four scope events are tied to the controller's event
		// source, and the selection manager listener feeds handleEvent.
		super.registerListeners();
		AppContext context = AppContext.getInstance();
		context.addTclListener(TclEventType.SIMULATION_UPDATE_SCOPE_TREE, controller.getEventSource(), this);
		context.addTclListener(TclEventType.SIMULATION_CURRENT_SCOPE_CHANGED, controller.getEventSource(), this);
		context.addTclListener(TclEventType.SIMULATION_OPEN_SCOPE_WINDOW, controller.getEventSource(), this);
		context.addTclListener(TclEventType.SIMULATION_REQUEST_SELECT_SCOPES, controller.getEventSource(), this);
		simulation.getSelectionManager().addListener(this);
	}

	@Override
	public void handleEvent(Event2 event_a) {
		// Only event type 7 is handled. The current selection becomes the controller's current
		// scope when it is a scope whose ID differs from the current one, so reselecting the
		// current scope makes no call.
		if (event_a.getEventType() == 7) {
			SelectableObject obj = simulation.getSelectionManager().getCurrentObject();
			if (obj instanceof SimulationScope) {
				SimulationScope sobj = (SimulationScope) obj;
				if (sobj.getID() != controller.getCurrentScopeId()) {
					controller.setCurrentScopeId(sobj.getID());
				}
			}
		}
	}

	@Override
	public void handleTclEvent(TclEvent event) {
		// In batch mode every Tcl event is ignored, so no tree or toolbar work happens.
		if (AppEnvironment.isBatchMode()) {
			return;
		}
		TclEventType type = event.getType();
		switch (type) {
			case SIMULATION_OPEN_SCOPE_WINDOW:
				simulation.getAction(GuiCommand.SIMULATION_SCOPE_WINDOW).perform();
				break;
			case SIMULATION_REQUEST_SELECT_SCOPES:
				// The handle is wrapped in a LongList, and only its first value, if the iterator
				// yields one, becomes the current scope. The tree then selects whatever the
				// controller holds as current.
				long uid = event.getHandle();
				LongIterator iterator = new LongList(uid).longIterator();
				if (iterator.hasNext()) {
					long scopeUID = iterator.nextValue();
					controller.setCurrentScopeId(scopeUID);
				}
				scopeTree.selectCurrentScope();
				break;
			case SIMULATION_MODEL_RELOADED:
				// There is no break here: a reloaded model first clears the tree and then falls
				// into the update case to rebuild it.
				scopeTree.clearTree();
			case SIMULATION_UPDATE_SCOPE_TREE:
				updateTree();
				break;
			case SIMULATION_CURRENT_SCOPE_CHANGED:
				scopeTree.selectCurrentScope();
				syncToggles();
				break;
			case SIMULATION_MODEL_ABOUT_TO_CLOSE:
				// Before the model closes, the table's remembered selected nodes are emptied.
				scopeTree.getTableSelection().getSelectedNodes().clear();
				break;
		}
	}

	/**
	 * Matches the command strings given to the toolbar buttons in buildMenu; any other command is
	 * ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("expand_all")) {
			scopeTree.expandAll();
		} else if (cmd.equals("collapse_all")) {
			scopeTree.collapseAll();
		}
	}

	@Override
	protected ToolBar createToolBar() {
		toolBar = new ToolBar(ViewType2.SIMULATION_SCOPES, this, toolBarContext);
		return toolBar;
	}

	@Override
	protected void buildMenu() {
		// Search comes first, then the collapse and expand buttons, whose commands reach
		// actionPerformed above.
		SearchablePanel.attachSearchAction(searchComponent, toolBar, this, "_scope_view");
		toolBar.addButton("collapse_all", "Collapse All", PAResourceQtoS.SimulationScopesView_COLLAPSE_ALL, this, this,
				"_scope_view");
		toolBar.addButton("expand_all", "Expand All", PAResourceQtoS.SimulationScopesView_EXPAND_ALL, this, this,
				"_scope_view");
		toolBar.addSeparator();

		WVMenu.WVMenuMessage filters = controller.getOptionsMenu();
		List<ResourceCheckBox> containers = new ArrayList();
		// Only the first item named "Follow Active Scope" is kept, because the loop stops there.
		for (WVMenu.WVMenuItemMessage item : filters.getItemsList()) {
			// is this a follow toggle?
			if (item.getName().equals("Follow Active Scope")) {
				followItem = item;
				break;
			}
		}
		// The toggle is built only when that item exists and the controller supports following.
		// Clicking it asks the controller to toggle that menu item by its id.
		if (followItem != null && controller.isFollowSupported()) {
			String caption = "Toggle Follow Active Scope";
			followToggle = new ResourceCheckBox(followItem.getTooltip(),
					PAResourceQtoS.SimulationScopesView_TOGGLE_FOLLOW_ACTIVE_SCOPE);
			followToggle.translateText(IconLoader.getIcon(followItem.getIcon() + "TB"));
			containers.add(followToggle);
			final WVMenu.WVMenuItemMessage followMenuItem = followItem;
			followToggle.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					controller.toggleMenuItem(followMenuItem.getMenuid());
				}
			});
		}
		// filterItems is what the toolbar shows: the optional "check all" box at index 0, followed
		// by filterBoxes, which holds one checkbox per filter menu item.
		List<ResourceCheckBox> filterItems = new ArrayList();
		List<ResourceCheckBox> filterBoxes = new ArrayList();
		// Counts the filters the controller already reports as enabled, which sets the initial
		// state of the "check all" box.
		int numSelected = 0;
		List<WVMenu.WVMenuItemMessage> iterable = controller.getFilterMenu().getItemsList();
		for (final WVMenu.WVMenuItemMessage menuItem : iterable) {
			ResourceCheckBox check = new ResourceCheckBox(menuItem.getTooltip(), (HResource) null);
			check.translateText(IconLoader.getIcon(menuItem.getIcon() + "TB"));
			// Pairs each box with its menu item so that syncToggles can later match the box state
			// to the controller state.
			checkBoxMenuItems.put(check, menuItem);
			if (controller.isFilterEnabled(menuItem.getMenuid())) {
				numSelected++;
			}
			filterBoxes.add(check);
			check.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Toggles the filter in the controller, then recounts the checked boxes and
					// marks the first entry of filterItems checked only when all are. With filters
					// A, B and C and only A and B checked, the count is 2 of 3, so it is cleared.
					// With a single filter there is no "check all" box, and the first entry is
					// that filter's own box.
					controller.toggleFilter(getTreeId(), (long) menuItem.getMenuid());
					int count = 0;
					for (int i = 0; i < filterBoxes.size(); i++) {
						if (filterBoxes.get(i).isSelected()) {
							count++;
						}
					}
					filterItems.get(0).setSelected(count == filterBoxes.size());
				}
			});
		}
		// A "check all" box is added only when there are two or more filters, and it starts
		// checked when every filter is enabled.
		if (iterable.size() > 1) {
			// create the 'select all' checkbox
			final ResourceCheckBox checkAll = new ResourceCheckBox("Check All Filters", (numSelected == filterBoxes.size()),
					PAResourceQtoS.SimulationScopesView_CHECK_ALL_FILTERS);
			filterItems.add(0, checkAll);
			checkAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Sets each box that differs from "check all" and collects that box's
					// listeners, then runs them after all states are set. This way only changed
					// boxes call toggleFilter, and every recount sees the final states. For three
					// boxes with one checked, checking "check all" changes two boxes and makes two
					// toggleFilter calls.
					ArrayList<ActionListener> al = new ArrayList<>();
					for (int i = 0; i < filterBoxes.size(); i++) {
						if (filterBoxes.get(i).isSelected() != checkAll.isSelected()) {
							filterBoxes.get(i).setSelected(checkAll.isSelected());
							Collections.addAll(al, filterBoxes.get(i).getActionListeners());
						}
					}
					for (ActionListener act : al) {
						act.actionPerformed(e);
					}
				}
			});
		}
		filterItems.addAll(filterBoxes);
		JComponent c1 = toolBar.createComponentGroup(containers);
		JComponent c2 = toolBar.createComponentGroup(filterItems);
		// When the filter group comes back as a single FormPanel, it gets a titled "Filter Scope"
		// border.
		if (c2.getComponentCount() == 1 && c2.getComponent(0) instanceof FormPanel) {
			FormPanel panel = (FormPanel) c2.getComponent(0);
			int titled = 1;
			String caption = "Filter Scope";
			panel.setBorder(titled != 0 ? SwingUtils.createTitledBorder(caption) : SwingUtils.createSimpleTitledBorder(caption));
		}
		// The follow group sits on top and the filter group below it in the toolbar's options
		// area.
		BorderPanel container = new BorderPanel(new BorderLayout());
		container.add(c1, "North");
		container.add(c2, "Center");
		toolBar.setOptionsComponent(container);
		// Aligns the new checkboxes with the controller's current state.
		syncToggles();
	}

	@Override
	public void onDisplay() {
		super.onDisplay();
	}

	@Override
	protected void refreshTree() {
		super.refreshTree();
		scopeTree.refresh();
	}

	@Override
	public void releaseScopes() {
		simulation.releaseScopeView();
	}

	@Override
	protected void syncToggles() {
		// A filter box is set only when it disagrees with the controller. The follow toggle, when
		// it exists, is always set from the follow menu item's checked state.
		for (Map.Entry<ResourceCheckBox, WVMenu.WVMenuItemMessage> entry : checkBoxMenuItems.entrySet()) {
			if (controller.isFilterEnabled(entry.getValue().getMenuid()) != entry.getKey().isSelected()) {
				entry.getKey().setSelected(controller.isFilterEnabled(entry.getValue().getMenuid()));
			}
		}
		if (followToggle != null) {
			followToggle.setSelected(controller.isMenuItemChecked(followItem.getMenuid()));
		}
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	public void reloadTree() {
		scopeTree.reload();
	}
}
