/*
 * Lists the NoC connections in a tree table grouped by master endpoint, with read and write QoS
 * requirements, estimates and, when enabled, a lock column. The constructor builds the table
 * first, then the toolbar (search, expand/collapse, five QoS filter checkboxes, auto-scroll) and a
 * hidden out-of-date warning bar, and then subscribes to compile and constraint Tcl events,
 * system-model and RSB-system changes and the selection. A compile start clears the table and a
 * compile finish rebuilds it with the saved expansion state reapplied. Each rebuild resets the
 * filter counts and runs every connection through all filter buttons, keeping it when any of them
 * admits it. The warning bar follows isSolutionOutOfDate after every Tcl event and non-swap RSB
 * change.
 */
package ui.views.noc;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.grid.SortableTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.data.ObjectKind;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.model.SystemModel;
import ui.data.noc.NocConnection;
import ui.data.noc.NocEndpoint;
import ui.data.noc.NocModel;
import ui.data.noc.NocSolution;
import ui.data.noc.QosModel;
import ui.data.noc.TransactionType;
import ui.dialog.BaseTreePanel;
import ui.dlg.common.search.SearchSupport;
import ui.frmwork.GuiCommand;
import ui.frmwork.EventManager;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.ResourceMenu;
import ui.menu.ResourceMenuItem;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.Predicate2;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.ToolTips;
import ui.utils.swing.checkbox.LabeledCheckBox;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.TreeTable2;
import ui.views.ActionHandler;
import ui.views.BaseView;
import ui.views.LimitButton;
import ui.views.ToolBarBase;
import ui.views.ViewContext;
import ui.views.ViewType2;
import ui.utils.swing.panel.ToolBar;

/**
 * Acts as a system-model change listener, a selection listener through handleEvent and a Tcl event
 * handler through handleTclEvent; cleanup undoes these registrations.
 */
public class NocConnectivityView extends BaseView implements SystemModel.ChangeListener, EventListener2, EventHandler2
{
    //______________________________________________________________________
    //
    private static final String NOC_CONNECTIVITY_VIEW_ID = "_noc_connectivity_view";

    /**
     * Shared view context; the source of the NoC design, NoC project, system model and command
     * handlers for both this view and its table.
     */
    private ViewContext host;
    /**
     * Taken from the host once at construction; the same instance is used for auto-scroll and is
     * unregistered in cleanup.
     */
    private SelectionManager selectionManager;
    /**
     * Assigned by createTable, which must run before createToolbar binds the search button to it.
     */
    private NocQosTable qosTable;
    private ui.project.Project project;
    /**
     * Fallback source of the auto-scroll flag when the toolbar has no button under the auto-scroll
     * command key.
     */
    private ResourceCheckBox scrollToSelectedButton;
   
    
    //______________________________________________________________________
    //
    public NocConnectivityView(ViewContext host)
    {
    	super(ViewType2.NOC_CONNECTIVITY, host);
        this.host = host;
        this.selectionManager = host.getSelectionManager();
        this.project = host.getProject();

        // Built before the toolbar because createToolbar passes qosTable to
        // SearchSupport.bindSearchButton.
        add(createTable(), BorderLayout.CENTER);

        // The toolbar and the warning bar share one north panel, with the warning bar below the
        // toolbar.
        JPanel topPanel = new JPanel(new BorderLayout());
        
        topPanel.add(createToolbar(), BorderLayout.NORTH);
        topPanel.add(createWarningPanel(), BorderLayout.SOUTH);
        add(topPanel, BorderLayout.NORTH);

        initView();
        
        // The RSB compile event is registered with a null source and only when an RSB system
        // exists; handleTclEvent tells start from finish with isStarted and isCompleted.
        if(this.host.getNocDesign().getRsbSystem() != null)
        	EventManager.getInstance().addListener(TclEventType.RSB_NOC_COMPILE, null, this); 
        
        // Constraint add, remove and modify events match neither branch in handleTclEvent, so for
        // them only the warning visibility is re-evaluated.
        if(this.host.getNocProject() != null){
	        EventManager.getInstance().addListener(TclEventType.LOC_CONSTRAINT_ADD, this.host.getNocProject(), this);
	        EventManager.getInstance().addListener(TclEventType.LOC_CONSTRAINT_REMOVE, this.host.getNocProject(), this);
	        EventManager.getInstance().addListener(TclEventType.LOC_CONSTRAINT_MODIFY, this.host.getNocProject(), this);
	    	EventManager.getInstance().addListener(TclEventType.NOC_COMPILE_STARTED, this.host.getNocProject(), this); 
	    	EventManager.getInstance().addListener(TclEventType.NOC_COMPILE_FINISHED, this.host.getNocProject(), this); 
	    	EventManager.getInstance().addListener(TclEventType.ME_COMPILE_STARTED, this.host.getNocProject(), this); 
	    	EventManager.getInstance().addListener(TclEventType.ME_COMPILE_FINISHED, this.host.getNocProject(), this); 
        }
        
        // Both change-listener registrations lead to notifyRSBSystemChange, which re-checks the
        // warning unless the change is a file swap.
        if(this.host.getSystemModel() != null)
        	this.host.getSystemModel().addChangeListener(this); 
        
        if(this.host.getNocDesign().getRsbSystem() != null)
        	this.host.getNocDesign().getRsbSystem().addChangeListener(this);
        
        // Selection events reach handleEvent, which acts only on the two event ids it checks.
        selectionManager.addListener(this);
        

        // Runs only after createFilters has filled qosFilters, because populateTable counts and
        // filters through those buttons; the warning check follows so a solution already stale at
        // open shows the bar at once.
        qosTable.populateTable();
        updateWarningVisibility();
        
    } // NocConnectivityView(ViewContext)
    
    //______________________________________________________________________
    //
    /*! \brief rebuild the QoS table
     *
     */
    public void refresh()
    {
    	// Full rebuild: rows, filter counts, button labels and power text are all recomputed from
    	// the current NoC model; filter toggles and the filter bar's refresh both land here.
    	qosTable.populateTable();
    }
    
    //______________________________________________________________________
    //
    private NocQosTable createTable()
    {
        // create new NocQosTable
        qosTable = new NocQosTable(host);

        return qosTable;
    } // createTable()

    //______________________________________________________________________
    //
    /**
     * Set the tab title.
     *
     * @param frame Jide DockableFrame associated with this view
     */
    @Override
    public void setDockableFrame(DockableFrame frame)
    {
        // The tab title is fixed whatever the frame had before the super call.
        frame.setTabTitle("NoC QoS");

        super.setDockableFrame(frame);
    } // setDockableFrame(DockableFrame)
    
    //______________________________________________________________________
    //
    // expand collapse
	private QosFilterButton meetsQosFilter;
	/**
	 * Each button pairs one QoS predicate with a count of matching connections from the last
	 * populateTable run.
	 */
	private QosFilterButton unmetReadBandwidthFilter;
	private QosFilterButton unmetReadLatencyFilter;
	private QosFilterButton unmetWriteBandwidthFilter;
	private QosFilterButton unmetWriteLatencyFilter;
	private ui.utils.swing.panel.FilterToolBar qosFilterView;
	/**
	 * Filled in createFilters in this order; populateTable and updateFilterState iterate it, and
	 * updateFilterState treats meetsQosFilter separately.
	 */
	private ArrayList<QosFilterButton> qosFilters = new ArrayList<QosFilterButton>();
	private RecordableLabel statusLabel;
	
    private static final int NOC_KIND_0 = 0;
    private static final int NOC_KIND_1 = 1;
    private static final int NOC_KIND_2 = 2;
    private static final int NOC_KIND_3 = 3;
    private static final int NOC_KIND_4 = 4;
    private static final int NOC_KIND_5 = 5;
    private static final int NOC_KIND_6 = 6;    
    private static final int NOC_KIND_7 = 7;
    private static final int NOC_KIND_8 = 8;
    private static final int NOC_KIND_9 = 9;
    private static final int NOC_KIND_10 = 10;
    /**
     * Created in createFilters with "N/A"; populateTable rewrites its text from the NoC project's
     * estimated power.
     */
    private RecordableLabel powerLabel;
    
    
	/**
	 * One ExpandCollapseAction instance serves both buttons; it tells them apart by the action
	 * command, so the "expand_all" id must stay as it is.
	 */
	private ui.utils.swing.panel.ToolBar createToolbar()
	{
		toolBar = new ui.utils.swing.panel.ToolBar(ViewType2.NOC_CONNECTIVITY, host);
		
        SearchSupport.installSearch(toolBar, this, NOC_CONNECTIVITY_VIEW_ID, false);
        SearchSupport.bindSearchButton( toolBar.getButton("search"), qosTable );
        
        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
        
        toolBar.addButton("collapse_all", "Collapse All", PAResourceItoN.NocConnectivityView_COLLAPSE_ALL, this, expandCollapse, NOC_CONNECTIVITY_VIEW_ID);
		toolBar.addButton("expand_all", "Expand All", PAResourceItoN.NocConnectivityView_EXPAND_ALL, this, expandCollapse, NOC_CONNECTIVITY_VIEW_ID);
		
		toolBar.addSeparator();	
		// createFilters must run before addComponent because it creates qosFilterView.
		createFilters();
		toolBar.addComponent(qosFilterView.getPanel());
		
		// The extra separator appears only when the host has a NoC project.
		if (host.getNocProject() != null) {
			toolBar.addSeparator();
		}

		ArrayList actions = new ArrayList();

		String text = "Scroll to selected objects";
		scrollToSelectedButton = new ResourceCheckBox(new AutoScrollAction(), PAResourceItoN.NocConnectivityView_SCROLL_TO_SELECTED_OBJECTS);
		// Auto-scroll starts switched on.
		scrollToSelectedButton.setSelected(true);
		actions.add(scrollToSelectedButton);

		toolBar.addItems(actions);

		return toolBar;
	}
	
	/**
	 * Starts hidden; updateWarningVisibility shows or hides it and replaces its items each time it
	 * becomes visible.
	 */
	private ToolBarBase outOfDatePanel;

	/**
	 * The items set here always run RUN_NOC_COMPILER, but because the bar starts hidden and
	 * updateWarningVisibility replaces the items whenever it turns visible, the bar never appears
	 * with these items.
	 */
	private ToolBarBase createWarningPanel()
	{
		outOfDatePanel = new ToolBarBase( false );
		outOfDatePanel.setVisible( false );
		outOfDatePanel.setSeverity( ToolBarBase.Severity.WARNING );

		// define the warning and update button buttons
		ArrayList actions = new ArrayList();
		LimitButton action = new LimitButton( "NoC solution is out-of-date.", PAResourceItoN.NocConnectivityView_NOC_SOLUTION_OUT_OF_DATE );
		actions.add( action );

		String updateTitle = "Update NoC Solution";
		// "Validate" when an RSB system exists, otherwise "Update".
		String validateTitle = host.getNocDesign().getRsbSystem() != null ? "Validate" : "Update";

		action = new LimitButton( validateTitle, new ui.views.ActionHandler() {
			@Override
			public void actionPerformed( ActionEvent e )
			{
				// The command runs only when a handler is registered and currently executable;
				// otherwise the click does nothing.
				CommandHandler handler = host.getCommandHandler(GuiCommand.RUN_NOC_COMPILER  );
				if (handler != null && handler.isExecutable()) {
					handler.execute();
				}
			}
		}, PAResourceItoN.NocConnectivityView_UPDATE_NOC_SOLUTION );
		actions.add( action );

		// create the panel
		outOfDatePanel.setItems( actions );

		return outOfDatePanel;
	}
	//______________________________________________________________________
	//
	private void createFilters() {
		// The filter bar's own refresh request is routed to the view so it rebuilds the table.
		qosFilterView = new ui.utils.swing.panel.FilterToolBar("drc_view_filter", host) {
			@Override
			public void refresh() {
				NocConnectivityView.this.refresh();
			}
		};

		RecordableLabel label;
		Predicate2 predicate;
		String text;

		// A fixed status label placed before the filter checkboxes.
		label = new RecordableLabel("All QoS requirements met", Icons.CHECKMARK_GREEN.getIcon());
		label.setBorder(SwingUtils.emptyBorder(5, 20, 5, 0));
		qosFilterView.addLabel(label );

		text = "Meets QoS";
		// Each predicate reads the QoS model from the host at test time, so a rebuild after a
		// compile uses the current model rather than one captured here.
		predicate = new Predicate2() {
			public Boolean matches(NocConnection connection) {
				return connection.isQosMet(host.getNocDesign().getQosModel());
			}

			@Override
			public Boolean test(Object o) {
				return matches((NocConnection) o);
			}

			@Override
			public Object apply(Object o) {
				return matches((NocConnection) o);
			}
		};
		// No action command and small size; the QosFilterButton constructor also checks the box,
		// so all five filters start selected.
		meetsQosFilter = new QosFilterButton(predicate, text, Icons.CHECKMARK_GREEN, PAResourceItoN.NocConnectivityView_MEETS_QOS, null, true);
		qosFilterView.addFilterItem(meetsQosFilter);

		text = "Unmet read bandwidth";
		predicate = new Predicate2() {
			public Boolean matches(NocConnection connection) {
				// The four "unmet" predicates negate the matching isXxxMet check, so a connection
				// failing both read bandwidth and write latency matches two of these buttons and
				// raises both counts.
				return !connection.isReadBandwidthMet(host.getNocDesign().getQosModel());
			}

			@Override
			public Boolean test(Object o) {
				return matches((NocConnection) o);
			}

			@Override
			public Object apply(Object o) {
				return matches((NocConnection) o);
			}
		};
		unmetReadBandwidthFilter = new QosFilterButton(predicate, text, Icons.WARNING, PAResourceItoN.NocConnectivityView_UNMET_READ_BANDWIDTH, null, true);
		qosFilterView.addFilterItem(unmetReadBandwidthFilter);

		text = "Unmet read latency";
		predicate = new Predicate2() {
			public Boolean matches(NocConnection connection) {
				return !connection.isReadLatencyMet(host.getNocDesign().getQosModel());
			}

			@Override
			public Boolean test(Object o) {
				return matches((NocConnection) o);
			}

			@Override
			public Object apply(Object o) {
				return matches((NocConnection) o);
			}
		};
		unmetReadLatencyFilter = new QosFilterButton(predicate, text, Icons.WARNING, PAResourceItoN.NocConnectivityView_UNMET_READ_LATENCY, null, true);
		qosFilterView.addFilterItem(unmetReadLatencyFilter);

		text = "Unmet write bandwidth";
		predicate = new Predicate2() {
			public Boolean matches(NocConnection connection) {
				return !connection.isWriteBandwidthMet(host.getNocDesign().getQosModel());
			}

			@Override
			public Boolean test(Object o) {
				return matches((NocConnection) o);
			}

			@Override
			public Object apply(Object o) {
				return matches((NocConnection) o);
			}
		};
		unmetWriteBandwidthFilter = new QosFilterButton(predicate, text, Icons.WARNING, PAResourceItoN.NocConnectivityView_UNMET_WRITE_BANDWIDTH, null, true);
		qosFilterView.addFilterItem(unmetWriteBandwidthFilter);

		text = "Unmet write latency";
		predicate = new Predicate2() {
			public Boolean matches(NocConnection connection) {
				return !connection.isWriteLatencyMet(host.getNocDesign().getQosModel());
			}

			@Override
			public Boolean test(Object o) {
				return matches((NocConnection) o);
			}

			@Override
			public Object apply(Object o) {
				return matches((NocConnection) o);
			}
		};
		unmetWriteLatencyFilter = new QosFilterButton(predicate, text, Icons.WARNING, PAResourceItoN.NocConnectivityView_UNMET_WRITE_LATENCY, null, true);
		qosFilterView.addFilterItem(unmetWriteLatencyFilter);
		
		// Iteration order of the filter loops; meetsQosFilter is first, though matchesAnyFilter
		// evaluates every button anyway.
		qosFilters.add(meetsQosFilter);
		qosFilters.add(unmetReadBandwidthFilter);
		qosFilters.add(unmetReadLatencyFilter);
		qosFilters.add(unmetWriteBandwidthFilter);
		qosFilters.add(unmetWriteLatencyFilter);
		
		// Default text until populateTable finds a NoC project with positive estimated power.
		powerLabel = new RecordableLabel("Estimated Power: N/A");
		powerLabel.setBorder(SwingUtils.emptyBorder(5, 2, 5, 0));
	}

	/**
	 * Checkbox that carries one QoS predicate, a per-rebuild match count and the base label text
	 * shown with that count.
	 */
	private class QosFilterButton extends LabeledCheckBox {
		Predicate2<NocConnection> predicate;
		/**
		 * Number of connections the predicate matched during the current populateTable run; reset
		 * at its start.
		 */
		int count = 0;
		/**
		 * Base text without the count; updateLabel appends the count to it.
		 */
		String label2;

		public QosFilterButton(Predicate2<NocConnection> predicate, String label, Icons icon, HResource hResource, String actionCommand, boolean small) {
			super(icon, hResource, actionCommand, small);
			this.predicate = predicate;
			this.label2 = label;

			// Checked by default so every connection that matches any predicate is listed until
			// the user unchecks filters.
			setSelected(true);
		}

		/**
		 * Must run before the connection loop, or counts would accumulate across rebuilds.
		 */
		public void resetCount() {
			count = 0;
		}

		public int getCount() {
			return count;
		}

		/**
		 * The count rises whenever the predicate matches, whatever the check state; whether the
		 * match admits the row comes from the inherited isSelectedOrHidden.
		 */
		public boolean applyFilter(NocConnection man) {
			if (predicate.test(man)) {
				++count;
				return isSelectedOrHidden();
			}

			return false;
		}

		/**
		 * For example a count of 3 gives "Unmet read latency (3)"; a count of 0 disables and hides
		 * the button.
		 */
		public void updateLabel() {
			setText(label2 + " (" + count + ")");
			setEnabled(count > 0);
			setVisible(count > 0);
		}

		/**
		 * Any check change rebuilds the whole table so the row set follows the new filter states.
		 */
		@Override
		protected void onToggled() {
			NocConnectivityView.this.refresh();
		}

		/**
		 * Reports show-only support as true, while showOnly below is left empty.
		 */
		@Override
		protected boolean shouldShowOnly() {
			return true;
		}

		@Override
		protected void showOnly() {
		}
		
		@Override
		public void onCheckBoxAction() {
			super.onCheckBoxAction();
		}

		public Predicate2 getPredicate() {
			return predicate;
		}
	}
    
    //______________________________________________________________________
    //
    @Override
    public void handleEvent(Event2 event)
    {
    	// Any other id is ignored.
    	int id = event.getId();
    	// 41 clears the table, 42 reloads it
    	if (id == 41) {
    		clearTable();
    	} else if (id == 42) {
    		reloadTable();
    	}
    }    	

	@Override
	public void handleTclEvent(TclEvent event) {

		// Completed RSB compiles and NoC/ME compile finishes reload the table, RSB compile starts
		// and NoC/ME compile starts clear it, and any other event falls through to the warning
		// update only.
		TclEventType eventType = event.getEventType();
		
		if((eventType.equals(TclEventType.RSB_NOC_COMPILE) && event.isCompleted()) ||
		   eventType.equals(TclEventType.NOC_COMPILE_FINISHED) ||
		   eventType.equals(TclEventType.ME_COMPILE_FINISHED))
		{
			// compilation finished: reload table
			reloadTable();
		}else if((eventType.equals(TclEventType.RSB_NOC_COMPILE) && event.isStarted()) ||
				  eventType.equals(TclEventType.NOC_COMPILE_STARTED) ||
				  eventType.equals(TclEventType.ME_COMPILE_STARTED)){
			// Empties the rows while a compile runs; clearTable saves the expansion state first so
			// the reload on finish can reapply it.
			clearTable();
		}
		
		// Runs for every Tcl event this view receives, including the constraint events that change
		// neither branch.
		updateWarningVisibility();
	}
	
	//______________________________________________________________________
    //

	@Override
    public void notifyRSBSystemChange(boolean fileswap)
    {
        // File swaps skip the warning re-check.
        if (!fileswap)
        {
        	updateWarningVisibility();
        }
    } // notifyRSBSystemChange(boolean)

	//______________________________________________________________________
	//
	private boolean isSolutionOutOfDate() 
	{
		// No host means no warning.
		if (host == null) {
			return false;
		} 
		else if (host.getNocProject() != null) {
			return host.getNocProject().isSolutionOutOfDate();
		}
		else
		{
			// False when the design or its RSB system is missing; true only when the RSB system
			// reports it is not up to date.
			return host.getNocDesign() != null &&
        			host.getNocDesign().getRsbSystem() != null && 
        			!host.getNocDesign().getRsbSystem().isUpToDate();
		}

	}

	//______________________________________________________________________
	//
	private void updateWarningVisibility() {
		// show the out-of-date warning only while the solution is stale
		
		final boolean outOfDate = isSolutionOutOfDate();

		// Returns early when the visibility already matches, so the items are rebuilt only on a
		// hidden-to-visible change.
		if (outOfDatePanel.isVisible() == outOfDate) {
			return;
		}

		// Hiding leaves the current items in place; they are rebuilt the next time the bar is
		// shown.
		outOfDatePanel.setVisible(outOfDate);
		if (outOfDate)
		{
			// define the warning and update button buttons
			ArrayList actions = new ArrayList();
			LimitButton action = new LimitButton( "NoC solution is out-of-date.", PAResourceItoN.NocConnectivityView_NOC_SOLUTION_OUT_OF_DATE );
			actions.add( action );

			String updateTitle = "Update NoC Solution";
			String validateTitle = host.getNocDesign().getRsbSystem() != null ? "Validate" : "Update";

			action = new LimitButton( validateTitle, new ui.views.ActionHandler() {
				@Override
				public void actionPerformed( ActionEvent e )
				{
					// The RSB-or-NoC choice is made at click time from the current design, not
					// when the button was built.
					if (host.getNocDesign().getRsbSystem() != null) {						
				    	CommandHandler handler = host.getCommandHandler( GuiCommand.VALIDATE_RSB_DESIGN );
				    	if (handler != null && handler.isExecutable()) {
				    		handler.execute();
				    	}
					}
					else {
						CommandHandler handler = host.getCommandHandler( GuiCommand.RUN_NOC_COMPILER );
						if(handler != null && handler.isExecutable()){
							handler.execute();

						}
					}
				}
			}, PAResourceItoN.NocConnectivityView_UPDATE_NOC_SOLUTION );
			actions.add( action );

			// create the panel
			outOfDatePanel.setItems( actions );
		}
	}

	//______________________________________________________________________
    //
    private void clearTable()
    {
    	// Skipped when the table is already empty, so expansion state saved before an earlier
    	// clear is not saved over.
    	if(qosTable.getTreeTable().getModel().getRowCount() > 0){
    		qosTable.saveExpansionState();
    		qosTable.getTreeTable().getTreeModel().clear();
    	}
    } // clearTable()

    
    //______________________________________________________________________
    //
    private void reloadTable()
    {
    	// Saves only when rows exist; after a clear, the state saved by clearTable is kept for the
    	// restore below.
    	if(qosTable.getTreeTable().getTreeModel().getRowCount() > 0){
    		qosTable.saveExpansionState();
    	}
    	
    	refresh();

    	// populateTable ends with expandAll, so this restore reapplies the user's earlier
    	// expansions on top of the fully expanded tree.
    	qosTable.restoreExpansionState();
    } // reloadTable()
    //______________________________________________________________________
    //
    
    /**
     * Scroll the table to an object.
     *
     * @param object an object from the Bus System
     */
    private void scrollToObject(SelectableObject object)
    {
    	// Delegates to the table, which owns the row lookup.
    	qosTable.scrollToObject(object);
    } // scrollToObject(SelectableObject)
    //______________________________________________________________________
    //
    /*! \brief clean up
     *  unregister this view from listener lists
     */
    @Override
    public void cleanup() {
        // The table is cleaned up first, then this view's listener registrations are removed, and
        // the base cleanup runs last.
        qosTable.cleanup();
        
    	HdtRuntime.getTclEventDispatcher().removeListener(this);
        selectionManager.removeListener(this);
        if(host.getSystemModel() != null)
        	host.getSystemModel().removeChangeListener(this); 
        if(host.getNocDesign().getRsbSystem() != null)
        	host.getNocDesign().getRsbSystem().removeChangeListener(this); 
        
        super.cleanup();
    }

    /**
     * Bound to the auto-scroll checkbox; when auto-scroll is on it scrolls the table to a selected
     * object that has a row.
     */
    private class AutoScrollAction extends AbstractAction {
		public AutoScrollAction()
		{
			putValue( Action.NAME, "Scroll to selected objects" );
			putValue( Action.ACTION_COMMAND_KEY, "autoscroll_to_selection" );
			putValue( Action.SHORT_DESCRIPTION, "Scroll to selected objects" );
			putValue( Action.LONG_DESCRIPTION, HResourceUtils.getDescription(ToolBar.SCROLL_TO_SELECTION_RESOURCE) );
		}

		@Override
		public void actionPerformed( ActionEvent e )
		{
			AbstractButton button = getToolBar().getButton( "autoscroll_to_selection" );
			// The toolbar button found by command key wins, then the stored checkbox, and with
			// neither the flag defaults to true.
			boolean autoScroll = button != null ? button.isSelected() : scrollToSelectedButton != null ? scrollToSelectedButton.isSelected() : true;
			if ( autoScroll )
			{
				// Nothing selected means nothing to scroll to.
				if ( selectionManager.getSelectionCount() == 0 )
				{
					return;
				}
				// The primary selection is preferred; otherwise the first selected object, in
				// selection-manager order, that has a row is used, and the loop stops after one
				// scroll.
				SelectableObject primary = selectionManager.getPrimarySelection();
				if ( qosTable.containsObject( primary ))
				{
					scrollToObject( primary );
				}
				else {
					for (SelectableObject obj : selectionManager.getSelectedObjects()) {
						if (qosTable.containsObject(obj)) {
							scrollToObject(obj);
							break;
						}
					}
				}
			}
		}
	}

	/**
     * This action handles the expand and collapse of the entire tree.
     */
    private class ExpandCollapseAction extends AbstractAction
    {
		@Override
		public void actionPerformed( ActionEvent e )
		{
			// Any command other than "expand_all" collapses, so the collapse button relies on this
			// default branch.
			if( "expand_all".equals( e.getActionCommand() ) ) {
				qosTable.expandAll();
			} else {
				qosTable.collapseAll();
			}
		}

		  
    }
    
    //______________________________________________________________________
    //
    /**
     * Tree table listing the NoC connections grouped by endpoint, with their
     * QoS requirements and estimates.
     */
    public class NocQosTable extends BaseTreePanel
    {
        private ui.project.Project project;
        
        /**
         * Installs the column model and registers the table itself with the selection manager,
         * apart from the view's own registration.
         */
        public NocQosTable(ViewContext host){
        	super(host, true, PAResourceItoN.NocConnectivityView_NOC_QOS_TABLE);
        	
        	String accessibleName = "NoC QoS table";
        	
            setTableModel(new NocQosColumnModel());
            this.viewContext.getSelectionManager().addListener(this);
        }

        //______________________________________________________
        //
		@Override
		public void handleEvent(Event2 event) {
			super.handleEvent(event);
		}

        /*!
		 * \brief populateTable
		 *
		 */
        public void populateTable()
        {
        	// Clears the existing rows first; without a NoC design nothing else runs, so filter
        	// counts, labels and power text keep their previous values.
        	if(this.rowList != null)
        		this.rowList.clear();
        	
            if(this.viewContext != null && this.viewContext.getNocDesign() != null){
            	// Counts start at zero before any connection is tested so the labels reflect only
            	// this rebuild.
            	resetFilterCounts();

            	// Without a NoC model no rows are added, but updateFilterState still runs and
            	// hides the toolbar.
            	if(this.viewContext.getNocDesign().hasNocModel()){
            		NocModel model = this.viewContext.getNocDesign().getNocModel();
            		// create one group row per endpoint and add each
            		// matching connection below it
                    final HashMap<NocEndpoint, TrafficClassRow> trafficClassRows = new HashMap<NocEndpoint, TrafficClassRow>();
                    // Group rows appear in the order their master first occurs among admitted
                    // connections; for example, admitted connections A to X, B to Y and A to Z
                    // give group A with two children followed by group B with one.
                    for(NocConnection connection : model.getConnections()){
                    	if (matchesAnyFilter(connection)) {
                    		// A master whose connections are all filtered out gets no group row at
                    		// all.
                    		TrafficClassRow objectRow = trafficClassRows.get(connection.getMaster());
                    		if (objectRow == null)
                    		{
	                    		objectRow = new TrafficClassRow(connection.getMaster());
	                    		trafficClassRows.put(connection.getMaster(), objectRow);
	                    		
	                    		// A null parent makes the group a top-level row.
	                    		addRow((ExpandableDataRow) null, (ExpandableDataRow) objectRow);
                    		}
                    		
                    		// Add connection row of this group.
                    		addRow(objectRow, new ConnectionRow(connection));
                    	}
                    }
            	}
            	
            	// Runs after the loop so the labels and visibility use the final counts.
            	updateFilterState();

				// Power text changes only with a NoC project; a value of 2.5 shows "Estimated
				// Power: 2.5", and zero or negative shows "N/A".
				if (this.viewContext.getNocProject() != null) {
					float power = this.viewContext.getNocProject().getSystem().getNocResults().getEstimatedPower();
					if (power > 0) {
						powerLabel.setText("Estimated Power: " + Float.toString(power));
					} else {
						powerLabel.setText("Estimated Power: N/A");
					}
				}
            	
            	// Every rebuild expands all groups; reloadTable restores the earlier expansion
            	// afterwards.
            	expandAll();
                refreshTable();
            }
	    }
        
        private void resetFilterCounts() {
			for (QosFilterButton button : qosFilters)
				button.resetCount();
		}

		/**
		 * Every button is evaluated with no early exit, so each count is updated even after one
		 * button has already admitted the connection.
		 */
		private boolean matchesAnyFilter(NocConnection connection) {
			int success = 0;
			// The tally only needs to pass zero; true means at least one button admitted the
			// connection.
			for (QosFilterButton button : qosFilters)
				success += button.applyFilter(connection) ? 1 : 0;
			return success > 0;
		}

		/**
		 * Refreshes each label, then decides whether the filter bar is worth showing.
		 */
		private void updateFilterState() {
			boolean hasFilterButton = false;
			for (QosFilterButton button : qosFilters) {
				button.updateLabel();
				
				// Only the "unmet" buttons count here; the bar stays up only if some connection
				// misses a QoS requirement.
				if (button != meetsQosFilter && button.isEnabled())
					hasFilterButton = true;
			}

			// When every listed connection meets QoS, the whole filter bar is hidden and the meets
			// button is hidden too, even with a nonzero count.
			qosFilterView.setHidden(!hasFilterButton);
			if (!hasFilterButton)
				meetsQosFilter.setVisible(false);
			
			// The view toolbar is shown only while the design has a NoC model.
			NocConnectivityView.this.toolBar.setVisible(this.viewContext.getNocDesign().hasNocModel());
		}
        
		//______________________________________________________________________
		//
		@Override
		protected SortableTable createSortableTable()
		{
			// Column widths and order are stored under a fixed preference key.
			table = new TreeTable2(getResource())
			{
				
				@Override
				public String getColumnPreferenceKey() {
					return "NOC_QOS_COLS";
				}
				
				@Override
				public TableCellRenderer getColumnRenderer(int columnIndex)
				{
					switch(columnIndex){
						// Columns 3 and 7 hold bandwidth estimates with their difference in
						// brackets, and columns 4 and 8 hold latency estimates; all four get the
						// red-text check.
						case 3:
						case 4:
						case 7:
						case 8:
							// estimate columns: negative differences are shown in red
							return new StyledCellRenderer(NocQosTable.this) {
								@Override
								protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
									super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
									if(value.toString().contains("-"))
										SwingUtils.setTextColor(this, Color.RED);
								}
							};
						default:
							return new StyledCellRenderer(NocQosTable.this);
					}
				}
			};

			return table;
		} // createSortableTable()
		
		//______________________________________________________________________
		//
		@Override
		protected void populatePopupMenu( javax.swing.JPopupMenu menu ) {
			// Menu items are built from the selection at the moment the menu opens.
			NocConnectionMenu manager = new NocConnectionMenu(this.viewContext, this.viewContext.getSelectionManager().getSelectedObjects());
			
			menu.add(manager.getMainItem());
			
			// Lock and unlock entries follow the same environment flag that adds the Locked
			// column.
			if (AppEnvironment.isLockNocConnections()) {
				menu.addSeparator();
				menu.add(manager.getLockItem());
				menu.add(manager.getUnlockItem());
			}

			menu.addSeparator();

			manager.addCommonItems(menu); // add common menu items

			menu.addSeparator();
    		addSelectMenu(menu);
		}
		//______________________________________________________________________
        //
		private void addSelectMenu(javax.swing.JPopupMenu menu) {
			// Only selected traffic-path objects count; without one, no Select submenu is added.
			ArrayList selectedConnections = this.viewContext.getSelectionManager().getSelectedObjectsOfType(new ObjectKind[]{ObjectType.NOC_TRAFFIC_PATH});
			
			if(selectedConnections.isEmpty()){
				return;
			}
			
			String selectTitle = "Select";
			JMenu selectMenu = new ResourceMenu("Select", (HResource) null);	
        	menu.add(selectMenu);

        	// Only the first selected connection is used; its master and slave become the two
        	// entries.
        	NocConnection path = (NocConnection)(SelectableObject)selectedConnections.get(0);
			Collection<NocEndpoint> masterSlave = new ArrayList<NocEndpoint>();
			masterSlave.add(path.getMaster());
			masterSlave.add(path.getSlave());
			  		
			for(final NocEndpoint item : masterSlave){
				// Add the select target object sub-menu on the object selection menu
    			Icon icon = NocConnectivityView.this.getAppContext().getIcon(item, true);
    			String nameText = item.getName();
    			String itemTypeName = item.getTypeName();

    			String fullName = nameText;
    			// For example type "Port" and name "p0" give "Port p0", while a name that equals
    			// the type or contains it followed by a space is kept unchanged.
    			if (nameText.equals(itemTypeName) || nameText.contains(itemTypeName+" "))
    			{
    				// already contains item type name
    			}
    			else
    			{
    				fullName = itemTypeName + " " + nameText;
    			}
					
				// Long names are cut to 64 characters, and the same text is set as the tooltip.
				String title = StringUtils3.truncate( fullName, 64 );

				ResourceMenuItem menuItem = new ResourceMenuItem(title, (HResource) null);
				ToolTips.setTipForChildren(menuItem, title);
				
				if(icon != null){
					menuItem.setIcon(icon);
				}

				selectMenu.add(menuItem);
				
				// Action listener for the select target object sub-menu, selects the chosen object
				menuItem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Passing true clears the current selection before selecting, so the
						// chosen endpoint replaces whatever was selected.
						toggleSelection(item, true);
					}
				});
			}
		}
		
		/**
		 * Selection changes are made with this table as the source object.
		 */
		private void toggleSelection(SelectableObject item, boolean addToSelection)
    	{
    		SelectionManager manager = NocConnectivityView.this.getAppContext().getSelectionManager();

    		if(addToSelection)
    		{
    			// clear the current selection first
				manager.clearSelection(this);
    		}

    		// A null item still clears the selection when addToSelection is true.
    		if(item == null)
    			return;
    		
    		// An unselected item is selected; one that is still selected is passed to toggle
    		// instead.
    		if (!manager.isSelected(item))
    		{
    			// select this item
    			manager.select(item, this);
    		}
    		else
    		{
    			// toggle selection state of this item
    			manager.toggle(item, this);
    		} // if...else
    	}

		//______________________________________________________________________
        //
        /**
         * This is the table model for the table.
         */
        private class NocQosColumnModel extends ExpandableTreeModel<NocQosRow>
        {
            //______________________________________________________
            //
			@Override
            public int getColumnCount()
            {
				// 10 columns when connection locking is enabled, otherwise 9, so column 9 is
				// reachable only with locking on.
				return AppEnvironment.isLockNocConnections() ? 10 : 9;
            } // getColumnCount()

            //______________________________________________________________
            //
            @Override
			public String getColumnName(int column)
            {
            	// Headers use HTML to stack two centred lines; any index past 9 gets a single
            	// space.
            	switch (column)
                {
            		case 0:
            			return "Name";
            		case 1:
            			return "<html><center>Traffic Class<br>Read";
            		case 2:
            			return "<html><center>Read Bandwidth<br>Required (MB/s)";
            		case 3:
            			return "<html><center>Read Bandwidth<br>Estimate (MB/s)";
            		case 4:
            			return "<html><center>Read Latency<br>Estimate (cycles)"; 
            		case 5:
            			return "<html><center>Traffic Class<br>Write";
            		case 6:
            			return "<html><center>Write Bandwidth<br>Required (MB/s)";
            		case 7:
            			return "<html><center>Write Bandwidth<br>Estimate (MB/s)";
            		case 8:
            			return "<html><center>Write Latency<br>Estimate (cycles)";
            		case 9:
            			return "<html><center>Locked";
            		default:
            			return " ";
                }
            } // getColumnName(int)
            
            //______________________________________________________________
            //
            /**
             * Returns the class of a column.
             *
             * @param column index of the column
             *
             * @return Class to associate with this column
             */
            @Override
			public Class<?> getColumnClass(int column)
            {
                // Every index, including unknown ones, reports String.class.
                switch (column)
                {
                    case 0:
                        return String.class;
                    case 1:
                        return String.class;
                    case 2:
                    	return String.class;
                    case 3:
                    	return String.class;
                    case 4:
                    	return String.class;
                    case 5:
                    	return String.class;
                    case 6:
                        return String.class;
                    case 7:
                    	return String.class;
                    case 8:
                    	return String.class;
                    case 9:
                    	return String.class;
                    default:
                    	return String.class;
                } // switch

            } // getColumnClass(int)

        } // class NocQosColumnModel
        
        //______________________________________________________________________
        //
        /*!
		 * \brief The Class NocQosRow.
		 */
        private abstract class NocQosRow extends ExpandableDataRow
		{

			// nothing to do yet
		}
        
        //______________________________________________________________________
        //
		private class TrafficClassRow extends NocQosRow {
			/**
			 * Holds the master endpoint this group row stands for; it is both the display name and
			 * the selectable data.
			 */
			private NocEndpoint trafficClass;

			public TrafficClassRow(NocEndpoint trafficClass) {
				super();
				
				this.trafficClass = trafficClass;
			}

			@Override
			public String getDisplayText(boolean fullName) {
				return trafficClass.getName();
			}

			@Override
			public Object getCellValue(int colIndex) {
				// Column 0 returns the row object itself; every other column of a group row is
				// empty.
				if (colIndex == 0) {
					return this;
				}

				return "";
			}

			@Override
			public SelectableObject getData() {
				return trafficClass;
			}

			@Override
			public boolean isCellSpanning() {
				// Group rows never span cells.
				return false;
			}
		}
		
		//______________________________________________________________________
        //
		private class ConnectionRow extends NocQosRow {
			private NocConnection connection;

			public ConnectionRow(NocConnection connection) {
				super();
				
				this.connection = connection;
			}

			@Override
			public String getDisplayText(boolean fullName) {
				return connection.getName();
			}

			@Override
			public Object getCellValue(int colIndex) {
				// Columns 1 to 4 read from the read requirement and QoS model, 5 to 8 from the
				// write side, and 9 shows lock state.
				switch (colIndex) {
				case 0:
					return this;
				
				// Read side.
				case 1:
					return connection.getReadRequirement().getTrafficClass();
				
				case 2:
					return connection.getReadRequirement().getBandwidth();
				
				// A missing view context, design or QoS model makes the estimate -1, which shows
				// "N/A" like any negative estimate.
				case 3: {
					QosModel QoSModel = (NocQosTable.this.viewContext == null || NocQosTable.this.viewContext.getNocDesign() == null) ? null : NocQosTable.this.viewContext.getNocDesign().getQosModel();

					int readBandwidthEstimateMBs2 = (QoSModel != null) ? QoSModel.getReadBandwidth(connection) : -1;
					if (readBandwidthEstimateMBs2 < 0) {
						return "N/A";
					}
					
					long readBandwidthRequiredMBs = connection.getReadRequirement().getBandwidth();
					// The difference is estimate minus required: estimate 1200 with 1000 required
					// shows "1200 (200)", and estimate 900 shows "900 (-100)", which the column
					// renderer paints red.
					long readBandwidthDifference = readBandwidthEstimateMBs2 - readBandwidthRequiredMBs;
					return readBandwidthEstimateMBs2 + " (" + readBandwidthDifference + ")";
				}

				case 4: {
					// Unlike column 3, this reads the QoS model without null checks; a negative
					// latency shows "N/A", otherwise the integer value.
					QosModel QoSModel = NocQosTable.this.viewContext.getNocDesign().getQosModel();
					int latencyEstimateNs = QoSModel.getReadLatency(connection);
					if (latencyEstimateNs < 0) {
						return "N/A";
					}
					
					return latencyEstimateNs;
				}
				
				// Write side.
				case 5:
					return connection.getWriteRequirement().getTrafficClass();
					
				case 6:
					return connection.getWriteRequirement().getBandwidth();
					
				// Same layout as column 3: estimate 500 with 600 required shows "500 (-100)".
				case 7: {
					int writeBandwidthEstimateMBs = NocQosTable.this.viewContext.getNocDesign().getQosModel().getWriteBandwidth(connection);
					long writeBandwidthRequiredMBs = connection.getWriteRequirement().getBandwidth();
					if (writeBandwidthEstimateMBs < 0)
					{
						return "N/A";
					}
					
					long writeBandwidthDifference = writeBandwidthEstimateMBs - writeBandwidthRequiredMBs;
					return writeBandwidthEstimateMBs + " (" + writeBandwidthDifference + ")";
				}
				
				case 8: {
					int writeLatencyEstimateNs = NocQosTable.this.viewContext.getNocDesign().getQosModel().getWriteLatency(connection);
					if (writeLatencyEstimateNs < 0) {
						return "N/A";
					}
					
					return writeLatencyEstimateNs;
				}
				
				// "Yes" or "No" from the QoS model's lock state for this connection.
				case 9:
					return NocQosTable.this.viewContext.getNocDesign().getQosModel().isLocked(connection) ? "Yes" : "No";
				}

				// Indices not listed above yield an empty cell.
				return "";
			}

			@Override
			public SelectableObject getData() {
				return connection;
			}
		}		
		
		//______________________________________________________________________
        //
		private class SolutionRow extends NocQosRow {
			/**
			 * Row type for one NoC solution; its label is the transaction type name followed by "
			 * Solution".
			 */
			private NocSolution solution;

			public SolutionRow(NocSolution solution) {
				super();
				
				this.solution = solution;
			}

			@Override
			public String getDisplayText(boolean fullName) {
				return solution.getTransactionType().getName() + " Solution";
			}

			@Override
			public Object getCellValue(int colIndex) {
				switch (colIndex) {
				case 0:
					return this;
				
				// Read side.
				case 1:
					// Read columns are filled only for READ and READ_REQ solutions, and write
					// columns only for WRITE and WRITE_RESP.
					if (solution.getTransactionType().equals(TransactionType.READ) || solution.getTransactionType().equals(TransactionType.READ_REQ))
						return solution.getRequirement().getTrafficClass();
					
					// A non-matching type breaks out to the empty-cell return, as do all columns
					// without a case.
					break;
				
				case 2:
					if (solution.getTransactionType().equals(TransactionType.READ) || solution.getTransactionType().equals(TransactionType.READ_REQ))
						return solution.getRequirement().getBandwidth();

					break;
				
				// Write side.
				case 5:
					if (solution.getTransactionType().equals(TransactionType.WRITE) || solution.getTransactionType().equals(TransactionType.WRITE_RESP))
						return solution.getRequirement().getTrafficClass();
					
					break;
					
				case 6:
					if (solution.getTransactionType().equals(TransactionType.WRITE) || solution.getTransactionType().equals(TransactionType.WRITE_RESP))
						return solution.getRequirement().getBandwidth();
					
					break;
				}

				return "";
			}

			@Override
			public SelectableObject getData() {
				return solution;
			}
		}
    }
}
