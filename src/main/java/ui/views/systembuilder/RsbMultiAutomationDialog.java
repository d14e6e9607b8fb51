package ui.views.systembuilder;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.AppController;
import ui.bdcmd.BdTclCommands;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.common.BlockOptions;
import ui.data.common.LabelNode;
import ui.data.common.OptionDefinition;
import ui.data.common.OptionTypes;
import ui.data.common.artifact.ArtifactRef;
import ui.data.common.util.ListCursor;
import ui.data.model.Automation;
import ui.data.model.AutomationHelper;
import ui.data.design.AutomationRules;
import ui.data.model.Block;
import ui.data.model.BlockNode;
import ui.data.model.Cell;
import ui.data.model.ExternalInterface;
import ui.data.model.ExternalPortAutomation;
import ui.data.model.HierBlock;
import ui.data.model.InterfaceConnection;
import ui.data.model.NamedPortItem;
import ui.data.model.NetConnectionAutomation;
import ui.data.model.SystemModel;
import ui.dialog.BaseDialog;
import ui.dialog.CellTypeSource;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.TaskDialog;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AutomationSession;
import ui.frmwork.BackgroundTask;
import ui.frmwork.NameValueList;
import ui.frmwork.NameValuePair;
import ui.frmwork.OptionHolder;
import ui.frmwork.messages.MessageCollectorRegistry;
import ui.frmwork.options.OptionHolderWrapper;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.table.CollapsibleSidePanel;
import ui.utils.table.ComponentFactory;
import ui.utils.StringUtils3;
import ui.utils.lang.types.CheckState;
import ui.utils.collections.pairs.Pair2;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.text.TextField;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.tree.TreeValidator;
import ui.utils.swing.tree.checkbox.BaseCheckboxTree;
import ui.utils.swing.tree.checkbox.renderer.BaseCheckboxTreeCellRenderer;
import ui.utils.swing.tree.model.ModelTreeNode;
import ui.utils.swing.tree.state.CheckStateStore;
import ui.utils.swing.panel.DescriptionLabel;
import ui.utils.swing.panel.titled.TitledPanel;
import ui.views.messages.critical.MessageCollector;
import ui.views.messages.critical.MessagesDialog;
import ui.views.container.ViewContainer;

/**
 * Dialog for checking and then applying automation to multiple block and interface
 * connections. This dialog also shows the connection configuration options of the
 * selected block/interface to allow the user to configure the selected connections.
 *
 */
public class RsbMultiAutomationDialog extends BaseDialog {
	
	/**
	 * The title of the dialog (when connection automation is performed).
	 */
	private static final String connectionTitle = "Run Connection Automation";
	
	/**
	 * The title of the dialog (when block automation is performed).
	 */
	private static final String blockTitle = "Run Block Automation";

	/**
	 * The view position and zoom of each design panel at the time the dialog was
	 * opened. They are restored when the dialog closes.
	 */
	transient HashMap<DesignPanel, Pair2<Point, Float>> pointCache = new HashMap<>();

	/**
	 * The block design view this dialog works on.
	 */
	private transient BlockDesignView designContext;

	/**
	 * The system model the designer is working on.
	 */
	private transient SystemModel systemModel;

	/**
	 * Whether the dialog runs connection automation (otherwise block automation).
	 */
	private boolean connectionMode;

	/**
	 * The checkbox tree of the dialog.
	 */
	private BaseCheckboxTree checkboxTree;

	/**
	 * The tree model holding the {@link Automation} shown in the checkbox tree.
	 */
	private DefaultTreeModel treeModel;

	/**
	 * The list of {@link Automation} passed as dialog's parameter at this dialog's creation.
	 */
	private transient ArrayList<Automation> selectedAutomations;

	/**
	 * The options panel that will be populated depending on the current {@link Automation}
	 * selected.
	 */
	private JPanel optionsPanel;

	/**
	 * Maps automation option to its GUI equivalent.
	 */
	private transient HashMap<OptionDefinition, JComponent> optionComponents =
			new HashMap<OptionDefinition, JComponent>();

	/**
	 * The current {@link BlockOptions} of the current automation selected
	 * in the tree panel.
	 */
	private transient BlockOptions currentOptions;

	/**
	 * The current automation selected in the tree panel.
	 */
	private transient Automation currentAutomation;

	/**
	 * The SearchablePanel holding the checkboxTree widget, passed to the action bar
	 */
	private SearchablePanel checkboxPanel;

	/**
	 * The action bar at the top of the checkbox tree. See {@link #initActionBar()}
	 */
	private ToolBar actionBar;

	/**
	 * TreePanel combines checkboxPanel and actionBar
	 */
	private JPanel treePanel;

	/**
	 * The list of enabled {@link Automation} that will be applied to the design.
	 */
	private transient ArrayList<Automation> enabledAutomations = new ArrayList<Automation>();

	/**
	 * The {@link BlockOptions} of each {@link Automation} whose options were shown.
	 */
	private transient HashMap<Automation, BlockOptions> optionsByAutomation =
			new HashMap<Automation, BlockOptions>();

	/**
	 * The option panels created for the option holders of the automation.
     */
	private transient HashMap<Automation, OptionHolderWrapper> optionsWrappers =
			new HashMap<Automation, OptionHolderWrapper>();

	/**
	 * Automation Options holder used for saving the options for a automation
     */
	private transient HashMap<Automation, OptionHolder> optionHolders =
			new HashMap<Automation, OptionHolder>();

	/**
	 * Root label - updated to display number of automation selected
	 */
	private LabelNode rootLabel;

	/**
	 * The design's selection at the time the dialog was opened. It is restored
	 * when the dialog closes.
	 */
	private ArrayList<SelectableObject> connectionItems = new ArrayList<SelectableObject>();

	/**
	 * The checkbox that determines whether the automation that are not checked
	 * will be hidden from the Designer Assistance.
	 */
	private ResourceCheckBox hideAssistantCheck;

	/**
	 * The selected automation that are hidden in the designer.
     */
	private transient ArrayList<Automation> hiddenAutomations = new ArrayList<Automation>();

	/**
	 * CheckBox used for allowing the user to toggle showing/hide of hidden
     * automations. Note that this is not created if there
     * are no hidden automation.
     */
	private ResourceCheckBox showHiddenCheck;

	/**
	 * Whether to show hidden {@link Automation} in the tree view.
	 */
	private boolean showHidden = false;

	/**
	 * The paths of the tree nodes to check once the tree has been rebuilt.
     */
	private ArrayList<TreePath> pendingPaths = new ArrayList<TreePath>();

	/**
	 * The automation whose rules no longer apply when the automation is run.
     */
	private ArrayList<Automation> skippedAutomations = new ArrayList<Automation>();

	/**
	 * Overlay wrapping the options panel. It shows a hint until the user has
	 * selected an automation.
     */
	private ComponentFactory overlay;

	/**
	 * If there is an automation missing options defined for the selected rule group, this variable is
	 * used to store an error message.
	 */
	private String missingOptionsMessage = null;

	/**
	 * {@link AutomationSession} that is reset when the tree is rebuilt and when the
	 * dialog or the automation run ends.
	 */
	private AutomationSession sessionManager;

	/**
     * Flag used by the tree listener to determine if tree selection listener is enabled or not.
     * <p>
     * This is set false while the selection is moved back to its previous path, so that
     * the listener does not handle its own change.
	 */
	private boolean treeSelectionEnabled = true;

	/**
	 * Creates a dialog to apply multiple block/connections.
	 *
	 * @param parent the parent component to the dialog
	 * @param context the block design view. Cannot be <code>null</code>.
	 * @param connectionMode whether this dialog will be dealing with connection or block automation
	 * @param selectedAutomations  the list of selected {@link Automation} to execute
	 * at dialog's launch. Cannot be <code>null</code>. Can contain zero element.
	 */
	public RsbMultiAutomationDialog(Component parent, BlockDesignView context,
									boolean connectionMode, ArrayList<Automation> selectedAutomations) {
		super(parent, connectionMode ? connectionTitle : blockTitle);

		// initialize variables
		this.designContext = context;
		this.systemModel = context.getBlockDesign();
        sessionManager = AutomationSession.getInstance();

		this.connectionMode = connectionMode;

		// make a note of the list of automation
		this.selectedAutomations = selectedAutomations;

		// gather the selected automation that are hidden in the designer
		for (Automation a : systemModel.getAutomationRecommendations().getHiddenAutomations(systemModel, !connectionMode))
			if (selectedAutomations.contains(a))
				hiddenAutomations.add(a);

		// enable the selected automation that are currently selected in the design
		for (SelectableObject x : this.designContext.getSelectionManager().getSelectedObjects())
			if (x instanceof Automation) {
				// Only automation from the passed list become enabled, but any automation selected
				// in the design is taken off the hidden list.
				Automation f = (Automation) x;

				// enable the selected automation...
				if (this.selectedAutomations.contains(f))
					enabledAutomations.add(f);

				// and make sure that this item is not in the list of automation to hide
				hiddenAutomations.remove(f);
			}

		// if there is only 1 selected item, enable that automation
		if (this.selectedAutomations.size() == 1)
		    if (!enabledAutomations.contains(this.selectedAutomations.get(0)))
        		enabledAutomations.add(this.selectedAutomations.get(0));

        // showHidden is true if and only if all selected automation are hidden
        showHidden = hiddenAutomations.size() == this.selectedAutomations.size();

        // save all design panels' position and zoom for restore during close and OK events
        for (DesignPanel panel : this.designContext.getDiagramPanel().getDesignPanels()) {
		    // Saved before initialize, so the restore in persistConnectionState returns the panels
		    // to their state before the dialog opened.
		    Point startPoint = panel.getViewPosition();
		    Float zoom = panel.getZoom();
		    pointCache.put(panel, new Pair2<>(startPoint, zoom));
        }

		// saves the selection before any modifications by this dialog is done
		// this will be used at cancel / OK time to restore it
		connectionItems.addAll(this.designContext.getSelectionManager().getSelectedObjects());

		// build the dialog
		initialize();

		// ensures the button states reflect the state of the check boxes
        updateState();
	}

	@Override
	protected Component createContentPanel() {
		// create the tree model of the checkbox tree
		rebuildTree();

		// create the checkbox tree here
		JPanel tablePanel = new JPanel(new BorderLayout(5, 5));

		// create a split pane that will hold the table and the options panel for us
		JideSplitPane splitPane = new CollapsibleSidePanel(1);

		// create the checkbox tree
		checkboxTree = new CheckboxTree(
				PAResourceAtoD.ApplyRSBMultiAutomationDialog_CHECKBOX_TREE, treeModel);
		checkboxTree.addTreeSelectionListener(new TreeSelectionListener() {
			/**
			 * Highlights the selected automation in the design and shows its options.
			 * If the options of the current automation are invalid, the selection is
			 * moved back to its previous path.
			 */
			@Override
			public void valueChanged(TreeSelectionEvent e) {

				TreePath selectedTreePath = e.getNewLeadSelectionPath();
				// The new lead path is null when the selection is cleared; nothing happens in that
				// case.
				if (selectedTreePath != null && treeSelectionEnabled) {

					DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) selectedTreePath.getLastPathComponent();

					if (dmtn.getUserObject() instanceof Automation) {

						SelectableObject so = (SelectableObject) dmtn.getUserObject();

						// select the item in the design
						designContext.getSelectionManager().select(so, this);
					}

					// validate the options of the current automation. Cancel if the options are invalid
					if (!validateOptions())
						// reset the tree selection back to its last state
                        try {
                            // The listener is switched off while the old path is restored, so the
                            // revert does not validate again and open a second dialog. The finally
                            // block turns it back on even if the revert throws.
                            treeSelectionEnabled = false;
                            checkboxTree.setSelectionPath(e.getOldLeadSelectionPath());
                        } finally { treeSelectionEnabled = true; }
					else if (dmtn.getChildCount() != 0)
						clearOptionsPanel();
					else
							// get the options for the current automation.
							showOptions((Automation) dmtn.getUserObject());
				}
			}
		});

		/*
		 * Triggered when a tree node is checked/unchecked. Only leaf nodes
		 * update the enabled automation.
         */
		checkboxTree.addCheckStateListener(new VetoableChangeListener() {
			@Override
			public void vetoableChange(PropertyChangeEvent e) {
				// The propagation id of the event carries the tree path of the node whose check
				// state changed.
				DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) ((TreePath) e.getPropagationId()).getLastPathComponent();

				// only execute if the node is a leaf node...
				if (dmtn.getChildCount() == 0)
					setAutomationEnabled((Automation) dmtn.getUserObject(), e.getNewValue().equals(CheckState.True));
			}
		});

		checkboxPanel = new SearchablePanel(PAResourceAtoD.ApplyRSBMultiAutomationDialog_CHECKBOX_TREE) {
			{
				add(new MarginPanel(checkboxTree));
			}

			@Override
			public CellTypeSource getTableComponent() {
				return checkboxTree;
			}
		};

		// This relies on checkboxPanel, so checkboxPanel must be created first.
		initActionBar();

		//delegate everything on top
		treePanel = new JPanel(new BorderLayout());
		treePanel.add(SwingUtils.createToolBarPanel(actionBar, checkboxPanel), BorderLayout.CENTER);

		// create the options panel
		optionsPanel = new JPanel(new BorderLayout(5, 5));
		SwingUtils.setPreferredWidth(optionsPanel,
                SwingUtils.scale(700.0f));

		// create an overlay for the options panel
		overlay = new ComponentFactory(optionsPanel);
		overlay.setBackground(ColorScheme.getPanelBackground());

		String text = "Select " + (connectionMode ? "an interface pin" : "a block") +
				" on the left panel to view its options";

		overlay.setOverlayText(text);
		overlay.setOverlayVisible(true);

		Border border = BorderFactory2.createLightBorder();

		// this is the border we'll use...
		overlay.setBorder(BorderFactory.createCompoundBorder(border, SwingUtils.createEmptyBorder(10, 10, 10, 10)));

		// get everything together
		splitPane.add(treePanel, "flexible");
		splitPane.add(overlay, "flexible");
		tablePanel.add(splitPane, BorderLayout.CENTER);

		// create the check box at the bottom
		JPanel hidePanel = new JPanel(new BorderLayout());
		hideAssistantCheck = new
				ResourceCheckBox(
				"Do not show Designer Assistance bar for these automation again", false,
				PAResourceAtoD.ApplyRSBMultiAutomationDialog_DO_NOT_SHOW_DESIGNER_ASSISTANCE_BAR);
		// The OK button's enabled state also depends on this checkbox, so the state is refreshed
		// on every toggle.
		hideAssistantCheck.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateState();
			}
		});
		hidePanel.add(hideAssistantCheck, BorderLayout.NORTH);

		// only add the "show hidden automation" checkbox if there are items to show
		if (hiddenAutomations.size() > 0) {

			showHiddenCheck = new
					ResourceCheckBox(
					"Show '" + hiddenAutomations.size() +
							"' hidden automation",
					showHidden,
					PAResourceAtoD.ApplyRSBMultiAutomationDialog_SHOW_HIDDEN_AUTOMATION);
			hidePanel.add(showHiddenCheck, BorderLayout.SOUTH);
			showHiddenCheck.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					toggleHiddenAutomations();
				}
			});
		}

		// check the enabled automation in the tree...
		for (TreePath p : pendingPaths) {
			checkboxTree.setCheckState(p, CheckState.True);
            // When exactly one path is checked, it is also selected, so its options are shown as
            // soon as the dialog opens.
            if (pendingPaths.size() == 1) checkboxTree.getSelectionModel().setSelectionPath(p);
        }
		// Cleared so a later rebuild does not re-check stale paths.
		pendingPaths.clear();

		// return content panel
		return tablePanel;
	}

		/**
		 * Returns the list of all the tree paths that represent the leaf nodes in the tree.
		 *
		 * @return the list of all the tree paths that represent the leaf node in the tree
		 */
		private ArrayList<TreePath> getLeafPaths() {
	    	ArrayList<TreePath> leaves = new ArrayList<TreePath>();
	    	collectLeaves(checkboxTree, null, leaves);
	    	return leaves;
	    }

		/**
		 * Populates the array list passed into <code>collector</code> with tree paths
		 * representing the tree nodes that are leaf nodes.
		 *
		 * @param tree the tree to perform the operation against. Cannot be <code>null</code>.
		 * @param currentPath  the current path to start the collection process, or
		 *                     <code>null</code> to start at the root of the tree
		 * @param collector the collection object to collect all the leaf paths of the tree.
		 *                  Cannot be <code>null</code>.
		 */
		private void collectLeaves(JTree tree, TreePath currentPath, ArrayList<TreePath> collector) {

			Object root = tree.getModel().getRoot();

			if (currentPath == null)
				currentPath = new TreePath(root);

			TreeNode currentNode = (TreeNode) currentPath.getLastPathComponent();

			// When the root itself has no children, the root path is returned as the only leaf.
			if (currentNode.isLeaf() && !collector.contains(currentPath))
				collector.add(currentPath);
			else {
				Enumeration<?> childrenEnumerator = currentNode.children();
				while (childrenEnumerator.hasMoreElements()) {
					TreeNode child = (TreeNode) childrenEnumerator.nextElement();
					TreePath childPath = currentPath.pathByAddingChild(child);

					// A leaf child is added here; the recursive call below then finds it already
					// collected and does not add it twice.
					if (child.isLeaf() && !collector.contains(childPath))
						collector.add(childPath);

					collectLeaves(tree, childPath, collector);
				}
			}
		}

	/**
	 * Shows or hides the hidden automation in the tree, depending on the
	 * "show hidden automation" checkbox.
	 */
	private void toggleHiddenAutomations() {

		// set whether to show hidden automation
		showHidden = showHiddenCheck.isSelected();

		// we only need to update the list of enabled items if the
		// user has chose to hide hidden automation
		if (!showHidden)
			enabledAutomations.removeAll(hiddenAutomations);

		checkboxTree.beginUpdate();

		// rebuild the tree
		rebuildTree();

        checkboxTree.endUpdate();

		// check the enabled automation again
		for (TreePath p : pendingPaths)
			checkboxTree.setCheckState(p, CheckState.True);

		// update dialog state
		updateState();
	}

	/**
	 * Initializes the action bar at the top of the Checkbox tree.
	 * <p>
	 *     <ul>This action bar contains the following actions:
	 *     <li> Expand All </li>
	 *     <li> Collapse All </li>
	 */
	private void initActionBar() {

		ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if ("expand_all".equals(e.getActionCommand()) || "collapse_all".equals(e.getActionCommand())) {
                    boolean expand = ("expand_all".equals(e.getActionCommand()));
                    TreePath root = new TreePath(checkboxTree.getModel().getRoot());
                    TreeValidator.setExpandedState(checkboxTree, root, expand);
                    // Collapse All also collapses the root, so the root is expanded again to keep
                    // the top-level nodes visible.
                    if (!expand) {
                        checkboxTree.expandPath(root);
                    }
                }
            }
		};

		//Initialize the actionBar
		actionBar = new ToolBar("ApplyRSBMultiAutomationDialog", null, null,
                1);

		SearchablePanel.attachSearchAction(checkboxPanel, actionBar,
				treePanel, "_rsb_multi_run_automation_dlg");
		actionBar.addExpandAllAction(actionListener,
				treePanel, "_rsb_multi_run_automation_dlg");
		actionBar.addCollapseAllAction(actionListener,
				treePanel, "_rsb_multi_run_automation_dlg");
	}

	/**
	 * Returns the informative message for this dialog's content panel.
	 *
	 * @return the informative message for this dialog's content panel. Cannot
	 * be <code>null</code> or empty.
	 */
	@Override
	protected String getInformationMessage() {
		return "Automatically make connections in your design" +
				" by checking the boxes of the " + (connectionMode ? "interfaces to connect." : "blocks to connect.") +
				" Select " + (connectionMode ? "an interface" : "a block") +
				" on the left to display its configuration options on the right.";
	}

	/**
	 * Rebuilds the {@link #treeModel} from the selected automation. Blocks are grouped by
	 * their hierarchy, interface and net connections are grouped by the hierarchy of their cell.
	 * The paths of the enabled automation are saved in {@link #pendingPaths} so that they
	 * can be checked afterwards.
     **/
	private void rebuildTree() {

		// The automation session is reset on every rebuild, as well as on cancel and when a run
		// finishes.
		sessionManager.reset();

		// the enabled automation will be checked in the rebuilt tree
        ArrayList<Object> selection = new ArrayList<>();
		// Snapshot of the enabled automation, used to decide which new nodes must be checked
		// again.
		selection.addAll(enabledAutomations);

		// clear current list of paths to check
		pendingPaths.clear();

	    // create the tree model to hold our checkboxes
        ModelTreeNode root;

        // The root label and root node are created once. Later rebuilds reuse the root and only
        // replace its children; the label text is then refreshed by updateState.
        if (treeModel == null) {
        	rootLabel = new LabelNode(ObjectType.NONE,
					"All Automation (" + (enabledAutomations.size()) + " out of " + selectedAutomations.size() + " selected)");
        	rootLabel.setCheckable(false);

        	root = new ModelTreeNode(rootLabel);
            treeModel = new DefaultTreeModel(root);
        } else {
            root = (ModelTreeNode) treeModel.getRoot();
        }
        root.removeAllChildren(); // remove nodes in current tree

		ModelTreeNode externalInterfaces = null;
		ModelTreeNode externalPorts = null;
		ModelTreeNode group = null;

        // maps a block to its tree node
		HashMap<BlockNode, ModelTreeNode> blockMap = new HashMap<>();
		HashMap<BlockNode, ModelTreeNode> groupMap = new HashMap<>();
        int netFlag = 0, interfaceFlag = 0;

        // the tree nodes of the enabled automation
		ArrayList<ModelTreeNode> leaves = new ArrayList<>();

		// populate the checkbox tree with the selected items
        for (Automation automation : selectedAutomations) {

			// skip hidden automation unless they are shown
			if (!showHidden && hiddenAutomations.contains(automation))
				continue;

            ModelTreeNode treeNode;
            if (automation instanceof ExternalInterface) {

            	// create external interface group if it not created yet
                if (externalInterfaces == null) {
					LabelNode GroupNode = new LabelNode(ObjectType.NONE,
							"External Interface");
                    externalInterfaces = new ModelTreeNode(GroupNode);
                }

				treeNode = new ModelTreeNode(automation);
				externalInterfaces.add(treeNode);

				// save the item to the collection of leaves
                if (selection.contains(automation))
					leaves.add(treeNode);
                treeNode.getTreePath();
            } else
            if (automation instanceof ExternalPortAutomation) {

            	// create the external ports group if not created yet
                if (externalPorts == null) {
					LabelNode GroupNode = new LabelNode(ObjectType.NONE,
							"External Ports");
                    externalPorts = new ModelTreeNode(GroupNode);
                }

				treeNode = new ModelTreeNode(automation);
				externalPorts.add(treeNode);

				// save the item to the collection of leaves
                if (selection.contains(automation))
					leaves.add(treeNode);
			} else
            /*
			 * These values apply to:
			 * - NamedPortItem
			 * - Block
			 * - BlockNode
             */
			if (automation instanceof NamedPortItem ||
					automation instanceof Block || automation instanceof BlockNode) {

				// create a tree node variable
            	ModelTreeNode itemNode;

				// get the block node of the item.
				BlockNode item;
				if (automation instanceof NamedPortItem)
					item = ((NamedPortItem) automation).getBlockNode();
                else if (automation instanceof Block)
                    item = ((Block) automation).getBlockNode();
                else
					item = (BlockNode) automation;

				itemNode = blockMap.get(item);

				// add node if not yet found
				if (itemNode == null) {

					// collect the blocks from the topmost one that is not in the tree yet
					ArrayList<BlockNode> nodes = new ArrayList<>();

					// Walk up from the block towards the top cell and stop at the first ancestor
					// already in the tree. Inserting at index 0 keeps the list topmost-first, so
					// each parent node exists before its child. Example: C in B in A, none mapped,
					// gives [A, B, C]. If B is already mapped, it gives [C], and C is attached
					// under B.
					while (item != null) {

						// if the node already exists in the tree cache, we will refer to it later
						if (blockMap.get(item) != null)
							break;

						// add to list
						nodes.add(0, item);

						//  cancel if this is the topmost node
						if (item.getParentCell().isTopLevel())
							break;

						item = item.getParentCell().getParentBlock();
					}

					// create item and append to its parent or tree root (if we have reached the topmost node)
					for (BlockNode n : nodes) {

						ModelTreeNode newNode = new ModelTreeNode(n);
						blockMap.put(n, newNode);

                        // add node to the root (if it is a topmost node).
                        if (n.getParentCell().isTopLevel())
                            root.add(newNode);

                        // add node to the parent that exists in blockMap
                        else
							blockMap.get(n.getParentCell().getParentBlock()).add(newNode);
					}

					// the tree node of the item's own block
					itemNode = blockMap.get(nodes.get(nodes.size() - 1));
				}

				// A BlockNode automation is represented by its block node itself. Every other kind
				// gets its own leaf under the node of its block.
				if (!(automation instanceof BlockNode)) {

		            // add the object to the block group node
                	treeNode = new ModelTreeNode(automation);
		            itemNode.add(treeNode);

                    // save the item to the collection of leaves
					if (selection.contains(automation))
	                    leaves.add(treeNode);
				} else
		            // save the item to the collection of leaves
                    if (selection.contains(automation))
                    	leaves.add(blockMap.get((BlockNode) automation));
			} else
            /*
			 * These values apply to:
			 * - NetConnectionAutomation
			 * - InterfaceConnection
             */
			if (automation instanceof NetConnectionAutomation || automation instanceof InterfaceConnection) {

				// get the specific cell reference
            	Cell reference;
				if (automation instanceof InterfaceConnection) {
					reference = ((InterfaceConnection) automation).getParentCell();
                    interfaceFlag = 1;
                } else {
					reference = ((NetConnectionAutomation) automation).getParentCell();
                    netFlag = 1;
                }

				// create the interface connections group if not created yet
                if (group == null) {
					LabelNode groupNode = new LabelNode(ObjectType.NONE,
							"Interface and Net Connections");
					group = new ModelTreeNode(groupNode);
                }

        		// update the interface connections group
				treeNode = new ModelTreeNode(automation);

                // Connections of the top cell go straight under the group. Connections of a nested
                // cell go under a node for the cell's block, built the same way as the block
                // hierarchy.
                if (reference.equals(systemModel.getTopCell()))
                	group.add(treeNode);
				else {
					HierBlock item = reference.getParentBlock();

					// groupMap is kept apart from blockMap, so the hierarchy under the connections
					// group is built from separate nodes and never shares nodes with the block
					// tree.
					ModelTreeNode newNode = groupMap.get(item);
					if (newNode == null) {
						// collect the blocks from the topmost one that is not in the tree yet
						ArrayList<BlockNode> nodes = new ArrayList<>();

						while (item != null) {

							// if the node already exists in the tree cache, we will refer to it later
							if (groupMap.get(item) != null)
								break;

							// add to list
							nodes.add(0, item);

							//  cancel if this is the topmost node
							if (item.getParentCell().isTopLevel())
								break;

							item = item.getParentCell().getParentBlock();
						}

						// create item and append to its parent or the group (if we have reached the topmost node)
						for (BlockNode n : nodes) {

							ModelTreeNode node = new ModelTreeNode(n);
							groupMap.put(n, node);

							// add node to the group (if it is a topmost node).
							if (n.getParentCell().isTopLevel())
								group.add(node);

							else
								// add node to the parent that exists in groupMap
								groupMap.get(n.getParentCell().getParentBlock()).add(node);
						}

						// the tree node of the cell's block
						newNode = groupMap.get(nodes.get(nodes.size() - 1));
					}
					newNode.add(treeNode);
				}

                // save the item to the collection of leaves
                if (selection.contains(automation))
                	leaves.add(treeNode);
            }
        }

		// rename the group if it only holds interface or only net connections
        if (group != null && (netFlag == 0 || interfaceFlag == 0)) {
            if (netFlag != 0)
				group.setUserObject(new LabelNode(ObjectType.NONE,
						"Net Connections"));
            else
				group.setUserObject(new LabelNode(ObjectType.NONE,
						"Interface Connections"));
        }

        // Root children are sorted before the groups are inserted, so the groups stay out of the
        // sort. Each group is inserted at index 0 in turn, which gives the order External
        // Interface, External Ports, the connections group, then the sorted top-level blocks.
        root.sort();
        if (group != null) {
        	group.sort();
    		root.insert(group, 0);
        }

        if (externalPorts != null) {
        	root.insert(externalPorts, 0);
        	externalPorts.sort();
        }

        if (externalInterfaces != null) {
        	externalInterfaces.sort();
        	root.insert(externalInterfaces, 0);
        }

		// save the paths.
        for (ModelTreeNode leaf : leaves) {
        	// Paths are taken only after every node has been inserted, since a node's path depends
        	// on its final parents.
        	pendingPaths.add(leaf.getTreePath());
        }

        // finalize
		if (checkboxTree != null) {
		    treeModel.nodeStructureChanged((DefaultMutableTreeNode) treeModel.getRoot());
        }

        // loading the option holders of the selected automation list
		loadOptionHolders();
	}

	/**
	 * Loads the {@link OptionHolder} of each shown automation that supports GUI options.
     */
	private void loadOptionHolders() {
		AutomationRules rules = AutomationHelper.forModel(systemModel).getAutomationManager().getRules();

        for (Automation element : selectedAutomations) {

			if (!showHidden && hiddenAutomations.contains(element))
				continue;

			// Check if automation supports GUI option creation
			if (AppEnvironment.isGuiOptionSupportEnabled() &&
					rules.hasGuiOptions(element) && !optionHolders.containsKey(element)) {

				// If automation has a defined GUI, we get its option holder
				OptionHolder optionHolder = rules.createOptionHolder(element);

				// A holder is created only for automation currently shown, and only when GUI
				// option support is enabled and the rules define GUI options.
				optionHolders.put(element, optionHolder);
			}
		}
	}

	/**
	 * Selects or deselects an {@link Automation}. If the <code>Automation</code> is
	 * selected, it is added into the collection of {@link #enabledAutomations}.
	 *
	 * @param automation the {@link Automation} to add or remove. Cannot be <code>null</code>.
	 * @param selected whether this <code>Automation</code> is selected
	 */
	private void setAutomationEnabled(Automation automation, boolean selected) {

		// add the automation to the list of automation to run
		if (selected) {
			// The contains check keeps the list free of duplicates when a node is checked again.
			if (!enabledAutomations.contains(automation))
			    enabledAutomations.add(automation);
        }
		// remove on uncheck
		else
			enabledAutomations.remove(automation);

		// update dialog state
		updateState();
	}

	/**
	 * Updates the "ok" button, the root label and the hide checkbox from the
	 * checked automation.
	 */
	private void updateState() {

		// GUI Window has not initialized. Cancel
		if (this.getOkButton() == null) return;

		// OK is enabled if any automation is checked or if the unchecked ones are to be hidden
		getOkButton().setEnabled(enabledAutomations.size() > 0
                || hideAssistantCheck.isSelected());


		// The count shown in the root label excludes hidden automation while they are not
		// displayed. Example: 5 selected with 2 hidden gives 3.
		int total = selectedAutomations.size();
		if (!showHidden)
			total = selectedAutomations.size() - hiddenAutomations.size();


			// select the only item in the tree if there is 1 shown, and no
			// automation has been selected yet

            if (total == 1) {

				if ( currentAutomation == null) {
					for (Automation a : selectedAutomations) {

						// don't pre-select the automation if it is not presented in the tree
						if (hiddenAutomations.contains(a) && !showHidden) continue;

						TreePath p = findTreePath((ModelTreeNode) treeModel.getRoot(), a);

						checkboxTree.getSelectionModel().setSelectionPath(p);
					}
			}
		}
		rootLabel.setName("All Automation (" + enabledAutomations.size() + " out of " + total + " selected)");

		// total number of items to ask to hide
		int hideable = selectedAutomations.size() -  enabledAutomations.size()
                // hidden items are not counted
                - hiddenAutomations.size();

		// update the check box text...
        if (enabledAutomations.size() > 0) {
			// no need to change text if there is nothing to hide

			if (hideable > 0)
						hideAssistantCheck.setText("Do not prompt 'Designer Assistance' for the remaining '" +
								(total - enabledAutomations.size()) + "' automation"
						);
        } else
			hideAssistantCheck.setText("Do not prompt 'Designer Assistance' for these automation");

        // remove the text if there is no need to hide
		if (hideable == 0)
			hideAssistantCheck.setText("Do not prompt 'Designer Assistance' ");

		// enable or disable the checkbox
		hideAssistantCheck.setEnabled(hideable > 0);
	}

	/**
	 * Returns the automation whose options are the ones passed to the parameter.
	 * Used with {@link #optionsByAutomation}.
	 *
	 * @param options The options to check against of. Can be <code>null</code>.
	 * @return the automation. Returns <code>null</code> if there
	 *         is no match.
	 */
	private Automation findAutomation(BlockOptions options) {

		// Options are matched by equals against the cached options. Null options never match.
		for (Map.Entry<Automation, BlockOptions> e :
                optionsByAutomation.entrySet())
			if (options != null &&
					e != null &&
					options.equals(e.getValue()))
				return e.getKey();
		return null;
	}

	/**
	 * Validates the options of the current automation. For automation with an option holder,
	 * its parameter errors are checked; otherwise the integer options are checked for
	 * empty, invalid and out of range values.
	 *
	 * @return boolean - Whether the options are valid or not
	 */
	private boolean validateOptions() {

		// get the automation of the current options
		Automation a = findAutomation(currentOptions);

		// check if the automation is in GUI option holder automation list
		if (optionHolders.containsKey(a)) {

			OptionHolder optionHolder = optionHolders.get(a);

			// get all message
			ArtifactRef messageBuffer = new ArtifactRef();
			// For automation with an option holder, only the holder's parameter errors are
			// checked. The integer fields below are not checked for them.
			optionHolder.getParameters().getAllParamErrorMessages(messageBuffer);
			String message = messageBuffer.getText();
			if (StringUtils3.isNotEmpty(message)) {
				Dialogs.showMessage(this,
						message, "Invalid option",
						2);
						return false;
			}
		} else
			for (OptionDefinition option : optionComponents.keySet()) {

				// only performs check on the following option types
				if (option.getType() != OptionTypes.INTEGER)
					continue;

				// check validity of user input and notify user of any invalidity
				TextField field = (TextField) optionComponents.get(option);

				String text = field.getText().trim();
				String errorMessage = "";

				// the user has not provided any input
				if (text.isEmpty()) {
					errorMessage = "Value for '" + option.getDescription() +
							"' cannot be empty.";
				}

				// validate option's integer input
				else {
					try {
						// Text outside the int range fails parsing and is reported as an invalid
						// number rather than out of range.
						int value = Integer.parseInt(text);

						// validates only if range validation is enforced for this option
						if (option.isRangeChecked()) {
							int valueMin = option.getMinValue();
							int valueMax = option.getMaxValue();
							// Both bounds are inclusive. With min 1 and max 8, the values 1 and 8
							// pass and 9 fails.
							if (value < valueMin || value > valueMax) {
								errorMessage = "Invalid value '" + text +
										"' for '" + option.getDescription() + "'." +
										" Valid range is between " + valueMin + " and " +
										valueMax + ".";
							}
						}
					} catch (NumberFormatException e) {
						errorMessage = "Invalid number '" + text +
								"' for '" + option.getDescription() + "'.";
					}
				}

				// notifies the user of any invalid input and returns FALSE
				if (errorMessage.length() > 0) {
					Dialogs.showMessage(this, errorMessage, "Invalid option",
							2);
					field.requestFocus();
					return false;
				}
			}

		return true;
	}

	/**
	 * Saves the values of the option components into the current options.
	 **/
	private void saveOptions() {

		if (currentOptions == null) return;

		for (OptionDefinition option : optionComponents.keySet()) {

			int type = option.getType();

			// Synchronizing option value for enumerated type of option
			if (type == OptionTypes.ENUM) {

				JComponent component = optionComponents.get(option);

				// Get the currently selected value of the dropdown list
				if (component instanceof ComboBox) {
					ComboBox comboBox = (ComboBox) component;

					currentOptions.setStringValue(option, (String) comboBox.getSelectedItem());
				}
			}

			// Synchronizing option value for boolean type of option
			if (type == OptionTypes.BOOLEAN) {

				ResourceCheckBox field = (ResourceCheckBox) optionComponents.get(option);

				// We directly save the state of the checkbox
				currentOptions.setBooleanValue(option, field.isSelected());
			}

			// Synchronizing option value for integer type of option
			if (type == OptionTypes.INTEGER) {

				// cast to text field
				TextField field = (TextField) optionComponents.get(option);

				// By the time we are here, the input in the text field should have already been validated
				currentOptions.setIntValue(option, Integer.parseInt(field.getText().trim()));
			}

			// Synchronizing option value for string type of option
			if (type == OptionTypes.STRING) {

				TextField field = (TextField) optionComponents.get(option);

				currentOptions.setStringValue(option, field.getText());
			}
		}
	}

	/**
	 * Empties the options panel and shows the overlay again.
	 */
	private void clearOptionsPanel() {
		optionsPanel.removeAll();
		optionsPanel.revalidate();

		overlay.setOverlayVisible(true);

		// remove current item
		currentAutomation = null;

		repaint();
	}

	/**
	 * Shows the options panel for the selected {@link Automation}.
	 *
	 * @param automation the <code>Automation</code> to show. Cannot be <code>null</code>.
	 */
	private void showOptions(Automation automation) {

		// the automation is already shown, so we can skip..
		if (automation.equals(currentAutomation))
			return;

		// ok, now we save the user edits to the current option...
		saveOptions();

		AutomationRules rules = AutomationHelper.forModel(systemModel).getAutomationManager().getRules();
		ArrayList<String> targets = new ArrayList<>();
		ArrayList<String> ruleSet = new ArrayList<>();

		rules.findRules(automation, targets, ruleSet);

		// updating current option and attempting to fetch saved options
		currentOptions = optionsByAutomation.get(automation);

		// clear the saved options list
		optionComponents.clear();

		String caption = "Missing Options";
		// This caption is also the description fallback when neither the rules nor the options
		// provide a description.
		String errorMessage = caption;
		if (currentOptions == null) {
			currentOptions = AutomationHelper.forModel(systemModel).getAutomationManager().getRules().createOptions(automation, ruleSet.get(0));

			// shows an error if no options have been defined for automation
			if (currentOptions == null) {
				// The missing-options message is shown only for automation without a GUI option
				// holder. Those with a holder get their form from the holder.
				if (!(AppEnvironment.isGuiOptionSupportEnabled() &&
						rules.hasGuiOptions(automation))) {

					errorMessage = "'" + automation.getFullName() + "' block does not have" +
							" options for rule '" + ruleSet.get(0) + "'.";
					Dialogs.showMessage(this, errorMessage, caption,
							0);
				}
			}
			else
			{
				// save the options
				optionsByAutomation.put(automation, currentOptions);
			}
		}

		// update current connection
		currentAutomation = automation;

		// create the options panel content
		FormPanel2 formPanel = new FormPanel2(false, new Insets(3, 3, 3, 3));
		formPanel.getContentPanel().setBorder(
				SwingUtils.createTitledBorder("Options"));
		FormPanel tablePanel = formPanel.getFormPanel();

		// Check if automation supports GUI option creation
		if (((AppEnvironment.isGuiOptionSupportEnabled()) &&
				rules.hasGuiOptions(automation))) {

			OptionHolder optionHolder = optionHolders.get(automation);

			if (optionHolder != null) {
				OptionHolderWrapper optionHolderWrapper;
				if (optionsWrappers.get(automation) == null) {

					optionHolderWrapper = new OptionHolderWrapper(optionHolders.get(automation));

					optionsWrappers.put(automation,
							optionHolderWrapper);
				} else {

					optionHolderWrapper = optionsWrappers.get(automation);
				}

				tablePanel.addComponent(0, 0, optionHolderWrapper,
						true);
			}
		} else {

			// create the options...

			int x = 0, y = 0;
			if (currentOptions != null) {
				for (OptionDefinition option : currentOptions.getOptionDefinitions()) {

					// create component based on the expected data type
					int type = option.getType();

					// get the description of the options
					// we append a colon to it so that it displays well
					String description = option.getDescription() + ":";

					// name used to reference the component for unit test purposes
					String componentEnumName = new OptionGroupResource(ruleSet.get(0) +
							"_" + option.getName()).getEnumName();

					ArrayList<String> values = new ArrayList<String>();
					if (type == OptionTypes.ENUM) {
						// run through the list of possible values
						ListCursor cursor = option.getValues();
						while (cursor.hasNext())
							values.add(cursor.next());

						// use the combo box for selection
						if (values.size() > 1 && !option.allowsUndefined()) {

							final ComboBox combo =
									tablePanel.addLabeledComboBox(x, y, description, null, values.iterator(), false, false);

							// keep short values from making the combo box too narrow
							String selectedItem = currentOptions.getSelectedValue(option);
							// Short values get a fixed prototype so the combo box does not shrink
							// to the value's width.
							if (selectedItem.length() < 10)
								combo.setPrototypeDisplayValue("Select Value");

							//resize for the selected item
							combo.addActionListener(new ActionListener() {
								@Override
								public void actionPerformed(ActionEvent e) {
									combo.setPrototypeDisplayValue(combo.getSelectedText());
								}
							});
							combo.setName(componentEnumName);

							// add some space
							tablePanel.addLabel(2, y++, "", true);

							// set the default selected item...
							combo.setSelectedItem(selectedItem);

							// add the options in this component list so that...
							// we can fetch it... and process it later
							optionComponents.put(option, combo);

						}
						// use a text field for editing the value
						else {
							TextField field =
									tablePanel.addTextField(x, y++, description,
											currentOptions.getValueText(option), null, !option.allowsUndefined() && values.size() == 0, true);
							field.setName(componentEnumName);

							// save the component
							optionComponents.put(option, field);
						}
					} else if (type == OptionTypes.BOOLEAN) {
						tablePanel.addLabel(x, y, description, false);
						ResourceCheckBox field =
								tablePanel.addCheckBox(x + 1, y, "",
										currentOptions.getBooleanValue(option), null
										, !option.allowsUndefined(), false);
						field.setName(componentEnumName);

						// add some space
						tablePanel.addLabel(2, y++, "", true);

						// add the options in this component list so that...
						// we can fetch it... and process it later
						optionComponents.put(option, field);
					} else if (type == OptionTypes.INTEGER) {
						TextField field = tablePanel.addTextField(x, y++, description,
								currentOptions.getValueText(option), null, !option.allowsUndefined(), true);
						field.setName(componentEnumName);

						// save the component
						optionComponents.put(option, field);
					} else if (type == OptionTypes.STRING) {
						// No checking is done for validation
						TextField field = tablePanel.addTextField(x, y++, description,
								currentOptions.getStringValue(option), null, !option.allowsUndefined(), true);
						field.setName(componentEnumName);

						// save the component
						optionComponents.put(option, field);
					}
				}

				// editing an option checks the current automation
				for (JComponent field : optionComponents.values())
					if (field instanceof ComboBox) {
						((ComboBox) field).addActionListener(new ActionListener() {

							@Override
							public void actionPerformed(ActionEvent actionEvent) {
								selectCurrentAutomation();
							}
						});
					}
					else if (field instanceof TextField) {
						field.addKeyListener(new KeyAdapter() {
							@Override
							public void keyTyped(KeyEvent e) {
								selectCurrentAutomation();
							}
						});
					}
					else if (field instanceof ResourceCheckBox) {
						((ResourceCheckBox) field).addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent actionEvent) {
								selectCurrentAutomation();
							}
						});
					}
			}
		}
		// the description to be displayed at the top of the panel
		String description = AutomationHelper.forModel(systemModel).getAutomationManager().getRules().getDescription(automation, ruleSet.get(0));
        // Description fallback order: the rules' description for the first rule, then the options'
        // description, then errorMessage.
        if (description.length() == 0) {
        	if (currentOptions != null) description = currentOptions.getDescription();
        }
        description = (description.length() != 0) ? description.trim() :  errorMessage;

        // create a pane to hold the description panel
        JPanel descriptionPanel = new TitledPanel("Description",
        		new BorderLayout(5, 5));
        DescriptionLabel label = new DescriptionLabel(description);
        label.setBorder(SwingUtils.createEmptyBorder(3, 0, 7, 0));
        descriptionPanel.add(label, BorderLayout.CENTER);

		overlay.setOverlayVisible(false);

 		// prepare the panel to hold this and add the other component
        optionsPanel.removeAll();

        Border border = BorderFactory2.createLightBorder();

		// this is the border we'll use...
		optionsPanel.setBorder(BorderFactory.createCompoundBorder(border, SwingUtils.createEmptyBorder(7, 7, 7, 7)));
		optionsPanel.add(descriptionPanel, BorderLayout.NORTH);

		optionsPanel.add(formPanel, BorderLayout.CENTER);
		optionsPanel.revalidate();

        invalidate();
	}

	/**
	 * Checks the {@link Automation} referenced by {@link #currentAutomation} in the tree
	 * if it is not enabled yet. This is called whenever one of its options has been changed.
     */
	private void selectCurrentAutomation() {

		// Checking the node also fires the check-state listener, which adds the automation to the
		// enabled list.
		if (!enabledAutomations.contains(currentAutomation)) {

			TreePath path = findTreePath((ModelTreeNode) treeModel.getRoot(), currentAutomation);

			// check the item
			checkboxTree.setCheckState(path, CheckState.True);

			// update dialog state
			updateState();
		}
	}

	/**
	 * Finds the TreePath of the node whose user object equals the target.
	 *
	 * @param root the node whose descendants are searched
	 * @param target the object to search
	 * @return the first TreePath found, or <code>null</code> if nothing is found.
     */
	private TreePath findTreePath(ModelTreeNode root, SelectableObject target) {

		// search the child nodes for the match.
		for (int i = 0; i < root.getChildCount(); i++) {

			ModelTreeNode node =
			        (ModelTreeNode) root.getChildAt(i);

			// Depth-first search. The node passed as root is never compared itself.
			if (node.getUserObject().equals(target)) {
				return node.getTreePath();
			}

			// recurse!
			if (node.getChildCount() > 0) {
				TreePath leaf = findTreePath(node, target);
				if (leaf != null)
					return leaf;
			}
		}

		return null;
	}

	/**
	 * Restores the design's selection kept by this dialog. Also
	 * restores diagram panels zoom and start point.
	 *
	 * <p>See {@link #connectionItems}.</p>
	 * <p>See {@link #pointCache}</p>
     */
	private void persistConnectionState() {

		// apply the selection kept by this instance to the design
		designContext.getSelectionManager().setSelection(connectionItems.iterator(), this);

		// Restore the zoom and displayed visible area of the design panels back
		// to how they were when launching this dialog
		for (DesignPanel panel : pointCache.keySet()) {
			// set zoom
			panel.setZoom(pointCache.get(panel).getSecond());
			// set displayed visible area
			panel.setViewPosition(pointCache.get(panel).getFirst());
		}
	}

	/**
	 * Cancels the dialog. Disposes the option holders and restores the design's
	 * selection and view.
     */
	@Override
	public void onCancel() {

		// remove all remaining OptionHolder instance since operation is ended
		for (Automation element : selectedAutomations) {

			// remove option holder from instance
			if (optionHolders.containsKey(element))
				optionHolders.remove(element);

			// removing the OptionHolderWrapper instance from storage
			if (optionsWrappers.containsKey(element)) {

				// The wrapper is disposed before its entry is removed from the map.
				optionsWrappers.get(element).dispose();
				optionsWrappers.remove(element);
			}
		}

		sessionManager.reset();

		// The holders are released and the session is reset before the dialog closes. The
		// selection and view are restored afterwards.
		super.onCancel();

		// restore the selection and view...
		persistConnectionState();
	}

	/**
	 * Validates and saves the options, hides or unhides the recommendations, and
	 * runs the enabled automation in a background task.
     **/
	@Override
	public void onOk() {

		// do not perform any action if we have invalid options
		if (!validateOptions()) return;

		// whether to hide the recommendations that are not checked
		boolean hideCurrent = hideAssistantCheck.isSelected();

		// ok, now we save the user edits to the current option...
		saveOptions();

		// Checked automation are always unhidden. Unchecked ones are hidden only when the user
		// asked for it.
		for (Automation f : selectedAutomations)	{
			if (!enabledAutomations.contains(f)) {

				// this will hide the recommendation from the users...
				if (hideCurrent)
					systemModel.getAutomationRecommendations().hideAutomation(systemModel, f);
            } else if (enabledAutomations.contains(f))
				systemModel.getAutomationRecommendations().unhideAutomation(systemModel, f);
		}

		super.onOk();

		// restore the selection and view...
		persistConnectionState();

        // Only automation at leaf nodes are collected, in tree order, so the run follows the
        // displayed order. A BlockNode whose node has children is not run through its own node.
        final ArrayList<TreePath> leaves = getLeafPaths();

		final ArrayList<Automation> leafAutomations = new ArrayList<Automation>();
        for (TreePath tp : leaves) {
        	DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) tp.getLastPathComponent();
        	if (dmtn.getUserObject() instanceof Automation)
        		leafAutomations.add((Automation) dmtn.getUserObject());
        }

		// More than one enabled automation is wrapped in a command group, which is closed in
		// finished.
		final boolean multi = enabledAutomations.size() > 1;

		//manage critical messages
		final MessageCollector criticalMessages = new MessageCollector(true);
        // use a back ground task to execute the automation
        BackgroundTask task = new BackgroundTask() {

        	@Override
        	public String getTitle() {
                return RsbMultiAutomationDialog.this.getTitle();
        	}

        	@Override
        	public String getMessage() {
        		return "Running automation...";
        	}

        	@Override
        	public void execute() {
	        	AppController.getInstance().beginCommand();

	        	// for multiple automation, we group them into a single action
                if (multi) AppController.getInstance().beginCommandGroup();

            	// run the automation
                ArrayList<String> ruleNames = new ArrayList<>();
                ArrayList<Automation> automations = new ArrayList<>();

				// holds the options of the GUI option holders for all the automation
				ArtifactRef message = new ArtifactRef();

				// the options of each automation to run
				ArrayList<BlockOptions> optionsCol = new ArrayList<>();

				for (Automation f : leafAutomations) {

					if (!enabledAutomations.contains(f)) continue;

					BlockOptions opts = optionsByAutomation.get(f);
					AutomationRules rules = AutomationHelper.forModel(systemModel).getAutomationManager().getRules();

					ArrayList<String> targets = new ArrayList<>();
					ArrayList<String> ruleSet = new ArrayList<>();

					// check if the automation is still applicable
					if (rules.findRules(f, targets, ruleSet)) {

						// Automation without an option holder contribute "NA" to the message.
						String savedOptions = new String("NA");

						if (optionHolders.containsKey(f)) {

							OptionHolder options = optionHolders.get(f);
							savedOptions = "";

							// get the options
							NameValueList opts2 = new NameValueList();
							options.getParameters().collectValues(opts2);

							if (!(opts2.isEmpty())) {
                                for (int i = 0; i < opts2.getCount(); i++) {
                                	NameValuePair pair = opts2.getPair(i);
									// Example: the pairs (A, 1) and (B, x) give " A {1} B {x}".
									savedOptions = savedOptions + " " + pair.getFirst() + " {" + pair.getSecond() + "}";
								}
                            }

							// The holder and its wrapper are released once their values have been
							// collected.
							if (optionsWrappers.containsKey(f))
								optionsWrappers.get(f).dispose();

							// remove option holder from instance
							optionHolders.remove(f);
						} else {
							if (opts == null) {
								opts = AutomationHelper.forModel(systemModel).getAutomationManager().getRules().createOptions(f, ruleSet.get(0));
							}

							if (opts == null) {
								// Only the last automation with missing options is reported. Each
								// later one overwrites the message.
								missingOptionsMessage = "'" + f.getFullName() + "' does not have" +
										" options for rule '" + ruleSet.get(0) + "'.";
								continue;
							}
						}

						// save the automation and options into the list
                        ruleNames.add(ruleSet.get(0));
						automations.add(f);
						optionsCol.add(opts);

						// append the saved options to the message
						message.append(savedOptions);
					} else {
						// did not validate rule group, skip this automation
						skippedAutomations.add(f);
					}
				}

        		// execute the automation
        		if (automations.size() > 0) {

					//manage critical messages
					MessageCollectorRegistry.getInstance().register(criticalMessages);

					BdTclCommands.applyBdAutomationAll(designContext.getProject(),
							systemModel, automations, ruleNames, optionsCol,
							skippedAutomations, message);
				}
        	}

        	@Override
        	public void onFinished(int flag) {
				// Pairs with beginCommand in perform.
				AppController.getInstance().endCommand();

				//manage critical messages
				MessageCollectorRegistry.getInstance().unregister(criticalMessages);

				sessionManager.reset();

        		// we have completed a command group
                if (multi) AppController.getInstance().endCommandGroup();

                // Hiding recommendations changes the model, so the model is marked modified.
                if (hideCurrent) systemModel.markModified();

				// Show error dialog for missing options if there is an error
				if (missingOptionsMessage != null) {

					Dialogs.showMessage(designContext.getDialogParent(),
							missingOptionsMessage,
							"Missing Automation Options", 0);

					// reset the message for the next run of this dialog
					missingOptionsMessage = null;
				}

        		//manage critical messages

				if (criticalMessages.hasMessages()) {
					CriticalMessagesDialog dialog = new CriticalMessagesDialog(designContext.getDialogParent(),
							designContext.getViewContainer(),"SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW",
							criticalMessages);

					// Deferred so the messages dialog opens after the task dialog has finished.
					SwingUtilities.invokeLater(() -> {
						dialog.showDialog();
					});
				}
            }

        	@Override
        	public boolean isBlocking() { return true; }

        	public boolean requiresTclEngine() { return false; }

        	@Override
        	public boolean isCancellable() { return false; }
        };

        // execute the task
		new TaskDialog(getParent(), task).execute();
	}

	/**
	 * Critical messages dialog shown after the automation has been run.
     */
	public class CriticalMessagesDialog extends
						  MessagesDialog {

		public CriticalMessagesDialog
				(Component parent, ViewContainer window, String type, 
                 MessageCollector content) {

			super(parent, "Critical Messages", window, type, content,
					PAResourceAtoD.ApplyRSBMultiAutomationDialog_CRITICAL_MESSAGES);
			// Called after the superclass constructor, so the "don't show again" checkbox already
			// exists when it is hidden.
			customizeButtons();
		}

		@Override
		protected void updateSummary() {
			summaryText = getMessageSummary(true, false) + " while running " +
					(RsbMultiAutomationDialog.this.connectionMode ? "connection" : "block") + " automation.";
		}

		@Override
		protected void customizeButtons() {
			dontShowAgainCheckBox.setVisible(false);
		}
	}

	/**
	 * Resource naming the option component of an automation rule option.
	 */
	private static class OptionGroupResource implements HResource {
		
		/**
		 * The unique key of the resource.
		 */
		private String m_key;
		
		/**
		 * Creates the resource for the given rule option name.
		 *
		 * @param key the key to input. Cannot be <code>null</code>.
		 */
		public OptionGroupResource(String key) {

			// replace colons in the key
			m_key = "pa.OptGroup_" + key.replace(':', '_');
		}

		/**
		 * Get the unique key of the resource, set by the constructor.
		 */
		@Override
		public String getKey() {
			return m_key;
		}

		/**
		 * Returns the localized description of this resource.
		 */
		@Override
		public String getDescription() {
			return HResourceUtils.getDescription(this);
		}


		@Override
		public String getEnumName() {
			return m_key;
		}
	}

	/**
	 * The checkbox tree of this dialog. The check state of each path is kept in a map.
	 */
	private class CheckboxTree extends BaseCheckboxTree {

		/**
		 * The storage of state of each path
		 */
		private HashMap<TreePath, Object> stateByPath = new HashMap<>();

		/**
		 * @param resource the resource of the widget
		 * @param model the tree model
		 */
		private CheckboxTree(HResource resource, DefaultTreeModel model) {

			super(resource);

			// use a custom cell renderer...
			setCellRenderer(new CheckboxTreeCellRenderer(this));

			setDefaultCheckState(CheckState.False);
			// Check states are kept per TreePath. Nodes created by a rebuild start unchecked until
			// their paths are checked again.
			setCheckStateStore(new CheckStateStore() {
				@Override
				public Object getState(TreePath path) {
					return stateByPath.get(path);
				}

				@Override
				public Object putState(TreePath path, Object state) {
					// Null states are rejected, so a missing map entry always means the default
					// state.
					if (state == null) throw new NullPointerException("state is null");
					return stateByPath.put(path, state);
				}

				@Override
				public void clear() {
					stateByPath.clear();
				}
			});
			setModel(model);
			// fully expand the tree
			expandAll();
			//directly show the root
			setRootVisible(true);
			//then show the expand / collapse handler
			setShowsRootHandles(true);
			// Single selection, so the selection listener only ever handles one lead path.
			getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		}
	}

	/**
	 * A cell renderer used by {@link RsbMultiAutomationDialog.CheckboxTree}.
	 *
	 */
	private class CheckboxTreeCellRenderer extends BaseCheckboxTreeCellRenderer {

		/**
		 * @param tree the tree to render as a checkbox tree
		 */
		public CheckboxTreeCellRenderer(BaseCheckboxTree tree) {
			super(tree);
		}

		/**
		 * Returns the icon of the automation's object type.
	     */
		@Override
		public Icon getNodeIcon(Object cell, boolean isSelected,
				boolean hasFocus, int row) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) cell;

			ImageIcon icon = null;

			// retrieve the image for the item
			if (node.getUserObject() instanceof Automation) {
				icon = designContext.getObjectDisplayType((SelectableObject) node.getUserObject()).getIcon();
			}

			return icon;
		}

		@Override
		public String getNodeText(Object cell, boolean isSelected, boolean hasFocus, int row) {

			return super.getNodeText(cell, isSelected, hasFocus, row);
		}
	}
}
