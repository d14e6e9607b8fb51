package ui.views.systembuilder;

import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.DropMode;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.AppController;
import ui.data.DesignObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.common.LabelNode;
import ui.data.coregen.IpDefinition;
import ui.data.model.AutomationChecks;
import ui.data.model.Automation;
import ui.data.model.BlockInstance;
import ui.data.model.ExternalInterface;
import ui.data.model.ExternalPortAutomation;
import ui.data.model.HierBlock;
import ui.data.model.InterfaceConnection;
import ui.data.model.NetConnectionAutomation;
import ui.data.model.BlockPortItem;
import ui.data.model.BlockNode;
import ui.data.model.Block;
import ui.data.model.NamedPortItem;
import ui.data.model.SystemModel;
import ui.dialog.BaseDialog;
import ui.dialog.TaskDialog;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.resource.PAResourceQtoS;
import ui.bdcmd.BdTclCommands;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tree.TreeValidator;
import ui.utils.swing.tree.TreeWidget;
import ui.utils.swing.tree.model.SelectionModelBase;
import ui.utils.swing.tree.model.TreeNodeBase;
import ui.views.systembuilder.SignalTreeModel.SignalTreeType;
import ui.frmwork.BackgroundTask;

/**
 * Signal Tree Panel. Dockable panel showing the connectivity of one signal type
 * (clocks or resets) as a tree. Each signal panel shows a specific signal type.
 */
public class SignalTreePanel extends DesignTreePanel implements SystemModel.Listener {
	// Data Fields
	protected final SignalTreeType type;
	private BlockDesignView context;
	private SignalTreeModel model;
	private boolean clockMode;
	private boolean selectionAllowed = true;
	private SelectableObject highlightedNode;

	// Constructors
	/**
	 * Basic constructor for the signal tree panel.
	 * @param context - Block diagram view running the signal tree panel
	 * @param type - Signal tree type.
	 */
	public SignalTreePanel(BlockDesignView context, SignalTreeModel.SignalTreeType type) {
		super(context, PAResourceQtoS.SignalTreePanel_SIGNALTREEPANEL);
		String panelName = "SignalTreePanel";

		this.context = context;
		this.type = type;
		// Only clock panels start in clock mode, which makes populate group clocks under their
		// clock domains.
		clockMode = (this.type == SignalTreeType.CLOCK);
		createModel();
		// Listeners are added only after the model exists, because change notifications call
		// refreshModel, which uses the model.
		context.getProjectModel().addListener(this);
		context.getBlockDesign().addListener(this);
	}

	// Instance Methods
	/**
	 * @return The type of signal in the signal tree panel.
	 */
	public SignalTreeType getType() {
		// The model was built from this.type, so this matches the panel's type.
		return model.getType();
	}

	/**
	 * Set the clock mode.
	 * @param clockMode - Clock mode state
	 */
	public void setClockMode(boolean clockMode) {
		// The whole tree is rebuilt on refresh, so this is skipped when the mode does not change.
		if (clockMode != this.clockMode) { 
			this.clockMode = clockMode;
			refreshModel();
		}
	}

	/**
	 * 
	 * @return Clock mode state
	 */
	public boolean isClockMode() { return this.clockMode; }

	/*
	 * Create the model tree
	 */
	@Override
	protected TreeWidget createTree() {
		String treeName = "Signal Tree Panel";
		tree = new TreeWidget(PAResourceQtoS.SignalTreePanel_SIGNAL_TREE_PANEL) {
			@Override
			public int getRowForObject(SelectableObject node) {
				// Returns -1 when there is no model yet or the object has no node in it.
				if (SignalTreePanel.this.model != null) {
					DefaultMutableTreeNode dmtn = SignalTreePanel.this.model.findNode(node);
					if (dmtn == null) {
						return -1;
					}
					// JTree only gives rows for visible paths, so a node under a collapsed
					// ancestor also yields -1.
					TreeNode[] path = dmtn.getPath();
					return getRowForPath(new TreePath(path));
				} else {
					return -1;
				}
			}

			/**
			 * Override the standard selection model with a restricted type which is 
			 * aware of whether the panel is frozen against changes.
			 */
			@Override
			public void installSelectionModel() {
				setSelectionModel(new SignalSelectionModel(this));
			}
		};
		tree.setRootVisible(false);
		tree.setLargeModel(true);
		tree.setShowsRootHandles(true);
		tree.setDragEnabled(true);
		// Drops land on a node rather than between nodes, since a drop means connecting to that
		// node's item.
		tree.setDropMode(DropMode.ON);
		setShowTypes(true);
		tree.setCellRenderer(new SignalTreeCellRenderer());
		setupTree();
		return tree;
	}
	
	/**
	 * Get the SelectableObject at the pointer position if the pointer is within the widget.
	 * @param p - Test point
	 * @return - SelectableObject. May be null.
	 */
	@Override
	protected SelectableObject getNodeAt(Point p) {
		// Records the hovered item as the highlight and repaints only when it changes.
		SelectableObject node = super.getNodeAt(p);
		// For external items, use the item of the parent node instead.
		if (node instanceof Automation) {
			Automation iwt = (Automation)node;
			if (AutomationChecks.isExternal(iwt)) {
				// An external item stands for its parent node's item, so hovering it highlights
				// the parent.
				TreeNodeBase dmtn = model.findNode(node);
				if ((dmtn != null) && (dmtn.getParent() instanceof TreeNodeBase)) {
					node = ((TreeNodeBase)dmtn.getParent()).getItem();
				}
			}
		}
		// Ignore block instances whose connection has no fanout.
		if (node instanceof BlockInstance) {
			BlockInstance wt = (BlockInstance)node;
			// A block instance with no connection is still a hover target; only a connection with
			// zero fanout clears it.
			if ((wt.getConnection() != null) && (wt.getConnection().getFanoutCount() == 0)) {
				node = null;
			}
		}
		// && binds tighter than ||, so this repaints whenever the old and new highlights differ,
		// including changes to or from null.
		if (this.highlightedNode != null && !this.highlightedNode.equals(node) || 
			node != null && !node.equals(this.highlightedNode)) { 
			repaint();
		}
		this.highlightedNode = node;
		return this.highlightedNode;
	}

	/**
	 * Collect the selected external items that the template can be connected to.
	 * @param template - Source node for the drag operation
	 * @return Collection of candidate drop targets
	 */
	@Override
	protected Collection<SelectableObject> getDropTargets(SelectableObject template) {
		// The highlight is cleared first and is set again only when targets are returned.
		this.highlightedNode = null;
		// Only internal automation items can be drag sources. The result is null, never an empty
		// collection, when nothing applies.
		if (!(template instanceof Automation) || AutomationChecks.isExternal((Automation)template)) {
			return null;
		}
		ArrayList<SelectableObject> targets = new ArrayList<>();
		Collection<SelectableObject> candidates;
		// Block instances connect to interfaces, while every other source connects to ports.
		if (template instanceof BlockInstance) {
			candidates = context.getSelectionManager().getSelectedOfTypes(
					new ResourceBackedObject[] { DesignObjectType.RSB_BLOCK_INTERFACE, DesignObjectType.RSB_EXTERNAL_INTERFACE });
		} else {
			candidates = context.getSelectionManager().getSelectedOfTypes(
					new ResourceBackedObject[] { DesignObjectType.RSB_BLOCK_PORT, DesignObjectType.RSB_EXTERNAL_PORT });
		}
		for (SelectableObject candidate : candidates) {
			// Only selected external items become targets, and each one is skipped if it already
			// connects to the template.
			if (AutomationChecks.isExternal((Automation)candidate)) {
				// Skip items that are already connected to the template.
				if (candidate instanceof ExternalPortAutomation) {
					ExternalPortAutomation epa = (ExternalPortAutomation)candidate;
					NetConnectionAutomation nca = epa.getConnection();
					if (nca != null && template.equals(nca.getNetObject())) {
						continue;
					}
				} else if (candidate instanceof NamedPortItem) {
					NamedPortItem npi = (NamedPortItem)candidate;
					NetConnectionAutomation nca = npi.getConnection();
					if (nca != null && template.equals(nca.getNetObject())) {
						continue;
					}
				} else if (candidate instanceof ExternalInterface) {
					ExternalInterface ei = (ExternalInterface)candidate;
					InterfaceConnection conn = ei.getConnection();
					if (conn != null && conn.connects((BlockInstance)template)) {
						continue;
					}
				} else if (candidate instanceof Block) { 
					Block block = (Block)candidate;
					InterfaceConnection conn = block.getConnection();
					if (conn != null && conn.connects((BlockInstance)template)) {
						continue;
					}
				}
				targets.add(candidate);
			}
		}
		// The source stays highlighted while a drop onto its targets is possible.
		if (targets.size() > 0) {
			this.highlightedNode = template;
			return targets;
		}
		return null;
	}

	/**
	 * Connect the drag source to the dropped targets in a background task.
	 * @param source - Source of the drag operation
	 * @param targets - Drop targets
	 */
	@Override
	protected void connectDropped(final SelectableObject source, final Collection<SelectableObject> targets) {
		this.highlightedNode = null;
		TaskDialog taskDialog = new TaskDialog(context.getParentFrame(), 
			new BackgroundTask(context) {
				@Override
				public String getTitle() {
					return "Connecting Ports"; 
				}
				
				@Override
				public String getMessage() {
					return "Connecting " + SignalTreePanel.this.type.getDisplayName().toLowerCase() + " ports...";
				}
				
				@Override
				public void run() {
					// The base run executes before any connection command is issued.
					super.run();
					// For a port source, targets that are not BlockPortItem are dropped. An
					// external port source does nothing.
					if (source instanceof BlockPortItem) {
						BlockPortItem sourcePort = (BlockPortItem)source;
						if (!AutomationChecks.isExternal(sourcePort)) {
							ArrayList<BlockPortItem> bpts = new ArrayList<>(targets.size());
							for (SelectableObject target : targets) {
								if (target instanceof BlockPortItem) {
									bpts.add((BlockPortItem)target);
								}
							}
							BdTclCommands.reconnectNet(SignalTreePanel.this.context.getProjectModel(), 
								SignalTreePanel.this.context.getBlockDesign(), sourcePort, bpts);
						}
					} else if (source instanceof BlockInstance) {
						// First check if we are trying to connect multiple ports into a single interconnect.
						BlockInstance wti = (BlockInstance)source;
						if (wti.isInterconnectLike()) {
							// The busy state is entered only when more than one target is
							// connected, and it is left after the loop.
							boolean abuse = targets.size() > 1;
							if (abuse) {
								AppController.getInstance().beginBusy();
							}
							for (SelectableObject target : targets) {
								StringBuffer ab = new StringBuffer();
								// Each target gets a fresh buffer for canConnect. Targets that
								// canConnect rejects are skipped.
								if (target instanceof BlockInstance && SignalTreePanel.this.context.getBlockDesign().canConnect(wti, (BlockInstance)target, ab)) {
									BdTclCommands.connectInterfaceNets(SignalTreePanel.this.context.getProjectModel(), 
										SignalTreePanel.this.context.getBlockDesign(), wti, (BlockInstance)target);
								}
							}
							if (abuse) {
								AppController.getInstance().endBusy();
							}
						} else {
							// Only the first target is used here, so at least one target is
							// required. getDropTargets returns null rather than an empty list.
							BlockInstance wto = (BlockInstance)targets.iterator().next();
							// Only one port exists so if the end port is already connected, break that connection to make way for the new one.
							boolean abuse = false;
							// The existing connection is broken first so the single port is free
							// for the new one.
							if (wto.getConnection() != null) {
								abuse = true;
								AppController.getInstance().beginBusy();
								BdTclCommands.disconnectIntfNet(SignalTreePanel.this.context.getProjectModel(), SignalTreePanel.this.context.getBlockDesign(), 
									wto.getConnection(), Collections.singletonList(wto));
							}
							BdTclCommands.connectInterfaceNets(SignalTreePanel.this.context.getProjectModel(), SignalTreePanel.this.context.getBlockDesign(), wti, wto);
							if (abuse) {
								AppController.getInstance().endBusy();
							}
						}
					}
				}
				
				@Override
				public void setProgress(int step) {
					super.setProgress(step);
					// Registers this panel with the selection manager for the targets on each
					// step.
					SignalTreePanel.this.view.getSelectionManager().addListener(targets.iterator(), SignalTreePanel.this);
				}
			});
		// The dialog is always built, but the connection runs only when the design is writable and
		// the view is not locked.
		if (view.checkDesignWritable() && !view.isLocked()) {
			taskDialog.show();
		}
	}

	/**
	 * Create the signal tree model.
	 */
	private void createModel() {
		// Create model
		model = new SignalTreeModel(type);
		// The tree model is set before the first population so the tree shows the populated nodes.
		setTreeModel(model);
		// Populate model
		refreshModel();
	}

	/**
	 * Refresh the signal tree model.
	 */
	private void refreshModel() {
		// Rebuilds the nodes, announces the structure change from the root, then points the tree
		// at the unconnected node and refreshes.
		model.populate(context.getBlockDesign(), clockMode);
		model.nodeStructureChanged(model.getRootNode());
		tree.setTreeRoot(model.getUnconnectedNode());
		refreshNode(model.getRootNode());
	}

	/**
	 * Create the context menu for the signal panel.
	 * @param menu - Context menu to be populated.
	 */
	@Override
	protected void populateMenu(JPopupMenu menu) {
		// Selection of these types is what the menu items act on.
		ResourceBackedObject[] ast = new ResourceBackedObject[] {
				DesignObjectType.RSB_BLOCK, DesignObjectType.RSB_BLOCK_INTERFACE, DesignObjectType.RSB_EXTERNAL_INTERFACE,
				DesignObjectType.RSB_BLOCK_PORT, DesignObjectType.RSB_EXTERNAL_PORT,
				DesignObjectType.RSB_INTERFACE_CONN, DesignObjectType.RSB_HIERBLOCK, 
				DesignObjectType.RSB_SYSTEM, DesignObjectType.RSB_NET };
		SelectionManager selection = context.getSelectionManager();
		boolean readOnly = context.getBlockDesign().isReadOnly();
		Collection<SelectableObject> selected = selection.getSelectedOfTypes(ast);
		SystemBuilderMenus menus = new SystemBuilderMenus(this.context, selected);
		menu.add(menus.propertiesItem());
		
		if (selected.size() > 0) {
			menus.addHighlightMenu(menu, selected);
		}
		if (!readOnly) {
			menu.add(menus.deleteItem());
		}
		menu.addSeparator();
		SelectableObject pt = selection.getPrimary();
		// Automation items are offered only outside debug and background-task mode, and only while
		// the Tcl event loop runs.
		if (!readOnly && !AppEnvironment.isDebugFlag() && !AppEnvironment.isBackgroundTask() && AppController.getInstance().isTclEventLoopRunning()) {
			// This reads as (non-null non-hierarchical BlockNode) or Block or BlockPortItem.
			// instanceof is false for null.
			if (pt != null && pt instanceof BlockNode && !(pt instanceof HierBlock) || pt instanceof Block || pt instanceof BlockPortItem) {
				// Add the automation found for the primary item
				ArrayList<String> lis = new ArrayList<>();
				ArrayList<String> lia = new ArrayList<>();
				// Only the first name and address found for the item are used.
				if (this.context.getBlockDesign().getAddressLookup().lookupNames((Automation)pt, lis, lia)) {
					menu.add(menus.runAutomationItem((Automation)pt, lis.get(0), lia.get(0)));
				}
			}
		}
		// Add the connection items for ports, block instances and nets
		if (!readOnly && pt != null && (pt instanceof BlockPortItem || pt instanceof BlockInstance || pt instanceof NetConnectionAutomation)) {
			menu.add(menus.makeConnectionItem());
			menu.add(menus.autoConnectPortsItem());
			menu.add(menus.disconnectPinItem());
			menu.addSeparator();
		}

		ResourceMenuItem hierarchyItem = menus.openHierarchyItem();
		if (hierarchyItem != null) {
			menu.add(hierarchyItem);
		}
		if (!readOnly && (selection.hasSelected(DesignObjectType.RSB_NET) || selection.hasSelected(DesignObjectType.RSB_INTERFACE_CONN))) {
			menu.add(menus.markDebugItem());
			menu.add(menus.clearDebugItem());
		}
		if (!readOnly && selection.hasSelected(DesignObjectType.RSB_INTERFACE_CONN)) {
			menu.add(menus.markSimulationItem());
			menu.add(menus.clearSimulationItem());
		}
		if (AppEnvironment.isSystemView() && !readOnly && selection.hasSelected(DesignObjectType.RSB_INTERFACE_CONN)) {
			menu.add(menus.toggleTraceItem());
			menu.add(menus.setConnectionAttributeItem());
		}
		if (!readOnly) {
			menu.add(menus.validateDesignItem());
		}
	}

	@Override
	public void notifyRSBSystemChange(boolean loading) {
		this.highlightedNode = null;
		// While loading, selection clearing is frozen and the nodes are dropped. Afterwards the
		// tree is rebuilt and expanded.
		if (loading) {
			this.selectionAllowed = false;
			// Collapses only when something is expanded and there are nodes to collapse.
			if (!tree.isCollapsed() && !model.isEmpty()) {
				tree.collapseTree();
			}
			clearNodes();
		} else {
			this.selectionAllowed = true;
			refreshModel();
			tree.expandTree();
		}
	}

	@Override
	public void cleanup() {
		this.highlightedNode = null;
		// Listeners are removed before context is nulled. A second cleanup then skips removal.
		if (context != null) {
			context.getProjectModel().removeListener(this);
			context.getBlockDesign().removeListener(this);
		}
		context = null;
		if (model != null) {
			model.cleanup();
		}
		if (tree != null) {
			tree.cleanup();
		}
		if (getSelectionManager() != null) {
			getSelectionManager().removeObjectListener(this);
		}
		super.cleanup();
	}

	// Inner Classes -----------------------------
	/**
	 * Signal selection model
	 */
	private class SignalSelectionModel extends SelectionModelBase {
		/**
		 * Create a SignalSelectionModel.
		 * @param owner - Owner tree object.
		 */
		public SignalSelectionModel(TreeWidget owner) {
			super(owner);
		}

		/**
		 * A row counts as selected only if its object is selected in the selection manager.
		 */
		@Override
		public boolean isRowSelected(int row) {
			// Without a live owner tree, no row counts as selected.
			TreeWidget owner = treeRef.get();
			if (owner != null) {
				TreePath tp = owner.getPathForRow(row);
				if (tp == null) {
					return false;
				}
				SelectableObject item = owner.getObjectForPath(tp);
				// Row selection mirrors the shared selection manager rather than this model's own
				// state.
				return SignalTreePanel.this.context.getSelectionManager().isSelected(item);
			}
			return false;
		}

		@Override
		public void clearSelection() {
			// While selectionAllowed is false during loading, clears and removals are ignored so
			// the selection survives the reload.
			if (SignalTreePanel.this.selectionAllowed) {
				super.clearSelection();
			} 
		}

		@Override
		public void removeSelectionPaths(TreePath[] paths) {
			if (SignalTreePanel.this.selectionAllowed) {
				super.removeSelectionPaths(paths);
			} 
		}
	}

	/**
	 * Generic tree cell renderer.
	 */
	private class SignalTreeCellRenderer extends TreeValidator.Renderer {
		/**
		 * Called to render or style the text and icon in a tree node
		 * @param tree The tree that is being rendered
		 * @param value The node value that is being styled
		 * @param sel Cell is in the selected state
		 * @param expanded Cell is in the expanded state
		 * @param leaf Cell is in the leaf state
		 * @param row Cell index
		 * @param hasFocus Tree has focus
		 */
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// DefaultMutableNode has user object of type SelectableObject
			SelectableObject item = (SelectableObject)((DefaultMutableTreeNode)value).getUserObject();
			// Paint the node
			super.getTreeCellRendererComponent(tree, value, SignalTreePanel.this.getSelectionManager() != null && SignalTreePanel.this.getSelectionManager().isSelected(item), 
					expanded, leaf, row, hasFocus);
			// The base renderer's icon is kept unless iconFor returns one.
			Icon icon = iconFor(item);
			if (icon != null) {
				setIcon(icon);
			}
			if (item instanceof LabelNode) {
				// Clock domain label nodes get the clock region icon.
				if (item.getObjectType() == DesignObjectType.RSB_CLOCK_DOMAIN) {
					setIcon(Icons.CLOCK_REGION.getIcon());
				}
			}
			return this;
		}

		/**
		 * Override the default highlight to do proper hit testing.
		 */
		@Override
		protected boolean isHighlighted(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// Only automation items are highlighted, matched by equals against the node's item.
			if (SignalTreePanel.this.highlightedNode != null && SignalTreePanel.this.highlightedNode instanceof Automation) {
				TreeNodeBase dmtn = (TreeNodeBase)value;
				if (SignalTreePanel.this.highlightedNode.equals(dmtn.getItem())) {
					return true;
				} 
			}
			return false;
		}

		@Override
		protected void customizeStyledLabel(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			super.customizeStyledLabel(tree, value, sel, expanded, leaf, row, hasFocus);
			SelectableObject item = (SelectableObject)((DefaultMutableTreeNode)value).getUserObject();
			if (item instanceof Automation) {
				String text = SystemModel.displayName((Automation)item);
				if (!AutomationChecks.isExternal((Automation)item)) {
					// Any non-external item that is not a BlockPortItem is cast to BlockInstance.
					String frequency = (item instanceof BlockPortItem) ? ((BlockPortItem)item).getFrequencyText() : ((BlockInstance)item).getFrequencyText();
					if (StringUtils3.hasText(frequency)) {
						if (item instanceof NamedPortItem) {
							IpDefinition idef = SignalTreePanel.this.context.findIp(((NamedPortItem)item).getIpId());
							// A named port whose IP definition is missing or unknown shows
							// "Unknown" instead of its frequency.
							if (idef == null || idef.isUnknown()) {
								frequency = "Unknown";
							}
						}
						// For example, a frequency text of 100.0 gives "name (100.0 MHz)", and an
						// unknown one gives "name (Unknown)".
						if (!frequency.equals("Unknown")) {
							frequency += " MHz";
						}
						text = String.format("%s (%s)", text, frequency);
					}
				}
				setText(text);
			} else if (item instanceof LabelNode) {
				if (item.getObjectType() == DesignObjectType.RSB_CLOCK_DOMAIN) {
					// Old style ranges are cleared because the text they applied to is replaced.
					clearStyleRanges();
					setText(String.format("Clock Domain - %s", getText()));
				}
			}
			SwingUtils.applyStyling(this);
		}
	}
}
