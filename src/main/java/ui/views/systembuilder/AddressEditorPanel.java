/*
 * Builds the address editor view: a tree table of address networks and assignments under a toolbar
 * with expand and collapse buttons, assign commands, five path filters and a Group By dropdown.
 * The constructor creates the tree before the toolbar because the search and filter setup read
 * addressTree. It then registers the panel with the event hub and the block design, and cleanup
 * removes both registrations. Block design changes arrive in onRsbChange, which either rebuilds
 * assignments or updates network state, depending on the reload flag. Filter and group-by choices
 * live in AppSettings under fixed keys, and updateFilterStates reloads them, along with the tree's
 * totals, each time the tree reports updated rows.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

import ui.data.model.SystemModel;
import ui.dialog.FormPanel;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.checkbox.LabeledCheckBox;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.panel.FilterToolBar;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.views.BaseView;
import ui.views.ViewType2;

/**
 * Panel containing the tree table of address network and address assignments.
 */
public class AddressEditorPanel extends BaseView implements ActionListener, SystemModel.ModelListener, EventListener2
{
	/**
	 * Block design view this panel belongs to; it is also the source of the event hub and block
	 * design that the constructor subscribes to and cleanup unsubscribes from.
	 */
	private BlockDesignView context;
	private AddressNetworkTreeTablePanel addressTree;
	/**
	 * The five filter check boxes are created in createFilters and are relabeled, reselected and
	 * enabled by updateFilterStates whenever the tree reports updated rows.
	 */
	private AddressFilter assignedFilter;
	private AddressFilter unassignedFilter;
	private AddressFilter excludedFilter;
	private AddressFilter internalFilter;
	private AddressFilter unconnectedFilter;
	private FilterToolBar filterBar;
	/**
	 * Group By dropdown; it stays null until createToolbar finishes, which is why
	 * updateFilterStates checks it before enabling it.
	 */
	private ResourceToggleButton groupByButton;
	
	/**
	 * Group-by options of the address editor
	 */
	protected enum AddrGroupOption
	{
		/**
		 * Each constant carries its AppSettings key, its check box label, the value used when the
		 * key is unset, and its icon; only master interfaces start hidden.
		 */
		SHOW_NETWORKS("RSB_ADDRESS_EDITOR_SHOW_ADDRESS_NETWORKS", "Networks", true, PAResourceAtoD.AddressEditor_NETWORKS),
		SHOW_MASTER_BLOCKS("RSB_ADDRESS_EDITOR_SHOW_MASTER_BLOCKS", "Master Blocks", true, PAResourceAtoD.AddressEditor_MASTER_BLOCKS),
		SHOW_ADDRESS_SPACES("RSB_ADDRESS_EDITOR_SHOW_ADDRESS_SPACES", "Address Spaces", true, PAResourceAtoD.AddressEditor_ADDRESS_SPACES),
		SHOW_MASTER_INTERFACES("RSB_ADDRESS_EDITOR_SHOW_MASTER_INTERFACES", "Master Interfaces", false, PAResourceAtoD.AddressEditor_MASTER_INTERFACES),
		SHOW_UNASSIGNED_GROUPS("RSB_ADDRESS_EDITOR_SHOW_UNASSIGNED_GROUPS", "Unassigned Groups", true, PAResourceAtoD.AddressEditor_UNASSIGNED_GROUPS),
		SHOW_EXCLUDED_GROUPS("RSB_ADDRESS_EDITOR_SHOW_EXCLUDED_GROUPS", "Excluded Groups", true, PAResourceAtoD.AddressEditor_EXCLUDED_GROUPS),
		SHOW_INTERNAL_GROUPS("RSB_ADDRESS_EDITOR_SHOW_INTERNAL_GROUPS", "Internal Groups", true, PAResourceAtoD.AddressEditor_INTERNAL_GROUPS),
		SHOW_UNCONNECTED_GROUPS("RSB_ADDRESS_EDITOR_SHOW_UNCONNECTED_GROUPS", "Incomplete Paths", true, PAResourceAtoD.AddressEditor_INCOMPLETE_PATHS);
		
		/**
		 * Enum constants are single shared instances, so the setters below change these values for
		 * every user of the constant.
		 */
		private String key;
		private String m_name;
		private boolean shownByDefault; 
		private HResource m_resource;

		/**
		 * Looks up by constant name (for example SHOW_NETWORKS), not by display name; Enum.valueOf
		 * throws IllegalArgumentException for an unknown name and NullPointerException for null.
		 */
		public static AddrGroupOption fromName(String name)
		{
			return Enum.valueOf(AddrGroupOption.class, name);
		}

		private AddrGroupOption(String key, String name, boolean shownByDefault, HResource resource) // ctor
		{
			this.key = key;
			m_name = name;
			this.shownByDefault = shownByDefault;
			this.m_resource = resource;
		}

		public String getKey()
		{
			return key;
		}

		public void setKey(String key)
		{
			this.key = key;
		}

		public String getName()
		{
			return m_name;
		}

		public void setName(String name)
		{
			this.m_name = name;
		}

		public boolean isShownByDefault()
		{
			return shownByDefault;
		}

		public void setShownByDefault(boolean shownByDefault)
		{
			this.shownByDefault = shownByDefault;
		}

		public HResource getResource()
		{
			return m_resource;
		}
		
		/**
		 * Returns a new mutable list in declaration order, so callers may change it without
		 * affecting the enum; the Group By dropdown builds one check box per entry from it.
		 */
		public static ArrayList<AddrGroupOption> getAllOptions()
		{
			ArrayList<AddrGroupOption> opts = new ArrayList<AddrGroupOption>();
			
			AddrGroupOption[] options = AddrGroupOption.values();
			
			for (AddrGroupOption opt: options)
				opts.add(opt);
			
			return opts;
		}
	}

	/**
	 * Constructor
	 * 
	 * @param context The block design view
	 */
	public AddressEditorPanel(BlockDesignView context)
	{
		super(ViewType2.ADDRESS_EDITOR, context);

		this.context = context;
		
		setLayout(new BorderLayout());
		
		// The tree must exist before the toolbar: createToolbar attaches search to addressTree,
		// and createFilters ends with updateFilterStates, which does nothing while addressTree is
		// null.
		createTree();
		
		// Create toolbar
		ToolBar toolBar = createToolbar();
		// Display mode 0 here replaces the 1 set inside createToolbar.
		toolBar.setDisplayMode(0);
		
		add(toolBar, BorderLayout.NORTH);
		add(addressTree, BorderLayout.CENTER);
		
		// Subscribes to application events delivered to handleEvent; cleanup removes this
		// registration.
		this.context.getEventHub().addListener(this);
		
		// Start listening for block design changes
		this.context.getDesignContext().getBlockDesign().addListener(this);
	}
	
	/**
	 * These five methods delegate straight to the tree: this one returns hasUnassignedPaths,
	 * getSelectionCount returns getUnassignedCount, and the next three call saveFilterText,
	 * restoreFilter and clearFilter.
	 */
	public boolean isAllCollapsed()
	{
		return addressTree.hasUnassignedPaths();
	}

	public int getSelectionCount()
	{
		return addressTree.getUnassignedCount();
	}

	public void expandRows()
	{
		addressTree.saveFilterText();
	}

	public void clearFilters()
	{
		addressTree.restoreFilter();
	}

	public void refreshTree()
	{
		addressTree.clearFilter();
	}
	
	private void createTree()
	{
		// The anonymous subclass hooks row updates so that filter labels, filter enablement and
		// the toolbar follow the tree's contents; toolBar is null until createToolbar runs, so the
		// check covers any update fired before then.
		addressTree = new AddressNetworkTreeTablePanel(context)
		{
			protected void onRowsUpdated(boolean allVisible)
			{
				updateFilterStates(allVisible);
				
				if (toolBar != null)
					toolBar.refresh();
			}
		};
		
		// Initializes the tree and then expands every node, so the view opens fully expanded.
		addressTree.initialize();
		addressTree.getTree().expandAll();
	}
	
	private ToolBar createToolbar()
	{
		String helpKey = "Address Editor";
		// Assigns the toolBar field that refresh, actionPerformed and the row-update hook use.
		toolBar = new ToolBar(ViewType2.ADDRESS_EDITOR, this, helpKey);
		toolBar.setDisplayMode(1);
		
		SearchablePanel searchPanel = null;
		searchPanel.attachSearchAction(addressTree, toolBar, this, "_address_view");
		
		// The command strings "collapse_all" and "expand_all" are the ones actionPerformed
		// matches, with this panel passed as the listener.
		toolBar.addButton("collapse_all", "Collapse All", PAResourceAtoD.AddressEditor_COLLAPSE_ALL, this, this, "_address_view");
		
		toolBar.addButton("expand_all", "Expand All", PAResourceAtoD.AddressEditor_EXPAND_ALL, this, this, "_address_view");

		// Auto-assign is offered only when the design's addresses are not locked; unassign is
		// added either way.
		if (!context.getDesignContext().getBlockDesign().isAddressLocked())
		{
			toolBar.addSeparator();
			toolBar.addCommand(GuiCommand.AUTO_ASSIGN_ADDRESS, this, "_address_view");
		}
		toolBar.addCommand(GuiCommand.UNASSIGN_ADDRESS, this, "_address_view");
		
	    // Create filters
	    filterBar = createFilters();
	    // Only the filter bar's text field is placed in the toolbar.
	    toolBar.addFilterBar(filterBar.getFilterField());
		
	    // Group By
		groupByButton = toolBar.addDropdown(new ToolBar.ComponentFactory()
		{
			public JComponent createComponent()
			{
				// Runs each time the dropdown content is created, so every check box starts from
				// the current stored setting, falling back to the option's default.
				final ArrayList<ResourceCheckBox> checkBoxes = new ArrayList<ResourceCheckBox>();
				final AppSettings settings = AppSettings.getInstance();
				
				// Generate checkboxes programatically
				for (AddrGroupOption option : AddrGroupOption.getAllOptions())
				{
					final ResourceCheckBox cb = new ResourceCheckBox(option.getName(),
						settings.getBool(option.getKey(), option.isShownByDefault()), option.getResource());
						
					cb.addActionListener(new ActionListener() 
					{
						public void actionPerformed(ActionEvent e) 
						{
							// Writes the new state straight to AppSettings; option and cb are the
							// ones captured in this loop pass.
							settings.setBool(option.getKey(), cb.isSelected());
						}
					});
		
					checkBoxes.add(cb);
				}
	
				FormPanel form = new FormPanel(false, new Insets(2, 0, 0, 0));
				form.setBorder(new TitledBorder("Group By"));
				form.setOpaque(false);
		
				// r stays 0 while c increments, so all options sit in one row, and the eight
				// options take columns 0 to 7.
				int r = 0;
				int c = 0;
				
				for (int i = 0; i < checkBoxes.size(); i++)
					form.addComponent(r, c++, checkBoxes.get(i), true);
		
				return form;
			}
		});
		
		return toolBar;
	}
	
	private FilterToolBar createFilters()
	{
		AppSettings settings = AppSettings.getInstance();
		
		// Create filter toolbar
		FilterToolBar filterBar = new FilterToolBar("address_editor_filter", context)
		{
			public void refresh()
			{
				addressTree.reloadView();
			}
		};

		// Load filter states
		final String assignedStr = "Show assigned paths";
		final String unassignedStr = "Show unassigned paths";
		final String excludedStr = "Show excluded paths";
		final String internalStr = "Show intermal paths";
		final String unconnectedStr = "Show unconnected paths";
		
		// User settings for start state
		final boolean assignedFlag = settings.getBool("RSB_ADDRESS_EDITOR_SHOW_ASSIGNED_PATHS", true);
		final boolean unassignedFlag = settings.getBool("RSB_ADDRESS_EDITOR_SHOW_UNASSIGNED_PATHS", true);
		final boolean excludedFlag = settings.getBool("RSB_ADDRESS_EDITOR_SHOW_EXCLUDED_PATHS", true);
		final boolean internalFlag = settings.getBool("RSB_ADDRESS_EDITOR_SHOW_INTERNAL_PATHS", false);
		final boolean unconnectedFlag = settings.getBool("RSB_ADDRESS_EDITOR_SHOW_UNCONNECTED_PATHS", true);
		
		// Each filter is bound to the same settings key it was loaded from, which keeps this
		// method and updateFilterStates in step.
		assignedFilter = new AddressFilter(PAResourceAtoD.AddressEditor_SHOW_ASSIGNED_PATHS, "RSB_ADDRESS_EDITOR_SHOW_ASSIGNED_PATHS", assignedFlag);
		unassignedFilter = new AddressFilter(PAResourceAtoD.AddressEditor_SHOW_UNASSIGNED_PATHS, "RSB_ADDRESS_EDITOR_SHOW_UNASSIGNED_PATHS", unassignedFlag);
		excludedFilter = new AddressFilter(PAResourceAtoD.AddressEditor_SHOW_EXCLUDED_PATHS, "RSB_ADDRESS_EDITOR_SHOW_EXCLUDED_PATHS", excludedFlag);
		internalFilter = new AddressFilter(PAResourceAtoD.AddressEditor_SHOW_INTERMAL_PATHS, "RSB_ADDRESS_EDITOR_SHOW_INTERNAL_PATHS", internalFlag);
		unconnectedFilter= new AddressFilter(PAResourceAtoD.AddressEditor_SHOW_UNCONNECTED_PATHS, "RSB_ADDRESS_EDITOR_SHOW_UNCONNECTED_PATHS", unconnectedFlag);
		
		filterBar.addFilterItem(assignedFilter);
		filterBar.addFilterItem(unassignedFilter);
		filterBar.addFilterItem(excludedFilter);
		filterBar.addFilterItem(internalFilter);
		filterBar.addFilterItem(unconnectedFilter);
		
		// Make sure filters are updated enabled/disabled at start
		updateFilterStates(true);
		
		return filterBar;
	}
	
	/**
	 * Resyncs the filters with the stored settings and the current tree totals; allVisible comes
	 * from the tree's row-update hook, and when it is false, every filter, the hide-all button and
	 * Group By are disabled.
	 */
	private void updateFilterStates(boolean allVisible)
	{
		// Totals come from the tree, so nothing can be updated until it exists.
		if (addressTree == null)
			return;
		
		final AppSettings settings = AppSettings.getInstance();
		
		// Make sure filter states are up to date
		final boolean assignedFlag = settings.getBool("RSB_ADDRESS_EDITOR_SHOW_ASSIGNED_PATHS", true);
		final boolean unassignedFlag = settings.getBool("RSB_ADDRESS_EDITOR_SHOW_UNASSIGNED_PATHS", true);
		final boolean excludedFlag = settings.getBool("RSB_ADDRESS_EDITOR_SHOW_EXCLUDED_PATHS", true);
		final boolean internalFlag = settings.getBool("RSB_ADDRESS_EDITOR_SHOW_INTERNAL_PATHS", false);
		final boolean unconnectedFlag = settings.getBool("RSB_ADDRESS_EDITOR_SHOW_UNCONNECTED_PATHS", true);
		
		assignedFilter.setSelected(assignedFlag);
		unassignedFilter.setSelected(unassignedFlag);
		excludedFilter.setSelected(excludedFlag);
		internalFilter.setSelected(internalFlag);
		unconnectedFilter.setSelected(unconnectedFlag);
		
		// Labels show counts; for example, an unassigned total of 3 gives "Unassigned (3)".
		final AddressNetworkTreeTablePanel.Totals totals = addressTree.computeTotals();
		
		assignedFilter.setText("Assigned (" + totals.getAssignedCount() + ")");
		unassignedFilter.setText("Unassigned (" + totals.getUnassignedTotal() + ")");
		excludedFilter.setText("Excluded (" + totals.getExcludedCount() + ")");
		internalFilter.setText("Internal (" + totals.getInternalCount() + ")");
		// The internal and incomplete filters are hidden when their count is 0 and shown
		// otherwise.
		internalFilter.setVisible(totals.getInternalCount() > 0);
		unconnectedFilter.setText("Incomplete (" + totals.getUnconnectedCount() + ")");
		unconnectedFilter.setVisible(totals.getUnconnectedCount() > 0);
		
		assignedFilter.setEnabled(allVisible);
		unassignedFilter.setEnabled(allVisible);
		excludedFilter.setEnabled(allVisible);
		internalFilter.setEnabled(allVisible);
		unconnectedFilter.setEnabled(allVisible);
		
		if (filterBar != null && filterBar.getHideAllButton() != null)
			filterBar.getHideAllButton().setEnabled(allVisible);
		
		if (groupByButton != null)
			groupByButton.setEnabled(allVisible);
	}

	/**
	 * Filter check box whose toggle and show-only hooks are empty, and which never asks for
	 * show-only mode.
	 */
	private class AddressFilter extends LabeledCheckBox
	{
		public AddressFilter(HResource res, String name, boolean selected)
		{
			super(res, name, selected);
		}

		protected void onToggled()
		{
		}

		protected boolean shouldShowOnly()
		{
			return false;
		}

		protected void showOnly()
		{
		}
	}
	
	/**
	 * Handles toolbar commands by action command string; unrecognized commands are ignored.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		
		if (cmd.equals("expand_all"))
		{
			addressTree.refreshFilter();
			addressTree.expandAll();
		}
		else if (cmd.equals("collapse_all"))
		{
			addressTree.refreshFilter();
			addressTree.collapseAll();
		}
		else if (cmd.equals("autoscroll_to_selection"))
		{
			// The autoscroll setting follows the toggle state of its toolbar button.
			AbstractButton btn = toolBar.getButton("autoscroll_to_selection");
			addressTree.setAutoScroll(btn.isSelected());
		}
	}
	
	/* -----------------------------------------------------
	 * View refresh methods
	 * ----------------------------------------------------- */
	
	public void refresh()
	{
		// The toolbar is refreshed before the base view refresh.
		toolBar.refresh();
		super.refresh();
	}

	/** Rebuilds the address table from the block design (keeping the tree's expansion as is). */
	public void refreshTable()
	{
		addressTree.reset(false, true);
	}
	
	/**
	 * Handle TCL change notifications
	 *
	 * @param eventCode Event code
	 * @param flag <code>true</code> if reloading, <code>false</code> if not
	 */
	public void onRsbChange(TclEventType eventCode, boolean flag)
	{
		// The flag is true while reloading. A network removal and an assignment removal reload or
		// update depending on the flag.
		switch (eventCode)
		{
			case RSB_REMOVE_ADDRNETWORK:
			{
				// While reloading, a network removal rebuilds assignments; otherwise the network
				// state is updated with column repacking for visible nodes.
				if (flag)
					reloadTree(); 
				else
					updateTree(true, true);
				break;
			}

			case RSB_INSERT_ADDRNETWORK:
			{
				// If reloading, reloadTree() will be invoked anyway
				if (flag) return;
				updateTree(true, true);
				break;
			}
			
			case RSB_REMOVE_ADDRASSIGN:
			{
				if (flag)
					reloadTree();
				else
					updateTree(true, true);
				
				break;
			}
			
			case RSB_UPDATE_ADDRASSIGN:
			{
				// If reloading, reloadTree() will be invoked anyway
				if (flag) return;

				// Row values are refreshed before the state update; an assignment update skips
				// repacking, while an assignment insert repacks.
				addressTree.refreshRows();
				updateTree(false, true);
				
				break;
			}
			
			case RSB_INSERT_ADDRASSIGN:
			{
				// If reloading, reloadTree() will be invoked anyway
				if (flag) return;
				
				addressTree.refreshRows();
				updateTree(true, true);
				
				break;
			}
			
			default:
			{
				// Any other event code falls back to the generic reload-or-update path.
				notifyRSBSystemChange(flag);
			}
		}
	}
	
	/**
	 * Reloads or updates the tree after a system change
	 */
	public void notifyRSBSystemChange(boolean reloading)
	{
		// Reloading rebuilds assignments through resetAssignments; otherwise updateNetworkState
		// repacks columns for visible nodes only.
		if (reloading)
			reloadTree();
		else
			updateTree(true, true);
	}
	
	/**
	 * Rebuild tree table structure.
	 */
	private void reloadTree()
	{
		addressTree.resetAssignments();
	}

	/**
	 * Update the tree table to reflect state changes
	 *
	 * @param repack <code>true</code> if need to repack columns, <code>false</code> if not
	 * @param visibleOnly <code>true</code> if visible nodes only are of interest, <code>false</code> if not
	 */
	private void updateTree(boolean repack, boolean visibleOnly)
	{
		addressTree.updateNetworkState(repack, visibleOnly);
	}

	public void expandAll()
	{
		addressTree.expandAll();
	}
	
	/**
	 * Provides access to design view
	 * 
	 * @return The design view
	 */
	public BlockDesignView getContext()
	{
		return context;
	}
	
	/**
	 * Type 7 refreshes the toolbar and view before repainting, types 80 and 81 only repaint, and
	 * all other types are ignored.
	 */
	public void handleEvent(Event2 event)
	{
		switch (event.getType())
		{
			case 7:
			{
				refresh();
				repaint();
				break;
			}
				
			case 80:
			case 81:
			{
				repaint();
				break;
			}
			
			default:
				break;
		}
	}
	
	public void cleanup()
	{
		// Stop listening for block design changes
		if (context != null)
		{
			// The null checks keep cleanup from failing if the context no longer has a design or
			// an event hub; the removals mirror the two registrations in the constructor.
			if (context.getDesignContext() != null && context.getDesignContext().getBlockDesign() != null)
				context.getDesignContext().getBlockDesign().removeListener(this);

			if (context.getEventHub() != null)
				context.getEventHub().removeListener(this);
		}

		// The tree is cleaned up before the base view.
		addressTree.cleanup();
		super.cleanup();
	}
	
	private void declareLabels()
	{
		String s1 = "Networks";
		String s2 = "Master Blocks";
		String s3 = "Address Spaces";
		String s4 = "Master Interfaces";
		String s5 = "Unassigned Groups";
		String s6 = "Excluded Groups";
		String s7 = "Internal Groups";
		String s8 = "Incomplete Paths";
	}
}
