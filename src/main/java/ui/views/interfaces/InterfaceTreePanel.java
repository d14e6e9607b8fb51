/*
 * Builds and maintains a tree table of bus-definition interfaces gathered from the repository
 * catalog, either as a flat list or grouped under repository rows, category rows or both, as
 * selected by the bits in groupingFlags. The constructor reads the grouping settings and fills the
 * busDefinitions map, in a background task or directly in batch mode, and then builds the tree.
 * buildModel walks the regular repositories and then the output repositories, adding repository
 * rows and then each interface through addRepositoryInterfaces. Category rows come from
 * ensureGroupPath, and all of these share one groups map of lookup keys to rows. Double-click, the
 * popup menu and the cell renderer all work from the selected or rendered row's data object,
 * opening bus definitions and styling repository rows.
 */
package ui.views.interfaces;

import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.common.artifact.ArtifactRef;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.FolderItem;
import ui.data.coregen.InterfaceItem;
import ui.data.coregen.DisplayName;
import ui.data.coregen.RepositoryModel;
import ui.data.coregen.IpRepository;
import ui.data.coregen.RepositoryCatalog;
import ui.data.coregen.RepositoryUtils;
import ui.data.coregen.RepositoryList;
import ui.data.coregen.BusDefinitionRef;
import ui.data.coregen.ItemIterator;
import ui.data.coregen.ItemQuery;
import ui.dlg.config.model.BusCategory;
import ui.dialog.TaskDialog;
import ui.dlg.common.chooser.FileChooser;
import ui.dlg.common.table.CellRendererFactory;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.frmwork.GuiCommand;
import ui.frmwork.AppSettings;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.StandardCommand;
import ui.resource.PAResourceItoN;
import ui.utils.StringUtils3;
import ui.utils.table.grid.TableLoadingState;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.AppEnvironment;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;
import ui.views.catalog.tasks.AddRepositoryCommand;
import ui.views.coretree.TreeTableModel2;
import ui.views.coretree.InterfaceRow;
import ui.views.tree.AbstractTreePanel;
import ui.frmwork.BackgroundTask;

/**
 * Displays interfaces in a tree structure.
 */

public class InterfaceTreePanel extends AbstractTreePanel {    
	// Grouping levels that are switched on
	protected BitSet groupingFlags = new BitSet(0);

	// Repositories by name
	private transient HashMap<String, IpRepository> standardRepositories;
	/**
	 * Holds only user repositories; the popup menu offers the add-interface, remove and
	 * open-folder items only when the selected repository's name is a key here. reloadRepositories
	 * replaces both maps from the catalog.
	 */
	private transient HashMap<String, IpRepository> userRepositories;
	
	/**
	 * Created in the constructor and registered on treeTable there, so double-clicks open bus
	 * definitions for the whole life of the panel.
	 */
	protected final transient MouseListener doubleClickListener;
	
    /**
     * Bit indexes into groupingFlags. With neither bit set, the interfaces form a flat list
     * attached to the tree root.
     */
    protected static final int CATEGORY_LEVEL = 0;
    protected static final int REPOSITORY_LEVEL = 1;
    
	// Bus definitions by VLNV key, loaded before the tree is built
	private HashMap<String, BusDefinition> busDefinitions = new HashMap<String, BusDefinition>(); 

	/**
	 * Maps the single flag onto the full constructor. true gives groupByCategory false and
	 * groupByFilename and forceFlat true, which leaves groupingFlags empty. false gives the
	 * opposite three values.
	 */
	public InterfaceTreePanel(ViewContext context, boolean groupedByRepository) {
		this(context, !groupedByRepository, groupedByRepository, groupedByRepository);
	}

	/**
	 * Order matters here: the repository maps and grouping flags must be set before the tree is
	 * built, because buildModel and the renderer read them. Building happens last, after the bus
	 * definitions are loaded.
	 */
	public InterfaceTreePanel(ViewContext context, boolean groupByCategory, boolean groupByFilename, boolean forceFlat) {
        super(context, groupByCategory, groupByFilename, PAResourceItoN.InterfacesTreeTablePanel_INTERFACE_TREE_TABLE); 
        
    	final String title = "Interface Tree Table";  
    	
    	// Both maps are keyed by repository name. findRepository, the renderer and the popup menu
    	// read them later.
    	userRepositories = RepositoryUtils.getUserRepositories(viewContext.getIpServices().getRepositoryCatalog());
    	standardRepositories = RepositoryUtils.getStandardRepositories(viewContext.getIpServices().getRepositoryCatalog());
    	
        // A flat list is forced by either the stored setting or forceFlat. Otherwise each level is
        // on unless its setting is stored as false, so with no stored settings both bits end up
        // set.
        if (AppSettings.getInstance().getBoolean("SHOW_FLAT_IP_LIST", false) || forceFlat) {
            groupingFlags.clear();
        } else {
            groupingFlags.clear();
            
            if (AppSettings.getInstance().getBoolean("GROUP_INTERFACE_BY_REPOSITORY", true))
                groupingFlags.set(REPOSITORY_LEVEL);
            
            if (AppSettings.getInstance().getBoolean("GROUP_INTERFACE_BY_CATEGORY", true))
                groupingFlags.set(CATEGORY_LEVEL);
        }

        // Single-interval selection allows one contiguous block of rows to be selected, not
        // scattered rows.
        treeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        // Only show the root handles if the interfaces are not being displayed flat (ungrouped)
        treeTable.setShowsRootHandles(!groupingFlags.isEmpty());
        
        treeTable.setDragEnabled(true);
        
		doubleClickListener = new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		// The node under the pointer is selected first, so the primary selection read
        		// below is the clicked row. If nothing is there, or the selection manager refuses
        		// it, the click is ignored.
        		if (SwingUtils.isDoubleClick(e)) {
	                SelectionManager sm = viewContext.getSelectionManager();
	                // First we must select the node wherever the mouse point is clicked, 
	                // then we find the selected node and open its interface definition.
	                SelectableObject selectedNode = getNodeAt(e.getPoint());
	                if (selectedNode == null || !sm.select(selectedNode)) return;
	
	                // The read-only check applies only when an IP_PACKAGER handler is registered.
	                // Without one, a read-only view still opens the definition.
	                CommandHandler ip0Prop = viewContext.getCommandHandler(GuiCommand.IP_PACKAGER);    
	                if (ip0Prop != null) {
	                	if (viewContext.isReadOnly()) return;
	                }
	                
	                SelectableObject so = sm.getPrimarySelection();
	                // Only bus-definition rows open anything; repository rows and category group
	                // rows fall through silently.
	                if (so instanceof BusDefinition) {
	                	BusDefinition bus = (BusDefinition)so;
	                	// The definition is looked up fresh in the library by VLNV key. If it is
	                	// absent, an error dialog is shown instead of opening the definition.
	                	BusDefinitionRef busdefRef = viewContext.getIpServices().getBusDefinitionLibrary().findBusDefinition(bus.getVLNV().getKey());
	        	        if (busdefRef == null) {
	        	        	Dialogs.showMessage(InterfaceTreePanel.this, "Bus Definition not found for " + bus.getVLNV().getKey(), "Bus Definition not found", JOptionPane.ERROR_MESSAGE);
	        	        	return;
	        	        }
                   		InterfacesView.openInterfaceDefinition(viewContext, bus, busdefRef);
	                }
        		}
        	}
        };
        
        treeTable.addMouseListener(doubleClickListener);  
        
        // Creates a fresh model and then fills and sorts its rows through refreshTreeModel. It
        // sets up the columns, expands everything and finally installs the interface renderer on
        // the name column.
        Runnable buildTree = new Runnable() {
            @Override
            public void run() {
            	createModel();
            	final int level[] = {0};
                setInitialLevels(level);  
                
                refreshTreeModel();
                initColumns();
                expandAll();
                TableUtils2.getColumn(treeTable, TreeTableModel2.Column.NAME.getIdentifier())
                        .setCellRenderer(new InterfaceTreeCellRenderer(InterfaceTreePanel.this));
            }
        };
      
        // Copies every library bus definition into busDefinitions under its VLNV key. When two
        // entries share a key, the later one replaces the earlier one.
        Runnable getBusDefs = new Runnable() {
        	@Override
        	public void run() {
				BusDefinitionRef busdefRef;
				Iterator<BusDefinitionRef> itBusDefRef = viewContext.getIpServices().getBusDefinitionLibrary().getBusDefinitions().iterator();
				while (itBusDefRef.hasNext()) {
					busdefRef = itBusDefRef.next();
					busDefinitions.put(busdefRef.getVLNV().getKey(), busdefRef.getBusDefinition());
				}
        	}
        };
        
        // execute only loads the bus definitions. The tree is built in onFinished, once loading
        // has completed, so addRepositoryInterfaces finds the map already filled.
        BackgroundTask backgroundTask = new BackgroundTask() {       
			@Override
    		public String getTitle() {
    			return "Open IP Catalog";
    		}

			@Override
    		public String getMessage() {
    			return "Finding interfaces from IP repository";
    		} 
    		
            @Override
            public void execute() {
            	getBusDefs.run();
            }
            
            @Override
            public void onFinished(int percent) {
            	super.onFinished(percent);
            	buildTree.run();
            } 
        };
        
        // Batch mode runs both steps synchronously with no progress dialog.
        if( AppEnvironment.isBatchMode() ) {     
			getBusDefs.run();
        	buildTree.run();
        } else {  
        	TaskDialog dlg = new TaskDialog( this, backgroundTask);
        	dlg.showAndRun();
        }  
	}

	/**
	 * Creates an interface tree model.
	 */
	private void createModel() {	
		// The model starts with an empty column list; initColumns runs only after the rows are
		// built.
		ArrayList cols = new ArrayList<>();
        treeModel = new TreeTableModel2(cols);
        installModel(treeModel);
	}

	/**
	 * Adds the tree nodes for a repository's interfaces.
	 */
	protected void addRepositoryInterfaces(IpRepository ipRepository,
			HashMap<String, InterfaceRow> groups) {
		ItemQuery query = new ItemQuery(); // Get ALL interfaces
		ipRepository.query(query);
		// Each query result is wrapped in a BusDefinitionRef so its VLNV key can be matched
		// against the preloaded map.
		ItemIterator iterator = query.getResults();
		BusDefinitionRef busdefRef; 
		BusDefinition busdef;

		final String repository = ipRepository.getName();
		while (iterator.hasNext()) {
			busdefRef = new BusDefinitionRef(iterator.nextItem()); // Find the associated bus definition

			// The map is filled in the constructor or at the start of buildModel. A missing key
			// shows one error dialog per affected interface, so many missing definitions produce
			// many dialogs.
			busdef = busDefinitions.get(busdefRef.getVLNV().getKey());
			if (busdef == null) {
				Dialogs.showMessage(this, "Bus Definition not found for " + busdefRef.getVLNV().getKey(), "Bus Definition not found", JOptionPane.ERROR_MESSAGE);
				// A missing bus definition shows an error and skips only the current interface.
				continue;
			}

			// Don't display hidden interfaces
			if (busdef.getCategory().equals("hidden") || busdef.getName().startsWith("display_")) {   
				// Interfaces whose category is exactly "hidden", or whose name starts with
				// "display_", get no row at all, not even a group row.
				continue;
			}

			// If we don't use grouping, just add all interfaces to the tree root.
			if (groupingFlags.isEmpty()) {
				// With no grouping, every interface row attaches directly to the root, and the
				// groups map is not used.
				addRow((ExpandableDataRow) null, (ExpandableDataRow) new InterfaceRow(busdefRef, treeModel, viewContext));
				continue;
			}

			// Group both by category and by repository
			if (groupingFlags.get(CATEGORY_LEVEL) && groupingFlags.get(REPOSITORY_LEVEL)) {
				// The category's display name becomes a one-element path. Each of its segments is
				// placed under the repository row created earlier by addRepositoryNode.
				BusCategory.Category category = BusCategory.Category.fromValue(busdef.getCategory());

				// Create a group path for the interface  
				ArtifactRef categoryPath = new ArtifactRef(//
						Arrays.asList(category.getDisplayName()));
				InterfaceRow repositoryGroup = null;
				if (groups.containsKey(repository)) {
					repositoryGroup = groups.get(repository);
				}
				// buildModel adds the repository row before calling this method whenever
				// REPOSITORY_LEVEL is set, so the row is expected to exist. The assert is checked
				// only when assertions are enabled.
				assert repositoryGroup != null;

				// An empty category path puts the interface directly under its repository row.
				if (!StringUtils3.hasItems(categoryPath)) { // Add a top-level item
					addRow(repositoryGroup, new InterfaceRow(busdefRef, treeModel, viewContext));
				}
				else { // Add an item beneath the group
					InterfaceRow categoryGroup;
					for (String pathSegment : categoryPath) {

						// Underscores become spaces before the group row is named. ensureGroupPath
						// stores its own keys as prefix + "/" + segment, so for repository "lib"
						// and segment "Bus_IO" the group row is named "Bus IO" under key "lib/Bus
						// IO".
						pathSegment = pathSegment.replace("_", " ");
						// Is there an existing row for this group?
						String key = repository + pathSegment;
						// When the key is not found, ensureGroupPath still returns an existing row
						// for its own "lib/Bus IO"-style key, so interfaces of the same category
						// share one group row per repository.
						categoryGroup = groups.containsKey(key)? groups.get(key) : ensureGroupPath(pathSegment, repositoryGroup, repository, groups);
						if (categoryGroup != null) {
							addRow(categoryGroup, new InterfaceRow(busdefRef, treeModel, viewContext));
						}
					}
				}
			} // Group by category only
			else if (groupingFlags.get(CATEGORY_LEVEL)) {				
				// Category-only grouping hangs the groups from the root. findOrCreateGroup uses an
				// empty prefix, so segment "Bus_IO" is stored under key "/Bus IO".
				BusCategory.Category category = BusCategory.Category.fromValue(busdef.getCategory());

				// Create a group path for the interface  
				ArtifactRef categoryPath = new ArtifactRef(//
						Arrays.asList(category.getDisplayName()));

				if (!StringUtils3.hasItems(categoryPath)) { // Add a top-level item
					addRow((ExpandableDataRow) null, (ExpandableDataRow) new InterfaceRow(busdefRef, treeModel, viewContext));
				}
				else { // Add an item beneath the group
					InterfaceRow categoryGroup;
					for (String pathSegment : categoryPath) {
						pathSegment = pathSegment.replace("_", " ");
						// Is there an existing row for this group?
						categoryGroup = groups.containsKey(pathSegment)? groups.get(pathSegment) : findOrCreateGroup(pathSegment, null, groups);
						if (categoryGroup != null) {
							addRow(categoryGroup, new InterfaceRow(busdefRef, treeModel, viewContext));
						}
					}
				}
			} // Group by repository only
			else {
				// Repository-only grouping attaches the interface directly under its repository
				// row. If that row is missing and assertions are off, the interface is dropped.
				InterfaceRow repositoryGroup = null;
				if (groups.containsKey(repository)) {
					repositoryGroup = groups.get(repository);
				}
				assert repositoryGroup != null;
				if (repositoryGroup != null)
					addRow(repositoryGroup, new InterfaceRow(busdefRef, treeModel, viewContext));
			}
		}
	}
	
	@Override
	protected SortableTable createTable() {
		
		treeTable = new TreeTable2(getResource()) {
			@Override
			public String getColumnsKey() {
				return getColumnsResourceKey();
			}
			
			@Override
			public TableCellRenderer createCellRenderer(int col) {
				// Columns within the model's column list get the interface renderer; any other
				// index falls back to the generic renderer.
				boolean b = col >= 0 && col < TreeTableModel2.Column.getColumns().size();
				return b ? new InterfaceTreeCellRenderer(InterfaceTreePanel.this) : new CellRendererFactory.CellRenderer(InterfaceTreePanel.this);
			}
			
			@Override
			public String getToolTipText(MouseEvent e) {
				// Invalid repositories that are not output repositories show their error message
				// as the tooltip in the name column. Every other cell uses the table's default
				// tooltip.
				int col = columnAtPoint(e.getPoint());
				int row = rowAtPoint(e.getPoint());
				Row item = getRowAt(row);
					
				if (item instanceof InterfaceRow) {  // IP Repository
					InterfaceRow row2 = (InterfaceRow)item;
					Object o = row2.getData();
					if (o instanceof IpRepository && TreeTableModel2.Column.getColumns().get(col) == TreeTableModel2.Column.NAME) {
						IpRepository ipRepository = (IpRepository)o;
						RepositoryUtils.RepositoryKind cat = RepositoryUtils.RepositoryKind.fromName(ipRepository.getTypeName());
	        			boolean isValid = ipRepository.isValid();
	        			if (!isValid && cat != RepositoryUtils.RepositoryKind.OUTPUTREPO) {
	        				return ipRepository.getErrorMessage();
	        			}
					}
				}
				return super.getToolTipText(e);
			}
			
	        @Override
			public void filterChanged(PropertyChangeEvent ev) {
	            // A non-empty filter text expands the whole tree so that matches inside collapsed
	            // groups are visible. An empty text re-expands only the first level, and only when
	            // grouped by repository.
	            super.filterChanged(ev);
	            // Expand the whole tree while a filter text is set
	            QuickTableFilterField filterButton = getQuickFilterField();
	            if ((filterButton != null) && (StringUtils3.isNotEmpty(filterButton.getTextField().getText()))) {
	            	treeModel.expandAll();
	            }
	            if ((filterButton != null) && (!StringUtils3.isNotEmpty(filterButton.getTextField().getText()))) {
	            	if (isGroupedByRepository()) {
	            		treeModel.expandFirstLevel();
	            	}
	            }
	        }
	        

	        @Override
			public void collapseToDefault() {
				// The default view is fully collapsed, with repository rows opened when grouping
				// by repository.
				treeTable.collapseAll();
				if (isGroupedByRepository()) {
		            treeModel.expandFirstLevel();
		        }
	        }
		};
		return treeTable;
	}
	
	/**
	 * Resource key under which the column layout is stored; createTable reads it through
	 * getColumnsKey.
	 */
	protected String getColumnsResourceKey() {
		return "INTERFACE_TREE_COLUMNS_NEW";			
	}

	/**
	 * Creates a menu item that runs the given command.
	 */
	private ResourceMenuItem createCommandItem(CommandDescriptor command) {
		// The handler is looked up only when the item is clicked, through CommandActionListener,
		// not when the menu is built.
		ResourceMenuItem item = new ResourceMenuItem(command);
		item.addActionListener(new CommandActionListener(command));
		return item;
	}
	
	/**
	 * Adds standard IP tree menu items.
	 */
	@Override
	protected void populatePopupMenu(JPopupMenu menu) {
	
		// Decides whether the edit/view interface item is added further down.
		boolean isBusDef = selectionTracker.hasSelection(ObjectType.IP_BUS_DEFINITION);  
	
		// Properties, settings, add-repository and rescan are added for every popup, whatever is
		// selected.
		ResourceMenuItem rmi = createCommandItem(StandardCommand.PROPERTIES);
		rmi.setMnemonic('P');
		menu.add(rmi);
		menu.addSeparator();
		
		rmi = createCommandItem(GuiCommand.IP_SETTINGS);
		rmi.setMnemonic('S');
		rmi.setIcon(null);
		menu.add(rmi);

        rmi = createAddRepositoryItem(viewContext);
        rmi.setMnemonic('A');
		rmi.setIcon(null);  
        menu.add(rmi);

        rmi = createRescanItem(viewContext);
        rmi.setMnemonic('R');
		rmi.setIcon(null);  
        menu.add(rmi);
        
		menu.addSeparator();  

		// enable "Edit Interface" only when there are interfaces
		if (isBusDef) {
			// In a read-only view this return ends the whole method, so the user-repository items
			// below are also left out.
			if (viewContext.isReadOnly()) return;
			
		SelectableObject selectedNode = selectionTracker.getSelection(ObjectType.IP_BUS_DEFINITION);

		BusDefinition busDef = (BusDefinition)selectedNode;
		// A missing library entry shows an error and returns, which also leaves out the repository
		// items below.
		BusDefinitionRef busdefRef = viewContext.getIpServices().getBusDefinitionLibrary().findBusDefinition(busDef.getVLNV().getKey());
        if (busdefRef == null) {
    		Dialogs.showMessage(InterfaceTreePanel.this, "Bus definition not found for " + busDef.getVLNV().getKey(), "Bus Definition not found", JOptionPane.ERROR_MESSAGE);	
        	return;
        }

		// The action opens the selected bus definition with the reference found above.
		ResourceMenuItem editInterfaceItem = new ResourceMenuItem(
				new AbstractAction("Edit Interface...") { 
	   		
					@Override
					public void actionPerformed(ActionEvent e) { 
						InterfacesView.openInterfaceDefinition(viewContext, (BusDefinition)selectedNode, busdefRef);
					} 
				}, PAResourceItoN.InterfacesTreeTablePanel_EDIT_INTERFACE);
		
		editInterfaceItem.setMnemonic('E');
		// Locked or non-editable definitions keep the same action but are relabelled "View
		// Interface..." with mnemonic V.
		if (busdefRef.isLocked() || !busdefRef.isEditable()) {
			editInterfaceItem.setText("View Interface...", PAResourceItoN.InterfacesTreeTablePanel_VIEW_INTERFACE);
			editInterfaceItem.setMnemonic('V');
		}
		menu.add(editInterfaceItem);
		}
		
   		menu.addSeparator();

        // The repository items appear only when the selected repository's name is a key in
        // userRepositories; standard repositories get none of them.
        SelectableObject selectedNode = selectionTracker.getSelection(ObjectType.CORE_IP_REPOSITORY);
        boolean isUserRepository = selectedNode instanceof IpRepository
        	&& userRepositories.containsKey(((IpRepository)selectedNode).getName());
        if (isUserRepository) {
            final IpRepository userRepository = (IpRepository)selectedNode;
            menu.addSeparator();

            // Import an interface definition to the repository
    		ResourceMenuItem addInterfaceItem = new ResourceMenuItem(
    				new AbstractAction("Add Interface to Repository...") { 
	    	    		@Override
	    	    		public void actionPerformed(ActionEvent e) {
	    	    			// The chooser offers xml and zip files. An empty result means the user
	    	    			// chose nothing.
	    	    			String s = FileChooser.chooseFile(viewContext.getFrame(), "Select Interface to Add to Repository", new String[] { "xml", "zip" }, "IP Packages", false);

							// The add command runs in a task dialog, and only for a non-empty path
							// in a writable view.
							if (StringUtils3.isNotEmpty(s) && userRepository != null && !viewContext.isReadOnly()) {
								AddRepositoryCommand cmd = new AddRepositoryCommand(viewContext, userRepository.getName(), s, viewContext.getIpServices());   		
	    	    				TaskDialog dlg = new TaskDialog(viewContext.getFrame(), cmd);
								dlg.showAndRun();
							}
	    	    		} 
	    	    	}, PAResourceItoN.InterfacesTreeTablePanel_ADD_INTERFACE_TO_REPOSITORY);
        	addInterfaceItem.setMnemonic('I');
        	menu.add(addInterfaceItem);
        	
	        // Remove and open-folder follow the add item, and open-folder gets mnemonic f.
	        menu.add(createRemoveRepositoryItem(viewContext));  
	        rmi = createOpenFolderItem(viewContext, userRepository);
	        rmi.setMnemonic('f');
	        menu.add(rmi);
        }
	}       

	/**
	 * Returns <code>true</code> if the interfaces are displayed as a flat list (aka "ungrouped").
	 */
	public boolean isFlatList() {
        // True exactly when no grouping bit is set.
        return groupingFlags.isEmpty();
	}
	
	/**
	 * Sets if the interfaces are displayed as a flat list (aka "ungrouped").
	 */
	public void setFlatList(boolean b) {
		// Only the flags and the stored setting change here; the rows change on the next build,
		// such as reloadInterfaces. Clearing the flat setting re-applies the stored per-level
		// grouping settings.
		if (b) {
			groupingFlags.clear();
		}
		else {
			groupingFlags.clear();
			
			if (AppSettings.getInstance().getBoolean("GROUP_INTERFACE_BY_REPOSITORY", true))
				groupingFlags.set(REPOSITORY_LEVEL);
			
			if (AppSettings.getInstance().getBoolean("GROUP_INTERFACE_BY_CATEGORY", true))
				groupingFlags.set(CATEGORY_LEVEL);
		}
		
		// Persisted so that the constructor of a later panel starts in the same mode.
		AppSettings.getInstance().setBoolean("SHOW_FLAT_IP_LIST", b);
	}

	/**
	 * Returns <code>true</code> if the interfaces are grouped by repository.
	 */
	public boolean isGroupedByRepository() {
		return groupingFlags.get(REPOSITORY_LEVEL);
	}
	
	/**
	 * Sets if the interfaces are grouped by category.
	 */
	public void setGroupByCategory(boolean b) {
		// Changing one level also clears the flat-list setting, so the constructor will honour the
		// level settings next time.
		groupingFlags.set(CATEGORY_LEVEL, b);	
		
		AppSettings.getInstance().setBoolean("GROUP_INTERFACE_BY_CATEGORY", b);
		AppSettings.getInstance().setBoolean("SHOW_FLAT_IP_LIST", false);
	}
	
	/**
	 * Sets if the interfaces are grouped by repository.
	 */
	public void setGroupByRepository(boolean b) {
		// Same as setGroupByCategory, for the repository level.
		groupingFlags.set(REPOSITORY_LEVEL, b);	
		
		AppSettings.getInstance().setBoolean("GROUP_INTERFACE_BY_REPOSITORY", b);
		AppSettings.getInstance().setBoolean("SHOW_FLAT_IP_LIST", false);
	}

	/**
	 * Rebuilds the rows and sorts the table.
	 */
	protected void refreshTreeModel() {
		// The loading flag is raised around the rebuild and sort and lowered before the drag check
		// and refresh.
		TableLoadingState loadingState = treeTable.getLoadingState();
		if (loadingState != null)
			loadingState.setLoading(true);

                // Rows are added, not replaced. The callers shown either start with a fresh model
                // or call clearRows first.
                refreshRows();
                sort();

		if (loadingState != null)
	        loadingState.setLoading(false);

	    // Ensure there are no active drag sessions before updating the table 
	    if (treeTable.isDragActive())
	    	treeTable.cancelDrag();

 		// Flag the table to update itself after the event. 
	    treeTable.scheduleRefresh();
	}

    /**
     * Sorts by the first column and then calls sortColumn for the second column with both flags
     * false.
     */
    private void sort() {
		treeTable.sortColumn( 0 );
		treeTable.sortColumn( 1, false, false );
	}
	
	/**
	 *  Reloads the interfaces and expands the tree.
	 */
	public void reloadInterfaces() {
        // Only show the root handles if the interfaces are not being displayed flat (ungrouped)
        treeTable.setShowsRootHandles(!groupingFlags.isEmpty());
        
        // Expanding everything before autoResizeAllColumns lets the widths fit the nested rows
        // too; the tree is then collapsed again.
        clearRows();
		refreshTreeModel(); 
		expandAll();
		TableUtils.autoResizeAllColumns(treeTable);
		collapseAll();
		refreshView();
		// A filter still set from before gets the whole tree expanded, as filterChanged does.
		QuickTableFilterField filterButton = (QuickTableFilterField)getFilterField();
		if ((filterButton != null) && (StringUtils3.isNotEmpty(filterButton.getTextField().getText()))) {
    	    // Force a complete expansion of all rows in the tree
    		treeModel.expandAll();
    	}

	    selectFirstInterface();
	}
	
	/**
	 * Reloads the IP repositories.
	 */
	public void reloadRepositories() {
		// Both repository maps are rebuilt from the catalog, so added or removed repositories are
		// picked up by the renderer and the popup menu.
		clearRows();
		userRepositories.clear();
		userRepositories = RepositoryUtils.getUserRepositories(viewContext.getIpServices().getRepositoryCatalog());
		standardRepositories.clear();
		standardRepositories = RepositoryUtils.getStandardRepositories(viewContext.getIpServices().getRepositoryCatalog());
		refreshTreeModel();
		expandAll();		
		TableUtils.autoResizeAllColumns(treeTable);
		collapseAll();
		refreshRepositoriesView();
		QuickTableFilterField filterButton = (QuickTableFilterField)getFilterField();
		if ((filterButton != null) && (StringUtils3.isNotEmpty(filterButton.getTextField().getText()))) {
    	    // Force a complete expansion of all rows in the tree
    		treeModel.expandAll();
    	}

	    selectFirstInterface();
	}
	
	/**
	 * Re-selects the selected interfaces and selects the top-most of their rows. 
	 */
	void selectFirstInterface() {
		// An inactive view changes no selection.
		if (!isViewActive()) return;

		// Integer.MAX_VALUE marks "no row found". If selected interfaces sit at rows 7 and 3,
		// level becomes 3 and row 3 is selected.
		int level = Integer.MAX_VALUE;
		for (SelectableObject selectedNode : getSelectedNodes()) {
			if (selectedNode == null) continue;
			if (selectedNode instanceof InterfaceItem) {
				selectInModel(selectedNode);
				int i = getRowIndex(selectedNode);       
				// Set the smallest row index
				if (i < level && i > -1)
					level = i;
			}
		}
		
		if (level < Integer.MAX_VALUE) {
            selectRow(level);
        }
	}

	/**
	 * Returns a collection of the currently selected nodes, if any.
	 */
	@Override
	public ArrayList<SelectableObject> getSelectedNodes() {
		// Walks a copy of the selected objects, so deselecting inside the loop does not alter the
		// collection being iterated.
		final SelectionManager sm = getPanelSelection();
		ArrayList<SelectableObject> selection = new ArrayList<SelectableObject>();
        
		for (SelectableObject so : new ArrayList<SelectableObject>(sm.getSelectedObjects())) {
			if (findRow(so) != null) {
				selection.add(so);
			}
			else {
	    		// Selected objects without a row are left out of the result. Only FolderItem
	    		// objects are also deselected; any others stay selected.
	    		if (so instanceof FolderItem) {
	    			sm.deselect(so, this);	
	    		}
			}
		}
		return selection;
	}
		
	/**
	 * Programatically select node in the tree.
	 */
    boolean selectNode(final SelectableObject so) {
    	// Only interfaces and group names can be selected this way. The result is true only when
    	// the object has a row index of 0 or more.
    	if (!isViewActive()) return false;
    	if (so == null) return false;
    	if (so instanceof InterfaceItem || so instanceof DisplayName) {
			selectInModel(so);
			int row = getRowIndex(so);
			if (row > -1) {
	            selectRow(row);
				return true;
			}
	    }
		return false;
    }
	
	/**
	 * Returns the <code>IpRepository</code> with the given name.
	 */
	private IpRepository findRepository(String name) {
		// User repositories are searched first, so a name present in both maps returns the user
		// one. A name in neither map returns null.
		if (userRepositories.size() != 0 && userRepositories.containsKey(name)) {
			return userRepositories.get(name);
		}
		else if (standardRepositories.size() != 0 && standardRepositories.containsKey(name)) {
			return standardRepositories.get(name);
		}
		return null;
	}

	/**
	 * Kept as a separate step so that refreshTreeModel can wrap the whole build in its loading
	 * state.
	 */
	private void refreshRows() {
        // Build a table model to represent the IP catalog
        buildModel();
    }
    
	/**
	 * Adds the tree node for an ip repository.
	 */
	private void addRepositoryNode(HashMap<String, InterfaceRow> groups, String name) {
		// Does the repository row exist?
		if (!groups.containsKey(name)) {
			// Add an interface row to the root
			final InterfaceRow repoRow = new InterfaceRow(findRepository(name), treeModel, viewContext);
			addRow((ExpandableDataRow) null, (ExpandableDataRow) repoRow);
			groups.put(name, repoRow);
		}
	}
	
	/**
	 * Builds a table model to represent the IP catalog, grouping interfaces by category if desired.
	 */
	private void buildModel() {	
		// One map for the whole build, keyed by repository name and by group lookup key, so rows
		// are shared across repositories of the same name.
		final HashMap<String, InterfaceRow> groups = new HashMap<String, InterfaceRow>();
		
        final RepositoryCatalog theCatalog = viewContext.getIpServices().getRepositoryCatalog(); // System catalog

        // We need this list of all repositories
        RepositoryList allRepositories = new RepositoryList();
        theCatalog.getRepositories(allRepositories);

        // Preload the bus definitions if necessary.
		if (busDefinitions.size() == 0) {
			BusDefinitionRef busdefRef;
			Iterator<BusDefinitionRef> itBusDefRef = viewContext.getIpServices().getBusDefinitionLibrary().getBusDefinitions().iterator();
			while (itBusDefRef.hasNext()) {
				busdefRef = itBusDefRef.next();
				busDefinitions.put(busdefRef.getVLNV().getKey(), busdefRef.getBusDefinition());
			}
		}
		
		// Regular repositories come first. Output repositories reuse the same groups map, so an
		// output repository whose name matches an earlier one reuses that row.
		for (IpRepository ipRepo : allRepositories) {
			if (groupingFlags.get(REPOSITORY_LEVEL)) {
				addRepositoryNode(groups, ipRepo.getName());
			}
			addRepositoryInterfaces(ipRepo, groups);
		}

		// Now do the output repositories!
		allRepositories.clear();
        theCatalog.getOutputRepositories(allRepositories);

		for (IpRepository ipRepo : allRepositories) {
			if (groupingFlags.get(REPOSITORY_LEVEL)) {
				addRepositoryNode(groups, ipRepo.getName());
			}
			addRepositoryInterfaces(ipRepo, groups);
		}

        // The map is emptied after every build, so the next build reloads the definitions from the
        // library.
        busDefinitions.clear();
	}
	
	/**
	 * Finds or creates the category node for the interface.
	 */
	protected InterfaceRow findOrCreateGroup(String groupName, InterfaceRow parentGroup, HashMap<String, InterfaceRow> categoryNodes) {
			// An empty prefix makes root-level category keys of the form "/" + name.
			return ensureGroupPath(groupName, parentGroup, "", categoryNodes);
	}

	/**
	 * Builds the category tree structure.
	 * 
	 * @param path the group path to add, relative to the parent node, for the interface
	 * @param parentNode the parent group node or <code>null</code> if the group is top-level.
	 * @param parentType the prefix of the lookup keys of the created groups.
	 * @param categoryNodes keeps track of the category nodes in the tree.
	 */
	protected InterfaceRow ensureGroupPath(final String path, InterfaceRow parentNode, String parentType, HashMap<String, InterfaceRow> categoryNodes) {
		// Walks the "/"-separated segments, reusing a row when its key is already in categoryNodes
		// and otherwise adding a new group row under the current parent. For prefix "lib" and path
		// "Bus IO", the key is "lib/Bus IO". An empty path adds nothing and returns parentNode,
		// which may be null.
		InterfaceRow rr = parentNode;		
		final String separator = "/";
		final StringTokenizer tok = new StringTokenizer(path, separator);
		String token;
		String lookupKey;
		StringBuilder lookupKeyBuilder = new StringBuilder(); // To avoid lots of string concatenation
		lookupKey = parentType; // Group lookup keys start with the given prefix
		while (tok.hasMoreTokens()) {
			token = tok.nextToken();
			// The first key is prefix + "/" + token; the key for each further segment is appended
			// to the same builder.
			lookupKeyBuilder.append(lookupKey).append(separator).append(token);
			lookupKey = lookupKeyBuilder.toString();
			
			// Is there an existing row for this group?
			InterfaceRow rn = categoryNodes.containsKey(lookupKey) ?
					categoryNodes.get(lookupKey) : null;
			
	           if (rn != null) {
	               rr = rn;
	           } else {
	               final InterfaceRow newRow = new InterfaceRow(new DisplayName(token), treeModel, viewContext);
	               addRow(rr, newRow);
	               categoryNodes.put(lookupKey, newRow);
	               rr = newRow;
	           }
		}
		return rr;
	}
	
	/**
	 * Wraps the service's repository data in a new RepositoryModel on every call.
	 */
	protected RepositoryModel createRepositoryModel() {
		return new RepositoryModel(viewContext.getIpServices().getRepositoryData());
	}

	@Override
	public void clearRows() {
		// An empty model is left alone. Otherwise rows are detached, then cleared, then
		// onRowsCleared is notified.
		if(treeModel.getRowCount() > 0) {
        	treeModel.detachRows();
            treeModel.clear();
            onRowsCleared();
        }
	}
	
	// Renders repository and group rows in the name column
    private class InterfaceTreeCellRenderer extends CellRendererFactory.CellRenderer {
        public InterfaceTreeCellRenderer(CellRendererFactory cellRendererFactory ) {
			super(cellRendererFactory);
		}
    	
		@Override
		protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);

			if (value instanceof InterfaceRow) {
				InterfaceRow iRow = (InterfaceRow)value;
				SelectableObject object = iRow.getData();
				if (object instanceof DisplayName && (TreeTableModel2.Column.getColumns().get(column) == TreeTableModel2.Column.NAME)) {
					setForeground(Color.BLACK);
				} else if (object instanceof IpRepository && (TreeTableModel2.Column.getColumns().get(column) == TreeTableModel2.Column.NAME)) {
        			IpRepository ipRepository = (IpRepository)object;
        			RepositoryUtils.RepositoryKind cat = RepositoryUtils.RepositoryKind.fromName(ipRepository.getTypeName());
        			
        			boolean isValid = ipRepository.isValid();
        			if (isValid) {
            			setForeground(Color.BLACK);
        			}
        			else {
        				// If Output then keep as Grey, otherwise set as Red
        				if (cat != RepositoryUtils.RepositoryKind.OUTPUTREPO) {
            				setForeground(Color.RED); 
            				setToolTipText(ipRepository.getErrorMessage());
        				}
        				else
        					setForeground(Color.GRAY); 
        			}
        			
        			// Repositories in the standard map get the product repository label; any other
        			// repository gets the user label.
        			if (standardRepositories.containsKey(ipRepository.getName())) {
            			setText(AppEnvironment.getProductName() + " Repository");
        			}
        			else {
            			setText("User Repository (" + ipRepository.getName() + ")");
        			}
					SwingUtils.applyLabelStyle(this);
        		} 
			}
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// In the name column, a bus definition that matches a block interface gets the block
			// icon, and other rows keep the icon set by the parent renderer. Every other column
			// has its icon cleared.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
					column);
			
			if (value instanceof InterfaceRow) {
				InterfaceRow iRow = (InterfaceRow)value;
				
				if (TreeTableModel2.Column.getColumns().get(column) == TreeTableModel2.Column.NAME) {
					SelectableObject object = iRow.getData();

					if (object instanceof BusDefinition && viewContext.findBlockInterface(object) != null) {
						setIcon(Icons.RSB_BLOCK_INTERFACE_OBJECT.getIcon());
					} 
				} else {
					setIcon(null);               
				}				
			}
			return this;
		}
		
    }
    
    /**
     * Runs the command's current handler on click; a command with no registered handler does
     * nothing.
     */
    private class CommandActionListener implements ActionListener  {
		private CommandDescriptor command;

		CommandActionListener(CommandDescriptor command) {
			this.command = command;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			final CommandHandler handler = viewContext.getCommandHandler(command);
			if (handler != null) {
				handler.execute();
			}
		}
		
    }
}
