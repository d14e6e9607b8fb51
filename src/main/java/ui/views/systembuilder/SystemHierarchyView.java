/*
 * Shows the block design's tree model in a searchable, scrollable Swing tree and keeps its
 * highlighting and scroll position in step with a shared SelectionManager. The tree model and root
 * node come from the design view's model, and both row selection and cell rendering ask the
 * selection manager rather than the tree's own selection state. Events of type 1 passed to
 * handleEvent collect matching objects into a pending list, and a type 7 event expands and reveals
 * them, then clears the list. While the system model reports a change in progress, tree selection
 * is switched off. A right-click builds a context menu from the current selection and the model's
 * state.
 */
package ui.views.systembuilder;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.AppController;
import ui.data.ObjectFilter;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.ResourceBackedObject;
import ui.data.DesignObjectType;
import ui.data.model.Automation;
import ui.data.model.BlockInstance;
import ui.data.model.HierBlock;
import ui.data.model.BlockNode;
import ui.data.model.Block;
import ui.data.model.Cell;
import ui.data.model.SystemModel;
import ui.data.model.GroupBlock;
import ui.data.model.BlockPortItem;
import ui.data.model.NetConnectionAutomation;
import ui.data.common.LabelNode;
import ui.dialog.CellTypeSource;
import ui.dlg.common.table.SearchablePanel;
import ui.menu.ResourceCheckBoxMenuItem;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.Event2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.tree.ResourceTree;
import ui.utils.swing.tree.render.BaseTreeCellRenderer;
import ui.utils.swing.tree.selection.HookableTreeSelectionModel;
import ui.views.ViewType2;
import ui.views.BaseView;

public class SystemHierarchyView extends BaseView implements SystemModel.SystemChangeListener, EventListener2, EventHandler2 {

	private ResourceTree tree;

	private transient BlockDesignView context;
	private MarginPanel treeScrollPane;
	private SearchablePanel dialogPanel;
	private JideButton autoScrollButton;
	private transient SelectionManager selectionManager;
	/**
	 * Objects gathered from type 1 events, capped at MAX_SELECTED_OBJECTS, waiting to be revealed
	 * by the next type 7 event, which then clears the list.
	 */
	private ArrayList<SelectableObject> pendingObjects	= new ArrayList<>();
	private DefaultMutableTreeNode rootNode;
	private DefaultTreeModel treeModel;

	private static final int MAX_SELECTED_OBJECTS = 100;
	/**
	 * False while the system model is being changed; HierarchySelectionModel then ignores clear
	 * and remove requests so the tree selection survives the change.
	 */
	private boolean selectionEnabled = true;

	private ResourceCheckBox autoScrollCheckBox;

	public SystemHierarchyView(BlockDesignView context) {
		super(ViewType2.SYSTEM_HIERARCHY, context);
		// The view shares the design model's root node and tree model rather than building its
		// own, so the tree content follows that model.
		this.rootNode = context.getDesignView().getModel().getRootNode();
		this.treeModel = context.getDesignView().getModel().getTreeModel();
		String name = "System Tree";
		this.tree = new ResourceTree(treeModel, PAResourceQtoS.SystemTreeView_SYSTEM_TREE);
		this.context = context;
		selectionManager = this.context.getSelectionManager();
		treeScrollPane = new MarginPanel(tree);
		treeScrollPane.setMinimumSize(new Dimension(100, 100));
		SwingUtils.applyMargins(treeScrollPane);
		// dialogPanel must be assigned here, before createToolbar attaches the search action to
		// it; the instance initializer puts the scroll pane inside the searchable panel.
		add(dialogPanel = new SearchablePanel(PAResourceQtoS.SystemTreeView_SYSTEM_TREE) {
			@Override
			public CellTypeSource getSearchTarget() {
				return tree;
			}
			{
				add(treeScrollPane);
			}
		});

		createToolbar();
		add(toolBar, "North");

		// The custom selection model and renderer both read selection from selectionManager, so
		// the tree highlights what the manager holds rather than the Swing selection state.
		tree.bindSelection(selectionManager, this);
		tree.setSelectionModel(new HierarchySelectionModel(tree));
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.CONTIGUOUS_TREE_SELECTION);
		tree.setCellRenderer(new HierarchyCellRenderer(this.context));
		tree.setLargeModel(true);

		selectionManager.addListener(this);

		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e)) {
					// The row under the pointer is selected first so the context menu is built for
					// that object.
					tree.selectRowAt(e);
					showContextMenu(e);
				}
			}
			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtils.isDoubleClick(e)) {
					// Double-click opens the hierarchy of the current selection through a new
					// SystemBuilderMenus with no object list.
					SystemBuilderMenus menus = new SystemBuilderMenus(context, null);
					menus.openSelectedHierarchy();
				}
			}
		});

		tree.addTreeWillExpandListener(new TreeWillExpandListener() {

			@Override
			public void treeWillExpand(TreeExpansionEvent event) {
			}

			@Override
			public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
				// Vetoing collapse of the root keeps the top level from being folded away.
				if (event.getPath().getLastPathComponent().equals(rootNode)) {
					throw new ExpandVetoException(event);
				}
			}
		});

		this.context.getSystemModel().addModelListener(this);
	}

	/**
	 * Delegates to the design model; a null result means the object has no node, which the reveal
	 * and refresh code uses to skip or fall back.
	 */
	public DefaultMutableTreeNode findTreeNode(SelectableObject object) {
		return context.getDesignView().getModel().findTreeNode(object);
	}

	/**
	 * Nodes whose user object is not a SelectableObject map to null.
	 */
	public SelectableObject getObjectForPath(TreePath pathForRow) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) pathForRow.getLastPathComponent();
		if (node.getUserObject() instanceof SelectableObject) {
			return (SelectableObject) node.getUserObject();
		}
		return null;
	}

	@Override
	public boolean isEmpty() {
		return (rootNode.getChildCount() == 0);
	}

	@Override
	public void configureFrame(DockableFrame frame) {
		frame.setTabTitle("Design");
		super.configureFrame(frame);
	}


	private void createToolbar() {
		// Assigns the toolBar field that the constructor adds to the North edge, so this must run
		// before that add.
		toolBar = new ToolBar(ViewType2.SYSTEM_HIERARCHY, viewContext);

		SearchablePanel.attachSearchAction(dialogPanel, toolBar, this, "_system_hierarchy");
		toolBar.addTreeButtons(tree, treeScrollPane, this, "_system_hierarchy");

		// tree options
		ActionListener autoScrollListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object source = e.getSource();
				boolean scrollToSelection = false;
				if (source instanceof ResourceToggleButton) {
					scrollToSelection = !((ResourceToggleButton)source).isSelected();
				} else if (source instanceof ResourceCheckBoxMenuItem) {
					scrollToSelection = ((ResourceCheckBoxMenuItem)source).isSelected();
				}
				if (scrollToSelection) {
					SelectionManager manager = selectionManager;
					if (manager.getSelectedCount() == 0) {
						return;
					}
					SelectableObject primary = manager.getPrimary();
					if (!revealObject(primary)) {
						for (SelectableObject selected : manager.getSelectedObjects()) {
							if (revealObject(selected)) {
								break;
							}
						}
					}
				}
			}
		};

		toolBar.addCommandButton(GuiCommand.OPEN_HIERARCHY_BLOCK, this, "_system_hierarchy");
		ArrayList<Object> options = new ArrayList<>();
		// The auto-scroll option is a checkbox driven by AutoScrollAction and starts selected, so
		// revealing on selection is on by default.
		autoScrollCheckBox = new ResourceCheckBox(new AutoScrollAction(), (HResource) null);
		autoScrollCheckBox.setSelected(true);
		options.add(autoScrollCheckBox);
		toolBar.setOptions(options);
	}

	/**
	 * Returns true only when a node was found and revealed, letting callers try the primary object
	 * first and then each other selected object until one succeeds.
	 */
	private boolean revealObject(SelectableObject object) {
		if (object != null) {
			DefaultMutableTreeNode node = findTreeNode(object);
			if (node != null) {
				tree.revealNode(node, treeScrollPane);
				return true;
			}
		}
		return false;
	}

	@Override
	public void handleEvent(Event2 event) {
		int eventType = event.getEventType();
		// Type 1 events only collect candidates; tree work is deferred until a type 7 event
		// arrives.
		if (eventType == 1) {
			Object source = event.getSource();
			boolean autoScroll = true;
			// The toggle button, when present, decides over the checkbox; with neither,
			// auto-scroll stays on.
			if (autoScrollButton != null) {
				autoScroll = autoScrollButton.isSelected();
			} else if (autoScrollCheckBox != null) {
				autoScroll = autoScrollCheckBox.isSelected();
			}
			// Events raised by this view are skipped so its own selections are not revealed again,
			// and collection stops once the cap is reached, checked again inside the loop.
			if ((pendingObjects.size() < MAX_SELECTED_OBJECTS) && (source != this) && autoScroll) {
				// The event payload must be a collection of SelectableObject; only the listed
				// design object types are kept, so hierarchy blocks, for instance, are ignored
				// here.
				Collection <SelectableObject> fromEvent = (Collection<SelectableObject>) event.getObject();
				for (SelectableObject selectableObject : fromEvent) {
					ResourceBackedObject type = selectableObject.getObjectType();
					if (pendingObjects.size() >= MAX_SELECTED_OBJECTS) {
						break;
					}
					if (type == DesignObjectType.RSB_BLOCK || 
						type == DesignObjectType.RSB_NET || 
						type == DesignObjectType.RSB_INTERFACE_CONN ||
						type == DesignObjectType.RSB_EXTERNAL_INTERFACE ||
						type == DesignObjectType.RSB_BLOCK_INTERFACE ||
						type == DesignObjectType.RSB_BLOCK_PORT ||
						type == DesignObjectType.RSB_EXTERNAL_PORT) {
						pendingObjects.add(selectableObject);
					}
				}
			}
		} else if (eventType == 7) {
			// Pending objects are applied before the list is cleared; clearing first would leave
			// nothing to reveal.
			refreshSelection();
			pendingObjects.clear();
			updateView();
			repaint();
		}
	}

	@Override
	public void handleTclEvent(TclEvent event) {

	}

	@Override
	public void notifyRSBSystemChange(boolean isBeingChanged) {
		// During a change both the flag read by HierarchySelectionModel and the tree's own
		// selection handling are switched off, and both are restored when the change ends.
		if (isBeingChanged) {
			selectionEnabled = false;
			tree.disableSelection();
		} else {
			selectionEnabled = true;
			tree.enableSelection();
		}
	}

	/**
	 * Each pending object with a node gets its ancestors expanded; the first found node is
	 * revealed, then the primary object's node, so the scroll ends on the primary when it is in
	 * the tree. Example: pending [netA, blockB] with primary blockB reveals netA, then blockB.
	 */
	private void refreshSelection() {
		DefaultMutableTreeNode firstNode = null;
		int count = 0;
		for (SelectableObject object : pendingObjects) {
			DefaultMutableTreeNode node = findTreeNode(object);
			if (node == null) {
				continue;
			}
			if (firstNode == null) {
				firstNode = node;
			}
			TreeNode[] nodes = node.getPath();
			TreePath path = new TreePath(nodes);
			tree.makeVisible(path);
			if (count++ > MAX_SELECTED_OBJECTS) {
				break;
			}
		}
		if (firstNode != null) {
			selectNode(firstNode);
			selectCurrentObject();
		}
		updateView();
	}

	private void selectNode(DefaultMutableTreeNode node) {
		tree.revealNode(node, treeScrollPane);
	}

	private void selectCurrentObject() {
		SelectableObject selected = selectionManager.getPrimary();
		DefaultMutableTreeNode sel2 = findTreeNode(selected);
		if (sel2 != null) {
			selectNode(sel2);
		}
	}

	private void showContextMenu(final MouseEvent e) {
		// Read-only models get mostly non-editing entries, such as properties, go-to-source and
		// hierarchy navigation.
		SystemModel model = this.context.getSystemModel();
		boolean isReadOnly = model.isReadOnly();
		JPopupMenu popup = new ResourcePopupMenu();

		ResourceBackedObject[] selectedTypes = {DesignObjectType.RSB_BLOCK, DesignObjectType.RSB_BLOCK_INTERFACE, DesignObjectType.RSB_EXTERNAL_INTERFACE, DesignObjectType.RSB_BLOCK_PORT, DesignObjectType.RSB_EXTERNAL_PORT, 
				DesignObjectType.RSB_INTERFACE_CONN, DesignObjectType.RSB_HIERBLOCK, DesignObjectType.RSB_SYSTEM, DesignObjectType.RSB_NET};
		SelectionManager selection = context.getSelectionManager();
		// Only objects of these types are handed to the menu factory; the primary selection read
		// below is taken regardless of type.
		ArrayList<SelectableObject> listOfSelectedObjects = selection.getObjectsOfTypes(selectedTypes);
		SystemBuilderMenus menus = new SystemBuilderMenus(context, listOfSelectedObjects);
		popup.add(menus.propertiesItem());
		if (!isReadOnly) {
			popup.add(menus.deleteItem());
		}
		popup.addSeparator();
		SelectableObject selected = selection.getPrimary();
		ResourceMenuItem autoConnectPortsItem = menus.autoConnectPortsItem();
		// Added only when the factory has already enabled it for this selection.
		if (autoConnectPortsItem.isEnabled() && !isReadOnly) {
			popup.add(autoConnectPortsItem);
		}

		// Automation entries need an editable model, a foreground session and a running Tcl event
		// loop.
		if (!isReadOnly && !AppEnvironment.isBackgroundTask() && AppController.getInstance().isTclEventLoopRunning()){
			if (selected != null && (selected instanceof BlockNode && !(selected instanceof HierBlock)) || selected instanceof Block || selected instanceof BlockPortItem) {
				ArrayList<String> versionList = new ArrayList<>();
				ArrayList<String> revisionList = new ArrayList<>();
				Automation item = (Automation) selected;
				// The resolver fills the version and revision lists and reports success; only the
				// first entry of each list is offered.
				if (model.getAutomationResolver().resolve(item, versionList, revisionList)) {
					popup.add(menus.runAutomationItem(item, versionList.get(0), revisionList.get(0)));
				}
			}
		}

		if (!isReadOnly && selected != null && (selected instanceof BlockPortItem || selected instanceof BlockInstance || selected instanceof NetConnectionAutomation)) {
			popup.add(menus.makeConnectionItem());
			popup.add(menus.disconnectPinItem());
			if(!(selected instanceof NetConnectionAutomation)) {
				popup.add(menus.disconnectHierPinItem());
			}
		}
		ResourceMenuItem gotoSourceItem = menus.gotoSourceItem();
		if (gotoSourceItem.isVisible()) {
			popup.add(gotoSourceItem);
		}

		// Group blocks get design-opening and refresh entries; any other selection gets the
		// generic open-hierarchy entry when the factory returns one.
		GroupBlock blockInst = null;
		if (selected != null && selected instanceof GroupBlock) {
			blockInst = (GroupBlock) selected;
		}
		if (blockInst != null) {
			if (blockInst.hasBlockDesign()) {
				popup.add(menus.openBlockDesignItem());
			}
			if (blockInst.isModified() ||
					blockInst.isOutOfDate()) {
				popup.add(menus.refreshBlockItem());
			}
		} else {
			ResourceMenuItem openHierarchyItem = menus.openHierarchyItem();
			if (openHierarchyItem != null) {
				popup.add(openHierarchyItem);
			}
		}

		if (selected instanceof BlockNode && ((BlockNode) selected).isCustomizable()) {
			popup.add(menus.customizeBlockItem());
		}

		if (!isReadOnly && selected instanceof HierBlock && !((HierBlock)selected).isCustomizable() && ((HierBlock)selected).getCell().getChildren().size() > 0) {
			popup.add(menus.ungroupHierarchyItem());
		}

		if (!isReadOnly && (selection.hasType(DesignObjectType.RSB_NET) || selection.hasType(DesignObjectType.RSB_INTERFACE_CONN)) && 
				(!AppEnvironment.isSystemView() || !model.isFrozen())) {
			popup.add(menus.markDebugItem());
			popup.add(menus.clearDebugItem());
		}

		if (!isReadOnly && selection.hasType(DesignObjectType.RSB_INTERFACE_CONN) && (!AppEnvironment.isSystemView() || !model.isFrozen())) {
			popup.add(menus.markSimulationItem());
			popup.add(menus.clearSimulationItem());
		}

		if (AppEnvironment.isSystemView() && !isReadOnly && selection.hasType(DesignObjectType.RSB_INTERFACE_CONN)) {
			popup.add(menus.toggleTraceItem());
			popup.add(menus.setConnectionAttributeItem());
		}

		if (!isReadOnly && selected != null && selected instanceof BlockNode) {
			// Only blocks whose VLNV contains ":microblaze" get the ELF association entry.
			if (((BlockNode)selected).getVlnv().contains(":microblaze")) {
				popup.add(menus.elfFileAssociationItem());
			}
		}
		if (!isReadOnly) {
			// activeContainer starts as the model's current cell and is narrowed to the hierarchy
			// holding the selection; it is passed to the create-hierarchy and create-port entries.
			Cell activeContainer = model.getCurrentCell();
			// Group nodes sit directly under their hierarchy, so the parent path component is
			// used. Example: root > H > Nets has 3 components, and index 3-2 = 1 is H.
			if (selected != null && (selected.getObjectType().equals(DesignObjectType.RSB_EXTERNAL_INTERFACES) || selected.getObjectType().equals(DesignObjectType.RSB_EXTERNAL_PORTS)
					|| selected.getObjectType().equals(DesignObjectType.RSB_INTERFACE_CONNS) || selected.getObjectType().equals(DesignObjectType.RSB_NETS))) {

				TreePath path = tree.getPathForRow(tree.rowOf(selected));
				if(path != null && path.getPathCount() > 2){
					DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path.getPathComponent(path.getPathCount()-2);
					if(treeNode.getUserObject() instanceof HierBlock)
						activeContainer = ((HierBlock)treeNode.getUserObject()).getCell();
				}
			}else if (selected != null && (selected.getObjectType().equals(DesignObjectType.RSB_BLOCK_PORT) || selected.getObjectType().equals(DesignObjectType.RSB_BLOCK_INTERFACE)
					|| selected.getObjectType().equals(DesignObjectType.RSB_INTERFACE_CONN) || selected.getObjectType().equals(DesignObjectType.RSB_NET))) {

				// Items sit under a group node, so the grandparent is used. Example: root > H >
				// Nets > n has 4 components, and index 4-3 = 1 is H.
				TreePath path = tree.getPathForRow(tree.rowOf(selected));
				if(path != null && path.getPathCount() > 3){
					DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path.getPathComponent(path.getPathCount()-3);
					if(treeNode.getUserObject() instanceof HierBlock)
						activeContainer = ((HierBlock)treeNode.getUserObject()).getCell();
				}
			}else if (selected != null && selected instanceof HierBlock && !((HierBlock)selected).isCustomizable()) {
				// A non-customizable hierarchy block is itself the container; other block nodes
				// use their parent cell.
				activeContainer = ((HierBlock) selected).getCell();
			} else if (selected != null && selected instanceof BlockNode) {
				activeContainer = ((BlockNode) selected).getParentCell();
			}
			// ** Add Button Action for IP Example
			if (selected instanceof BlockNode) {
				// Added with a trailing separator only when the factory enables it.
				ResourceMenuItem menuItem = menus.openIpExampleItem();
				if(menuItem.isEnabled()){
					popup.add(menuItem);
					popup.addSeparator();
				}
			}
			ResourceMenuItem createPartitionDefinitionItem = menus.createPartitionDefinitionItem();
			if(createPartitionDefinitionItem.isEnabled()){
				popup.add(createPartitionDefinitionItem);
			}

			ResourceMenuItem createBlockContainerItem = menus.createBlockContainerItem();
			if(createBlockContainerItem.isEnabled()){
				popup.add(createBlockContainerItem);
			}
			popup.add(menus.createHierarchyItem(model, activeContainer));
			if (!isReadOnly) {
				// Port creation is withheld for block instances, and interface-port creation for
				// port items.
				if (selected == null || !(selected instanceof BlockInstance)) {
					popup.add(menus.createPortItem(model, activeContainer, null));
				}
				if (selected == null || !(selected instanceof BlockPortItem)) {
					popup.add(menus.createInterfacePortItem(model, activeContainer, null));
				}
			}
			popup.add(menus.validateDesignItem());
		}
		// The menu is shown only if at least one entry was added.
		if (popup.getComponentCount() > 0) {
			SwingUtils.showPopup(popup, tree, e);
		}
	}

	@Override
	public void cleanup() {
		// Detaches from the event hub and the selection manager so this view stops receiving their
		// events after cleanup.
		AppContext.getEventHub().removeListener(this);
		selectionManager.removeListener(this);
		super.cleanup();
	}

	/**
	 * Keeps the Swing selection machinery but reports row selection from selectionManager, and
	 * blocks clear and remove requests while selectionEnabled is false.
	 */
	class HierarchySelectionModel extends HookableTreeSelectionModel {

		public HierarchySelectionModel(ResourceTree tree) {
			super(tree);
		}
		// Row selection state is taken from the selection manager rather than from this model.
		@Override
		public boolean isRowSelected(int row) {
			// treeRef may no longer hold the tree, in which case no row counts as selected.
			ResourceTree tree = treeRef.get();
			if (tree != null) {
				TreePath pathForRow = tree.getPathForRow(row);
				if (pathForRow == null) {
					return false;
				}
				SelectableObject selection = getObjectForPath(pathForRow);
				return selectionManager.isSelected(selection);
			}
			return false;
		}

		@Override
		public void clearSelection() {
			if (selectionEnabled) {
				super.clearSelection();
			}
		}

		@Override
		public void removeSelectionPaths(TreePath[] paths) {
			if (selectionEnabled) {
				super.removeSelectionPaths(paths);
			}
		}

	}

	public static class HierarchyCellRenderer extends BaseTreeCellRenderer {

		private BlockDesignView context;

		public HierarchyCellRenderer(BlockDesignView context) {
			this.context = context;
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			// Every node's user object must be a SelectableObject, or this cast fails.
			SelectableObject userObject = (SelectableObject) ((DefaultMutableTreeNode) value).getUserObject();
			ObjectFilter ds = context.getSelectionManager();

			// The selected flag comes from the selection manager, not the tree, matching
			// HierarchySelectionModel.
			super.getTreeCellRendererComponent(tree, value, ds != null && ds.isSelected(userObject), expanded, leaf, row, hasFocus);
			Icon icon = getIcon();
			// An icon from the design view replaces the default one; label nodes keep the default.
			Icon customIcon = getCustomIcon(value);
			if(customIcon != null)
				icon = customIcon;

			setIcon(icon);

			if (userObject instanceof ui.data.model.Block) {
				ui.data.model.Block block = (ui.data.model.Block) userObject;
				String formattedName = block.getDisplayName();
				// The display name replaces the text only when it differs from the plain name.
				if (!formattedName.equals(block.getName())) {
					setText(formattedName);
				}
			}

			return this;
		}

		public Icon getCustomIcon(Object value) {
			SelectableObject selObj = (SelectableObject) ((DefaultMutableTreeNode)value).getUserObject();
			if (selObj instanceof LabelNode) {
				return null;
			}
			return context.getIconFor(selObj, true);
		}

		@Override
		protected void customizeStyledLabel(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			super.customizeStyledLabel(tree, value, sel, expanded, leaf, row, hasFocus);
			SelectableObject userObject = (SelectableObject) ((DefaultMutableTreeNode) value).getUserObject();
			// Non-hierarchy block nodes are relabelled using the design view's current name
			// format.
			if (userObject instanceof BlockNode && !(userObject instanceof HierBlock)) {
				setText(((BlockNode) userObject).formatName(this.context.getDisplaySettings().getNameFormat()));
			}
			SwingUtils.applyLabelStyle(this);
		}


	}


	@SuppressWarnings("serial")
	private class AutoScrollAction extends AbstractAction {
		public AutoScrollAction() {
			putValue(Action.NAME, "Scroll to selected objects");
			putValue(Action.ACTION_COMMAND_KEY, "autoscroll_to_selection");
			putValue(Action.SHORT_DESCRIPTION, "Scroll to selected objects");
			putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(ToolBar.autoScrollResource));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Runs when the checkbox is toggled; only turning it on reveals the primary object, or
			// else the first selected object found in the tree.
			if ((autoScrollCheckBox != null) && (autoScrollCheckBox.isSelected())) {
				SelectionManager manager = context.getSelectionManager();
				if (manager.getSelectedCount() == 0) {
					return;
				}
				SelectableObject primary = manager.getPrimary();
				if (!revealObject(primary)) {
					for (SelectableObject selected : manager.getSelectedObjects()) {
						if (revealObject(selected)) {
							break;
						}
					}
				}
			}
		}
	}


}
