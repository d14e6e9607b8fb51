package ui.views.coretree;

import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.table.TableCellRenderer;

import ui.bdcmd.DesignCommands;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.common.BuildInfo;
import ui.data.common.artifact.ArtifactRef;
import ui.data.coregen.DisplayName;
import ui.data.coregen.FolderItem;
import ui.data.coregen.InterfaceItem;
import ui.data.coregen.InterfaceItemIterator;
import ui.data.coregen.IpCatalog;
import ui.data.coregen.IpRepository;
import ui.data.coregen.RepositoryCatalog;
import ui.data.coregen.RepositoryList;
import ui.data.coregen.RepositoryModel;
import ui.data.coregen.RepositoryUtils;
import ui.data.coregen.RepositoryUtils.RepositoryKind;
import ui.data.dnd.transfer.ActionTransferHandler;
import ui.data.dnd.transfer.ActionTransferable;
import ui.dialog.TaskDialog;
import ui.dlg.common.chooser.FileChooser;
import ui.dlg.common.table.CellRendererFactory;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.StandardCommand;
import ui.icon.Icons;
import ui.menu.CommandMenus;
import ui.menu.ResourceMenuItem;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.files.FileNames;
import ui.utils.swing.SwingUtils;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.TableLoadingState;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;
import ui.views.ViewContext;
import ui.views.coretree.CoreTreeModel.CoreColumn;
import ui.views.packager.commands.IPackagerProvider;
import ui.views.repository.tasks.AddIpToRepositoryTask;
import ui.views.systembuilder.BlockDesignView;
import ui.frmwork.BackgroundTask;
import ui.views.tree.AbstractTreePanel;

/**
 * <code>CoreTreePanel</code> is a panel with a JTable arranged into a tree. Cores are grouped by repository and/or
 * by the hierarchy of the taxonomy, or shown as a flat list.
 */
public class CoreTreePanel extends AbstractTreePanel {

    // -------------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------------
    /** The index bit for grouping cores by taxonomy. */
    static final int GROUP_TAXONOMY  = 0;

    /** The index for grouping cores by repository. */
    static final int GROUP_REPOSITORY = 1;
    
    // -------------------------------------------------------------------------
    // Variables
    // -------------------------------------------------------------------------

    /** The mouse listener for the tree table. */
    protected final transient MouseListener treeMouseListener;
    
    /** The flag indicating that we should show compatible Cores only. */
    protected boolean compatibleOnly;

    /** The catalog from which the cores are taken in the flat view. */
    private transient IpCatalog sourceRepository;

    /** Iff true, show only cores marked as Production. Otherwise show all. */
    private boolean productionOnly;

    /** Display mode */
    private boolean selectionMode;

    /** Whether to show all cores. */
    private boolean showAllCores = false;
    
    /** If not null, cores will be filtered using this */
    private CoreFilter coreFilter;

    /** Count of the number of cores before filtering */
    private int totalCount = 0;

    /** Count of the number of cores visible after filtering */
    private int filteredCount = 0;

    /**
     * The grouping bits control whether the IP is grouped into different categories in the tree. If it is empty, it
     * means no grouping is used. These are the indices in the bit set: 0 - GROUP_TAXONOMY 1 - GROUP_REPOSITORY
     */
    private BitSet groupingBits = new BitSet(0);

    /** The array of user repositories. */
    private transient HashMap<String, IpRepository> userRepositories;

    /** The array of read-only repositories. */
    private transient HashMap<String, IpRepository> systemRepositories;

	/**
	 * Consulted only when populating the flat view. A core for which this predicate returns true
	 * is left out, so it names what to exclude, not what to keep.
	 */
	private Predicate<InterfaceItem> extraFilter;

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------
    /**
     * Constructor.
     *
     * @param context a view context
     * @param coreFilter a filter to exclude specific cores
     */
    public CoreTreePanel(ViewContext context, CoreFilter coreFilter) {
        // Bordered panel without toolbar, in normal (non-selection) mode, with no extra filter.
        this(context, coreFilter, true, false, false, null);
    }

    /**
     * Constructor.
     *
     * @param context a view context
     * @param coreFilter a filter to exclude specific cores
     * @param withFilter whether to show filter
     * @param extraFilter the filter to be applied when adding a core
     */
    public CoreTreePanel(ViewContext context, CoreFilter coreFilter, boolean withFilter, Predicate<InterfaceItem> extraFilter) {
        // With withFilter true the panel has a toolbar and no border, and runs in selection mode.
        // With false it is a bordered normal panel without toolbar.
        this(context, coreFilter, !withFilter, withFilter, withFilter, extraFilter);
    }

    /**
     * Constructor.
     *
     * @param context a view context
     * @param coreFilter a filter to exclude specific cores
     * @param useBorder passed to the base panel
     * @param showToolbar passed to the base panel
     * @param selectionMode if true we are in the core selection mode
     * @param extraFilter the filter to be applied when adding a core
     */
    public CoreTreePanel(ViewContext context, CoreFilter coreFilter, boolean useBorder, boolean showToolbar,
    		boolean selectionMode, Predicate<InterfaceItem> extraFilter) {
        super(context, useBorder, showToolbar, PAResourceAtoD.CoreTreeTablePanel_CORE_TREE_TABLE);
        final String title = "Core tree table";

        // Read only by populateFlat. The grouped view takes its repositories from the project's
        // repository catalog on each rebuild.
        this.sourceRepository = viewContext.getProject().getIpCatalog();
        this.extraFilter = extraFilter;
		
        // Initialize system repositories
        this.systemRepositories = RepositoryUtils.getSystemRepositoryMap(viewContext.getProject().getRepositoryCatalog());

        // Initialize user repositories
        this.userRepositories = RepositoryUtils.getUserRepositoryMap(viewContext.getProject().getRepositoryCatalog());
        
        // Store the core filter
        this.coreFilter = coreFilter;

        // Check if one wants the production cores only
        this.productionOnly = AppSettings.getInstance().getBoolean("SHOW_PRODUCTION_IP_ONLY", true);

        // Check if one wants the compatible cores only
        this.compatibleOnly = AppSettings.getInstance().getBoolean("SHOW_COMPATIBLE_IP_ONLY",
                !viewContext.getProject().isAllIpShown());

        // Check if one wants a flat or grouped list
        if (AppSettings.getInstance().getBoolean("SHOW_FLAT_IP_LIST", false) || selectionMode) {
            // Selection mode always starts as a flat list, whatever grouping is saved. The stored
            // settings are not changed here.
            this.groupingBits.clear();
        } else {
            // Set the grouping bits
            this.groupingBits.clear();
            // Both grouping settings default to true, so with nothing stored the tree is grouped
            // by repository and by taxonomy.
            if (AppSettings.getInstance().getBoolean("GROUP_IP_BY_REPOSITORY", true)) {
                groupingBits.set(GROUP_REPOSITORY);
            }

            if (AppSettings.getInstance().getBoolean("GROUP_IP_BY_TAXONOMY", true)) {
                groupingBits.set(GROUP_TAXONOMY);
            }
        }

        // Initialize miscellaneous properties
        this.selectionMode = selectionMode;
        
        if (this.selectionMode && ((BuildInfo) null).isCompactSelector()) {
            this.table.getTableHeader().setVisible(false);
            this.table.getTableHeader().setPreferredSize(new Dimension(0, 0));
            this.table.setTableStyleProvider(new RowStripeTableStyleProvider(new Color[]{this.table.getBackground()}));
        }
        this.table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // Root handles only matter when there are group rows. A flat list has no parents to
        // expand.
        this.table.setShowsRootHandles(!this.groupingBits.isEmpty());
        this.table.setDragEnabled(true);

        // Set up listeners
        this.treeMouseListener = new CoreTreeMouseListener(this);
        this.table.addMouseListener(this.treeMouseListener);

        // Create the model
        createModel();

        // Populate the tree model
        initColumns(new int[]{0});
        // The model and columns must exist before rebuildTree, which adds the rows and then
        // applies the stored column layout.
        rebuildTree();
        initializeView();

        // Expand all nodes
        expandAll();

        // Set the name column cell renderer
        TableUtils2.getColumn(this.table, CoreColumn.NAME.getIndex()).setCellRenderer(new
        		CoreTreeCellRenderer(this));
    }

    // -------------------------------------------------------------------------
    // Methods
    // -------------------------------------------------------------------------
    /**
     * Return the display name for the interface item.
     *
     * @param item a core
     * @param targetFilter a target filter
     *
     * @return the display name, as a string
     */
    public static String getDisplayName(InterfaceItem item, RepositoryModel targetFilter) {
        // Callers read any non-blank status text as a flag on the core. Such cores are greyed or
        // skipped, and several menu items are disabled for them.
        return item.getStatusText(targetFilter, true);
    }

    /**
     * Creates the table.
     *
     * @return the table.
     */
    @Override
    protected SortableTable createTable() {
        this.table = new TreeTable2(getResource()) {
            @Override
            public String getPreferenceKey() {
                // Column layouts are stored under the key from getColumnsPreferenceKey, so a
                // subclass can keep its own layout by overriding that method.
                return getColumnsPreferenceKey();
            }

            @Override
            protected TableLoadingState createLoadingState() {
                return new TableLoadingState(this, getPreferenceKey()) {
                    @Override
                    public boolean loadPreferences() {
                        // Stays false when there is no key or no stored value; the table is then
                        // left as it is.
                        boolean result = false;
                        if (StringUtils3.hasText(preferenceKey)) {
                            final String prefs = AppSettings.getInstance().getString(preferenceKey, null);
                            if (StringUtils3.hasText(prefs)) {
                                // The layout is applied with the loading flag set, so the column
                                // changes it causes are marked as part of loading.
                                setLoading(true);
                                result = TableUtils.setTablePreferenceByName(table, prefs, true, true);
                                setLoading(false);
                            }
                        }
                        return result;
                    }
                };
            }

            @Override
            public String getToolTipText(MouseEvent event) {
                // Only an invalid repository in the NAME column gets a custom tooltip, its error
                // message. Output repositories are skipped even when invalid, and every other cell
                // uses the default tooltip.
                final int col = columnAtPoint(event.getPoint());
                final int row = rowAtPoint(event.getPoint());
                final Row r = getRowAt(row);
                if (r instanceof CoreTreeRow) {
                    final CoreTreeRow tr = (CoreTreeRow) r;
                    final SelectableObject obj = tr.getData();
                    if ((obj instanceof IpRepository) && (CoreColumn.getColumns().get(col) == CoreColumn.NAME)) {
                        final IpRepository repo = (IpRepository) obj;
                        final RepositoryKind repoKind = RepositoryKind.fromType(repo.getType());
                        if (!repo.isValid() && (repoKind != RepositoryKind.OUTPUTREPO)) {
                            return repo.getErrorMessage();
                        }
                    }
                }
                return super.getToolTipText(event);
            }

			@Override
			public TableCellRenderer getRendererForColumn(int column) {
				// Indices inside the CoreColumn list get the core renderer. Negative or larger
				// indices get the generic renderer.
				boolean condition = (column >= 0) && (column < CoreColumn.getColumns().size());
				return condition ? new CoreTreeCellRenderer(CoreTreePanel.this)
						: new CellRendererFactory.CellRenderer(CoreTreePanel.this);
			}
			
            @Override
            public int getMatchCount() {
                // In selection mode every visible row counts as a match, so the count is the plain
                // row count.
                if (selectionMode) {
                    return getRowCount();
                } else {
                    return super.getMatchCount();
                }
            }

            @Override
            public void onFilterChanged(PropertyChangeEvent event) {
                super.onFilterChanged(event);
                // In selection mode, a filter that leaves exactly one row selects it without a
                // click.
                if (selectionMode && (CoreTreePanel.this.table.getRowCount() == 1)) {
                    CoreTreePanel.this.table.setSelectedRow(CoreTreePanel.this.table.getRowAt(0));
                }
                
                QuickTableFilterField ff = getQuickFilterField();
                // While filter text is present the whole tree is expanded so matches inside groups
                // show. Clearing the text under repository grouping returns to only the repository
                // nodes being open.
                if (ff != null && (StringUtils3.hasText(ff.getTextField().getText()))) {
                    CoreTreePanel.this.treeModel.expandAll();
                }
                
                if (ff != null && (!StringUtils3.hasText(ff.getTextField().getText())) && (isGroupedByRepository())) {
                    CoreTreePanel.this.treeModel.collapseAll();
                    CoreTreePanel.this.treeModel.expandFirstLevel();
                }
            }

            @Override
            protected boolean isColumnVisible(boolean visible, int j) {
                // Selection mode shows only the NAME and VLNV columns, whatever visibility is
                // stored.
                if (selectionMode) {
                    return (j == CoreColumn.NAME.getIndex()) || (j == CoreColumn.VLNV.getIndex());
                } else {
                    return visible;
                }
            }

            @Override
            public int[] getOptionalColumns() {
                // Selection mode and normal mode offer different sets of optional columns.
                if (selectionMode) {
                    if (((BuildInfo) null).isCompactSelector()) {
                	    return new int[]{CoreColumn.AXI.getIndex(),
                	    	 CoreColumn.STATUS.getIndex(),
                    		 CoreTreeModel.CoreColumn.LICENSE.getIndex(),
                    		 CoreColumn.VENDOR.getIndex(),
                    		 CoreColumn.VERSION.getIndex(),
                    		 CoreColumn.VLNV.getIndex(),
                    		 CoreColumn.REPOSITORY.getIndex(),
                    		 CoreColumn.DESCIPTION.getIndex()};
                    }
                    return new int[]{CoreColumn.AXI.getIndex(), CoreColumn.STATUS.getIndex(),
                            CoreTreeModel.CoreColumn.LICENSE.getIndex(),
                            CoreColumn.VENDOR.getIndex(),
                            CoreColumn.VERSION.getIndex()};
                } else {
                    return new int[]{CoreTreeModel.CoreColumn.VERSION.getIndex(),
                    	CoreColumn.VENDOR.getIndex(),
                    	CoreColumn.REPOSITORY.getIndex(),
                    	CoreColumn.DESCIPTION.getIndex()};
                }
            }
            
            @Override
            public void resetExpansion() {
                // After a reset, repository nodes stay open when grouped by repository, the same
                // state refreshView leaves.
                CoreTreePanel.this.table.collapseAll();
                if (isGroupedByRepository()) {
                	CoreTreePanel.this.treeModel.expandFirstLevel();
                }
            }
        };
        this.table.setDragEnabled(true);
        // Drag and copy export the selected objects. The handler refuses every import.
        this.table.setTransferHandler(new CoreTreeTransferHandler());
        // Binds the standard copy action under its own name, so copying goes through the transfer
        // handler.
        this.table.getActionMap().put(TransferHandler.getCopyAction().getValue(Action.NAME), TransferHandler.getCopyAction());
        return this.table;
    }
    
    protected String getColumnsPreferenceKey() {
        // Changing this key makes every stored column layout unreachable, and tables fall back to
        // their default columns.
        return "IP_TREE_COLUMNS_NEW";
    }

    /**
     * Get the cell value for a cell in the table, in its native type.
     *
     * @param row the row index
     * @param col the column
     *
     * @return the value of the cell in the table, in its native type
     */
    public Object getCellValue(int row, int col) {
        // A cell may hold the whole row object instead of a plain value. In that case the value
        // for the requested column is read from the row.
        final Object cellValue = this.table.getValueAt(row, col);
        if (cellValue instanceof CoreTreeRow) {
            return ((CoreTreeRow) cellValue).getColumnValue(col);
        } else {
            return cellValue;
        }
    }

    /** {@inheritDoc} */
    @Override
	public void setCoresSearchEnabled(boolean enabled) {
    	// Stored in the application settings so the choice is kept for later sessions.
    	super.setCoresSearchEnabled(enabled);
        // Save the state into the application settings
        AppSettings.getInstance().setBoolean("IP_CATALOG_CORES_SEARCH", enabled);
    }
    
    /**
     * Creates the model.
     */
    private void createModel() {
        final ArrayList defaultDirPaths = new ArrayList<>();
        // The model is created with an empty list of default directory paths.
        this.treeModel = new CoreTreeModel(defaultDirPaths);
        installModel(this.treeModel);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isFilterEnabled() {
    	// The quick filter is turned off in selection mode.
    	return !selectionMode;
    }
    
    /**
     * Get the count of the number of cores before filtering
     *
     * @return the total number of cores before filtering.
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Get the count of the number of cores after filtering
     *
     * @return the number of cores remaining after filtering.
     */
    public int getFilteredCount() {
        return filteredCount;
    }

	/**
     * Builds the popup menu.
     */
    @Override
    protected void buildPopupMenu(JPopupMenu menu) {
        boolean buitInSelected = false;
        boolean selectedDisabled = false;
        final SelectableObject selectedObj = selectionManager.getSelected(ObjectType.CORE);
        if ((selectedObj instanceof InterfaceItem) && ((InterfaceItem) selectedObj).isBuiltIn()) {
            buitInSelected = true;
        }
        if ((selectedObj instanceof InterfaceItem) && ((InterfaceItem) selectedObj).isDisabled()) {
            selectedDisabled = true;
        }

        boolean coreNameExists = false;
        if (selectedObj instanceof InterfaceItem) {
            // True only when the status text is blank, that is when the core carries no flag.
            // Several items below are disabled when it is false.
            coreNameExists = !StringUtils3.hasText(CoreTreePanel.getDisplayName((InterfaceItem) selectedObj, getTargetFilter()));
        }

        ResourceMenuItem menuItem = createCommandButton(StandardCommand.PROPERTIES);
        menuItem.setMnemonic('P');
        menu.add(menuItem);

        menu.addSeparator();

        menuItem = createCommandButton(GuiCommand.IP_SETTINGS);
        menuItem.setMnemonic('S');
        menuItem.setIcon(null);
        menu.add(menuItem);

        menuItem = createAddRepositoryMenuItem(viewContext);
        menuItem.setMnemonic('A');
        menuItem.setIcon(null);
        menu.add(menuItem);

        menuItem = createRefreshRepositoriesMenuItem(viewContext);
        menuItem.setIcon(null);
        menuItem.setMnemonic('R');
        menu.add(menuItem);

        menu.addSeparator();

        if (selectedObj instanceof InterfaceItem) {
            menuItem = createCommandButton(GuiCommand.CUSTOMIZE_CORE);
            menuItem.setMnemonic('C');
            // Customizing needs a core that is not built in, not disabled and has blank status
            // text.
            menuItem.setEnabled(!buitInSelected && !selectedDisabled && coreNameExists);
            menu.add(menuItem);
            
            ResourceMenuItem editInPackager = createCommandButton(GuiCommand.EDIT_IN_IP_PACKAGER);
            // Added only when its command can run now. It is then disabled for built-in or
            // disabled cores.
            if (editInPackager.isEnabled()) {
	            editInPackager.setMnemonic('E');
	            editInPackager.setEnabled(!buitInSelected && !selectedDisabled);
	            menu.add(editInPackager);
            }
            
            if (((BuildInfo) null).isInternalBuild()) {
            	final InterfaceItem it = (InterfaceItem) selectedObj;
                ResourceMenuItem editIpMetaData = new ResourceMenuItem(new AbstractAction("Edit IP Meta Data") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                    	final String ipVLNV = it.getVlnvPath();
                    	CommandHandler newHandler = viewContext.getCommandHandler(GuiCommand.IP_PACKAGER);
                        if (newHandler != null) {
                        	((IPackagerProvider) newHandler).setIpVlnv(ipVLNV);
                            if (newHandler.canExecute()) {
                                newHandler.execute();
                            }
                        }	
                    }
                }, PAResourceAtoD.CoreTreeTablePanel_EDIT_IP_META_DATA);
                
                editIpMetaData.setEnabled(!buitInSelected && !selectedDisabled && coreNameExists);
                editIpMetaData.setMnemonic('M');
                menu.add(editIpMetaData);
            }
            
            // Protected cores get neither item. Otherwise the core's current state decides whether
            // Enable or Disable is offered.
            if (!((InterfaceItem) selectedObj).isProtected()) {
            	final InterfaceItem it = (InterfaceItem) selectedObj;
            	
                if (it.isDisabled()) {
									
                	ResourceMenuItem enableIp = new ResourceMenuItem(new AbstractAction("Enable IP") {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                        	// The task gets the base name of the VLNV path as the IP name and the
                        	// VLNV key as the identifier.
                        	IpToggleTask task = new IpToggleTask(viewContext, FileNames.getBaseName(it.getVlnvPath()),
                        			it.getVlnvKey(), viewContext.getProject(), true);
                            TaskDialog dlg = new TaskDialog(viewContext.getFrame(), task, true, true);
                            dlg.showDialog();
                        }
                    }, PAResourceAtoD.CoreTreeTablePanel_ENABLE_IP);
                    // Enable ignores the status text; Disable below also requires it to be blank.
                    enableIp.setEnabled(!buitInSelected);
                    enableIp.setMnemonic('E');
                    menu.add(enableIp);
                }else {
                    ResourceMenuItem disableIp = new ResourceMenuItem(new AbstractAction("Disable IP") {
                    	
                        @Override
                        public void actionPerformed(ActionEvent e) {
                        	IpToggleTask task = new IpToggleTask(viewContext, FileNames.getBaseName(it.getVlnvPath()),
                        			it.getVlnvKey(), viewContext.getProject(), false);
                            TaskDialog dlg = new TaskDialog(viewContext.getFrame(), task, true, true);
                            dlg.showDialog();
                        }
                    }, PAResourceAtoD.CoreTreeTablePanel_DISABLE_IP);
                    disableIp.setEnabled(!buitInSelected && coreNameExists);
                    disableIp.setMnemonic('E');
                    menu.add(disableIp);
                }
                
            }

            // And add the delete menu item
            if (((BuildInfo) null).isInternalBuild() || !((InterfaceItem) selectedObj).isProtected()) {
                // Delete appears only for cores that are not built in and have blank status text.
                if (!((InterfaceItem) selectedObj).isBuiltIn()
                        && (!StringUtils3.hasText(CoreTreePanel.getDisplayName((InterfaceItem) selectedObj, getTargetFilter())))) {
                    final CommandMenus cms = new CommandMenus(viewContext);
                    final ResourceMenuItem miDelete = cms.getDeleteItem();
                    if (miDelete != null) { // null when the context has no Delete handler
                    miDelete.setText("Delete IP", PAResourceAtoD.CoreTreeTablePanel_DELETE_IP);
                    menu.add(miDelete);
                    }
                }
            }

            menu.addSeparator();

            menuItem = createCommandButton(GuiCommand.SHOW_LICENSE_STATUS);
            menuItem.setMnemonic('L');
            menu.add(menuItem);

            menuItem = createCommandButton(GuiCommand.SHOW_COMPATIBLE_FAMILIES);
            menuItem.setMnemonic('F');
            menu.add(menuItem);

            menuItem = createCommandButton(GuiCommand.SHOW_COMPATIBLE_SIMULATORS);
            menuItem.setMnemonic('S');
            menu.add(menuItem);

            menu.addSeparator();

            menuItem = createCommandButton(GuiCommand.SHOW_DATA_SHEET);
            menuItem.setMnemonic('D');
            menuItem.setEnabled(!buitInSelected && !selectedDisabled && coreNameExists);
            menu.add(menuItem);

            menuItem = createCommandButton(GuiCommand.SHOW_PRODUCT_GUIDE);
            menuItem.setMnemonic('G');
            menuItem.setEnabled(!buitInSelected && !selectedDisabled && coreNameExists);
            menu.add(menuItem);

            menuItem = createCommandButton(GuiCommand.SHOW_CHANGE_LOG);
            menuItem.setMnemonic('V');
            menuItem.setEnabled(!buitInSelected && !selectedDisabled && coreNameExists);
            menu.add(menuItem);

            menuItem = createCommandButton(GuiCommand.SHOW_PRODUCT_WEBPAGE);
            menuItem.setMnemonic('W');
            menuItem.setEnabled(!selectedDisabled && coreNameExists);
            menu.add(menuItem);

            menuItem = createCommandButton(GuiCommand.SHOW_ANSWER_RECORD);
            menuItem.setMnemonic('A');
            menuItem.setEnabled(!buitInSelected && !selectedDisabled && coreNameExists);
            menu.add(menuItem);

            menuItem = createCommandButton(GuiCommand.SHOW_READ_ME);
            menuItem.setMnemonic('R');
            menuItem.setEnabled(!buitInSelected && !selectedDisabled && coreNameExists);
            menu.add(menuItem);
        }
        
        //-----Add "Add IP to Repository" menu item-----
        
        SelectableObject selectedObj2 = selectionManager.getSelected(ObjectType.CORE_IP_REPOSITORY);
        // Repository actions appear only when the selected repository's name is a key in the
        // system repository map.
        if((selectedObj2 instanceof IpRepository) && (this.systemRepositories.containsKey(((IpRepository) selectedObj2).getName()))) {

        	final IpRepository repository = (IpRepository) selectedObj2;
        	
        	menu.addSeparator();
        	
        	ResourceMenuItem addIp = new ResourceMenuItem(new AbstractAction("Add IP to Repository...") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    final String path = ((FileChooser) null).chooseFile(viewContext.getFrame(),
                            "Select IP to Add to Repository",                       //String title
                            new String[]{"xml", "zip"},						   //String[] extensions
                            "IP Packages",                                        //String extensionDesc
                            false												   //boolean checkFSFlag
                            );
                    // Does nothing when no file is chosen or while the view is busy. No message is
                    // shown.
                    if (StringUtils3.hasText(path) && repository != null) {
                        if (!viewContext.isBusy()) {
                            AddIpToRepositoryTask task = new AddIpToRepositoryTask(viewContext, repository.getName(), path,
                                    viewContext.getProject());
                            TaskDialog dlg = new TaskDialog(viewContext.getFrame(), task);
                            dlg.showDialog();
                        }
                    }               	
                }		
        		
        	}, PAResourceAtoD.CoreTreeTablePanel_ADD_IP_TO_REPOSITORY);
        	addIp.setMnemonic('I');
    		menu.add(addIp);
        	
    		ResourceMenuItem addDesign = createAddDesignMenuItem(viewContext);
    		menu.add(addDesign);
    		
        	ResourceMenuItem refreshRepository = createRefreshRepositoryMenuItem(viewContext, repository);

            refreshRepository.setMnemonic('f');
      		menu.add(refreshRepository);

    	}    	
    }

    /**
     * Enabled and visible state are read once, when the menu is built. The listener looks the
     * handler up again when the item is clicked.
     */
    private ResourceMenuItem createCommandButton(CommandDescriptor gcmd) {
        ResourceMenuItem menuItem = new ResourceMenuItem(gcmd);
        menuItem.addActionListener(new CommandActionListener(gcmd));
        menuItem.setEnabled(isCommandEnabled(gcmd));
        menuItem.setVisible(isCommandVisible(gcmd));
        return menuItem;
    }

    private boolean isCommandEnabled(CommandDescriptor descr) {
        CommandHandler handler = viewContext.getCommandHandler(descr);
        // A command with no registered handler is shown disabled and, by isCommandVisible, hidden.
        return (handler != null) && handler.canExecute();
    }

    private boolean isCommandVisible(CommandDescriptor descr) {
        CommandHandler handler = viewContext.getCommandHandler(descr);
        return (handler != null) && handler.isVisibleByDefault();
    }

    /**
     * @return the productionOnly
     */
    public boolean isProductionOnly() {
        return this.productionOnly;
    }

    /**
     * @param productionOnly the productionOnly to set
     */
    public void setProductionOnly(boolean productionOnly) {
        this.productionOnly = productionOnly;
        // Persisted at once. The tree is not rebuilt here, so callers must refresh to show the
        // change.
        AppSettings.getInstance().setBoolean("SHOW_PRODUCTION_IP_ONLY", this.productionOnly);
    }

    /**
     * @return the compatibleOnly
     */
    public boolean isCompatibleOnly() {
        return this.compatibleOnly;
    }

    /**
     * @param compatibleOnly the compatibleOnly to set
     */
    public void setCompatibleOnly(boolean compatibleOnly) {
        this.compatibleOnly = compatibleOnly;
        // Persisted at once. The tree is not rebuilt here, so callers must refresh to show the
        // change.
        AppSettings.getInstance().setBoolean("SHOW_COMPATIBLE_IP_ONLY", this.compatibleOnly);
    }

    /**
     * Return true if the tree is shown as a flat list.
     *
     * @return true if no grouping is used
     */
    public boolean isFlatList() {
        return this.groupingBits.isEmpty();
    }

    /**
     * Set the flat list state.
     *
     * @param state the state to set, false for a grouped tree.
     */
    public void setFlatList(boolean state) {
        // Switching the flat list off restores grouping from the saved settings, not from the bits
        // set before.
        if (state) {
            this.groupingBits.clear();
        } else {
            // Set the grouping bits
            this.groupingBits.clear();
            if (AppSettings.getInstance().getBoolean("GROUP_IP_BY_REPOSITORY", true)) {
                this.groupingBits.set(GROUP_REPOSITORY);
            }

            if (AppSettings.getInstance().getBoolean("GROUP_IP_BY_TAXONOMY", true)) {
                this.groupingBits.set(GROUP_TAXONOMY);
            }
        }

        // Save the state into the application settings
        AppSettings.getInstance().setBoolean("SHOW_FLAT_IP_LIST", state);
    }

    /**
     * Return true if grouping by repository is turned on.
     *
     * @return true if grouping by repository is turned on.
     */
    public boolean isGroupedByRepository() {
        return this.groupingBits.get(GROUP_REPOSITORY);
    }

    /**
     * Set the group by taxonomy state.
     *
     * @param state the state to set.
     */
    public void setGroupByTaxonomy(boolean state) {
        // Every grouping change also stores SHOW_FLAT_IP_LIST as false. If both bits end up clear
        // the panel is flat now, but the stored setting says grouped.
        this.groupingBits.set(GROUP_TAXONOMY, state);
        AppSettings.getInstance().setBoolean("GROUP_IP_BY_TAXONOMY", state);
        AppSettings.getInstance().setBoolean("SHOW_FLAT_IP_LIST", false);
    }

    /**
     * Set the group by repository state.
     *
     * @param state the state to set.
     */
    public void setGroupByRepository(boolean state) {
        this.groupingBits.set(GROUP_REPOSITORY, state);
        AppSettings.getInstance().setBoolean("GROUP_IP_BY_REPOSITORY", state);
        AppSettings.getInstance().setBoolean("SHOW_FLAT_IP_LIST", false);
    }

    /**
     * Set whether all cores should be shown.
     *
     * @param showAll true to show all cores
     */
    public void setShowAllCores(boolean showAll) {
        this.showAllCores = showAll;
    }

    /**
     * Rebuild the tree from scratch.
     */
    protected void rebuildTree() {
    	// Rows are added with loading flagged and the filter model held as adjusting, so the
    	// filter is refreshed once at the end instead of during population.
    	TableLoadingState tls =  table.getLoadingState();
        if (tls != null) {
        	tls.setLoading(true);
        }
        getTablePanel().getFilterModel().setAdjusting(true);
        populateTree();
        sort();
        if (tls != null) {
        	tls.setLoading(false);
        }
		// The stored column layout is applied after the rows exist and are sorted, before the
		// columns are updated.
		if (table.hasPreferences()) {
			table.loadPreferences();
		}
        table.updateColumns();
		
        getTablePanel().getFilterModel().setAdjusting(false);
        getTablePanel().getFilterModel().refresh();
    }
    
    private void sort() {
        // After every rebuild the rows are sorted on column 0 and then on column 1.
        table.sortColumn(0);
        table.sortColumn(1, false, false);
    }

    /**
     * Refresh the whole view.
     *
     * <b>NB: This could have an impact on the performance. Use with care;</b>
     */
    public void refreshView() {
        // Check if we show the root handlers
        this.table.setShowsRootHandles(!this.groupingBits.isEmpty());

        // Clean up the tree and rebuild the tree from scratch.
        clearTree();
        // The whole tree is expanded before auto-resizing so column widths count nested rows. It
        // is then collapsed back to the default state.
        rebuildTree();
        expandAll();

        // Fit the columns
        TableUtils.autoResizeAllColumns(this.table);

        // Collapse all nodes
        collapseAll();

        // Expand the first level of the tree
        if (isGroupedByRepository()) {
            this.treeModel.expandFirstLevel();
        }

        // And apply the default filter
        applyFilters();

        // Make sure the expand and collapse controls work properly
        QuickTableFilterField tf = (QuickTableFilterField) getFilterField();
        // Re-expands when filter text is present, since the collapse above would hide the matches.
        if ((tf != null) && StringUtils3.hasText(tf.getTextField().getText())) {
            this.treeModel.expandAll();
        }
        
        // Set the selected node s.t. the core selector does not open up with an empty selection
        selectFirstIp();
    }

    /**
     * Reloads all the repositories. This will force the cores to be reloaded!
     */
    public void reloadRepositories() {
        // Clear the existing tree first
        this.clearTree();

        // And repopulate system repository list
        this.systemRepositories.clear();
        // Without a project the tree stays empty, the system map stays empty and the user map
        // keeps its old entries.
        if ((this.viewContext == null) || (this.viewContext.getProject() == null)) {
            return;
        }
        this.systemRepositories = RepositoryUtils.getSystemRepositoryMap(this.viewContext.getProject().getRepositoryCatalog());

        // And repopulate user repository list
        this.userRepositories.clear();
        this.userRepositories = RepositoryUtils.getUserRepositoryMap(this.viewContext.getProject().getRepositoryCatalog());

        // Rebuild the tree
        this.rebuildTree();

        // Expand the root node
        this.expandAll();

        // And fit the columns
        TableUtils.autoResizeAllColumns(this.table);

        // Collapse all rows
        this.collapseAll();

        // And apply filters
        this.applyFilters();

        // Make sure the expand and collapse controls work properly
        QuickTableFilterField tf = (QuickTableFilterField) this.getFilterField();
        if ((tf != null) && StringUtils3.hasText(tf.getTextField().getText())) {
            this.treeModel.expandAll();
        }

        // Set the selected node s.t. the core selector does not open up with an empty selection
        selectFirstIp();
    }

    /**
     * Select the first IP in the table.
     */
    void selectFirstIp() {
        // Check there is at least one row in the table
        if (!hasRows()) {
            return;
        }

        // Find the smallest row index among the cores
        int minRow = Integer.MAX_VALUE;

        // selectObject runs for every core. The final selectRow then picks the lowest row index
        // among them, ignoring cores with index -1.
        for (SelectableObject obj : getCoreList()) {
            if ((obj != null) && (obj instanceof InterfaceItem)) {
                selectObject(obj);
                int row = getRowIndex(obj);
                if ((row < minRow) && (row > -1)) {
                    // The row is correct
                    minRow = row;
                }
            }
        }

        // Select the correct row
        if (minRow < Integer.MAX_VALUE) {
            // If no core has a row, for example only folders are shown, the selection is left as
            // it is.
            selectRow(minRow);
        }
    }

    /** {@inheritDoc} */
    @Override
    public ArrayList<SelectableObject> getCoreList() {
        // Create the buffer arrayList
        final ArrayList<SelectableObject> arrayList = new ArrayList<SelectableObject>();

        // Populate the arrayList
        for (SelectableObject obj : new ArrayList<SelectableObject>(getRowRegistry().getObjects())) {
            // Iterates over a copy because folder objects without a row are removed from the
            // registry inside the loop. Objects without a row are left out of the result.
            final Object row = findRow(obj);
            if (row != null) {
                arrayList.add(obj);
            } else {
                if (obj instanceof FolderItem) {
                    // This is a folder without a row, remove it
                    getRowRegistry().remove(obj, this);
                }
            }
        }

        // Return the arrayList
        return arrayList;
    }

    /**
     * If the object is a core or a folder and it is found in the tree, selects it.
     *
     * @param selection the object to select
     *
     * @return true if the object is found or false otherwise
     */
    boolean selectNode(SelectableObject selection) {
        // Check there is at least one row in the table
        if (!hasRows()) {
            return false;
        }

        // Check the node is selectable if not null
        if ((selection != null) && ((selection instanceof InterfaceItem) || (selection instanceof DisplayName))) {
            // Select the object
            selectObject(selection);

            // And find the corresponding row index
            int row = getRowIndex(selection);
            // Only cores and folder names can be selected. Null, a repository, or an object
            // without a row returns false.
            if (row > -1) {
                // Select the row
                selectRow(row);
                return true;
            }
        }
        return false;
    }

    /**
     * Find the repository, given a repository name.
     *
     * @param name the name of the repository.
     *
     * @return the repository with name name, or null.
     */
    private IpRepository findRepository(String name) {
        // First check it is part of the system repositories
        if ((this.systemRepositories.size() != 0) && (this.systemRepositories.containsKey(name))) {
            // A name present in both maps resolves to the system repository. A name in neither
            // gives null, and the repository row is then built with null data.
            return this.systemRepositories.get(name);
        }

        // Then check it is in the user repositories array. If not found, return null.
        if ((this.userRepositories.size() != 0) && (this.userRepositories.containsKey(name))) {
            return this.userRepositories.get(name);
        }

        // All failed, return null
        return null;
    }

    /**
     * Populate the tree table by adding all the cores from each repository.
     */
    private void populateTree() {
        // Selection mode and "show all" read the single flat source catalog. Only the normal view
        // walks the repositories one by one.
        if(this.showAllCores || this.selectionMode) {
            populateFlat();
        }else {
            populateGrouped();
        }
    }

    /**
     * Adds one top-level node per repository name. Calling it again with the same name does
     * nothing.
     */
    private void addRepositoryNode(HashMap<String,CoreTreeRow> paths, String repositoryKey) {
        // Create an entry into the library rows for the module, if there is not one created
        if (!paths.containsKey(repositoryKey)) {
            // Find the repository from the base list of repositories
            final CoreTreeRow librow = new CoreTreeRow(findRepository(repositoryKey), this.treeModel, this.viewContext);
            addRow((ExpandableDataRow) null, (ExpandableDataRow) librow);

            // Add in the arrayList
            paths.put(repositoryKey, librow);
        }
    }
    
    private void populateGrouped() {
        // Reset the counts
        this.totalCount = 0;
        this.filteredCount = 0;
        // Row index for this build. Keys are a repository name, a repository name plus taxonomy
        // path, or a bare taxonomy path when grouping only by taxonomy.
        HashMap<String, CoreTreeRow> paths = new HashMap<String, CoreTreeRow>();
        
        RepositoryCatalog rc = viewContext.getProject().getRepositoryCatalog();
        RepositoryList rl = new RepositoryList();
        // Primary repositories come before secondary ones, so their nodes are added first.
        rc.collectPrimaryRepositories(rl);
        for(IpRepository r : rl) {
            if(this.groupingBits.get(GROUP_REPOSITORY)) {
                addRepositoryNode(paths, r.getName());
            }
            // addCores adds to the running counts, which were zeroed above.
            addCores(r.itemIterator(), paths, r.getName());
        }
        rl.clear();
        rc.collectSecondaryRepositories(rl);
        for(IpRepository r : rl) {
            if(this.groupingBits.get(GROUP_REPOSITORY)) {
                addRepositoryNode(paths, r.getName());
            }
            addCores(r.itemIterator(), paths, r.getName());
        }
    }

	private void addCores(InterfaceItemIterator ii, HashMap<String,CoreTreeRow> paths, String repositoryKey) {
		// Reset the counts
		int total = 0;
		int filtered = 0;
		while(ii.hasNext()) {
			// Get interface item
			InterfaceItem iitem = new InterfaceItem(ii.nextItem());
			String name = iitem.getIpName();
			// Memory PHY helper cores are never listed: names that start with "mig" or "ddr" and
			// end with "phy", plus four exact names. && binds tighter than ||, so each prefix
			// pairs with the "phy" suffix.
			if (name.startsWith("mig") && name.endsWith("phy") || name.startsWith("ddr") && name.endsWith("phy") ||
					name.contentEquals("qdriip_phy") || name.contentEquals("rld3_phy") ||
					name.contentEquals("lpddr3_phy") || name.contentEquals("qdriv_phy")	||
					iitem.isExcludedFor(getTargetFilter())
					) {
				continue;
			}

			if (!iitem.isSelectable() || iitem.isHidden()) {
				continue;
			}

			// Filter
			if (iitem.isDeprecatedFor(getTargetFilter()) && iitem.isProtected()) {
				continue;
			}
			// With compatibleOnly, any core with non-blank status text is skipped before it is
			// counted.
			if (compatibleOnly) {
				if (StringUtils3.hasText(getDisplayName(iitem, getTargetFilter()))) {
					continue;
				}
			}
			// total counts cores that pass the checks above; filtered counts those coreFilter also
			// keeps. For example, 10 pass and coreFilter drops 3: total 10, filtered 7.
			total++;

			// Filter on extra criteria
			if (coreFilter != null && coreFilter.excludes(iitem)) {
				continue;
			}

			filtered++;
			
			// With no grouping bit set outside selection mode and "show all", cores go straight to
			// the top level.
			if (this.groupingBits.isEmpty()) {
				// Core is OK so add it to the tree.
				addRow((ExpandableDataRow) null, (ExpandableDataRow) new CoreTreeRow(iitem, this.treeModel, this.viewContext));
				continue;
			}else if (this.groupingBits.get(GROUP_TAXONOMY) && this.groupingBits.get(GROUP_REPOSITORY)) {
				// need to order by repositories as well as taxonomy
				// so get a suitable root
				// Go through the paths
				ArtifactRef paths2 = new ArtifactRef();
				CoreTreeRow parent = null;

				// Select the correct library row based on the repository, repoName is repositoryKey
				if (paths.containsKey(repositoryKey)) {
					parent = paths.get(repositoryKey);
				}
				// populateGrouped adds the repository node before calling addCores whenever
				// GROUP_REPOSITORY is set, so the node is present here.
				assert (parent != null);

				iitem.collectTaxonomies(paths2);

				if (!StringUtils3.hasElements(paths2)) {
					addRow(parent, new CoreTreeRow(iitem, this.treeModel, this.viewContext));
				} else {
					// A core with several taxonomies gets one row under each taxonomy folder.
					// Underscores become spaces before the path is used as key and label.
					for (String dp : paths2) {
						dp = dp.replace("_", " ");

						CoreTreeRow bufferRow;
						// Get the path from the arrayList if is there
						if (paths.containsKey(repositoryKey + dp)) {
							bufferRow = paths.get(repositoryKey + dp);
						} else {
							// Create the path and recuperate the last element
							bufferRow = createPath(dp, parent, repositoryKey, paths);
						}

						// Add the IP Core to that bufferRow
						if (bufferRow != null) {
							addRow(bufferRow, new CoreTreeRow(iitem, this.treeModel, this.viewContext));
						}
					}
				}
			}else if (this.groupingBits.get(GROUP_TAXONOMY)) {
				// need to order by taxonomy
				// Go through the paths
				ArtifactRef paths2 = new ArtifactRef();
				iitem.collectTaxonomies(paths2);

				// A core without taxonomy goes to the top level instead of under a folder.
				if (!StringUtils3.hasElements(paths2)) {
					addRow((ExpandableDataRow) null, (ExpandableDataRow) new CoreTreeRow(iitem, this.treeModel, this.viewContext));
				} else {
					for (String dp : paths2) {
						dp = dp.replace("_", " ");
						CoreTreeRow bufferRow;
						// Get the path from the arrayList if is there
						if (paths.containsKey(dp)) {
							// Unprefixed keys: createPath stores "/A" and "/A/B" for "A/B", so
							// this direct lookup hits only when dp starts with "/".
							bufferRow = paths.get(dp);
						} else {
							// Create the path and recuperate the last element
							bufferRow = createPath(dp, null, paths);
						}

						// Add the IP Core to that bufferRow
						if (bufferRow != null) {
							addRow(bufferRow, new CoreTreeRow(iitem, this.treeModel, this.viewContext));
						}
					}
				}
			} else {
				// need to order by repository
				// so get a suitable root
				CoreTreeRow parent = null;

				// Select the correct library row based on the repository, repoName is repositoryKey
				if (paths.containsKey(repositoryKey)) {
					parent = paths.get(repositoryKey);
				}
				// populateGrouped adds the repository node before calling addCores whenever
				// GROUP_REPOSITORY is set. If it is missing anyway, the core is not added.
				assert (parent != null);

				// Add the IP Core to that row
				if (parent != null) {
					addRow(parent, new CoreTreeRow(iitem, this.treeModel, this.viewContext));
				}
			}
		}
		// Added, not assigned, because addCores runs once per repository. populateGrouped zeroes
		// both counts first.
		this.totalCount += total;
		this.filteredCount += filtered;
	}
	
    /**
    * Populates the tree from the source catalog, either as a flat list or ordered by taxonomy.
    */
    private void populateFlat() {
        HashMap<String, CoreTreeRow> paths = new HashMap<String, CoreTreeRow>();

        InterfaceItemIterator ii = this.sourceRepository.itemIterator();
        
        // Reset the counts
        int total = 0;
        int filtered = 0;

        while (ii.hasNext()) {
            // Get interface item
            InterfaceItem iitem = new InterfaceItem(ii.nextItem());

            final String name = iitem.getIpName();
            // Memory PHY helper cores are never listed: names that start with "mig" or "ddr" and
            // end with "phy", plus the exact names below.
            if (name.startsWith("mig") && name.endsWith("phy")
            		|| name.startsWith("ddr") && name.endsWith("phy")
            		|| name.contentEquals("qdriip_phy")
            		|| name.contentEquals("rld3_phy")
            		|| name.contentEquals("lpddr3_phy")
            		|| name.contentEquals("qdriv_phy")
                    ) {
            	continue;
            }
            
            // Any true term drops the core before it is counted. && binds tighter than ||, so the
            // extra-filter test and the block-design check are each one term. Deprecated cores are
            // always dropped here. Secondary cores need showAllCores. Selection mode drops cores
            // the block design cannot add, non-instantiable cores and upgrade-only legacy cores.
            // Normal mode drops pending and refreshing cores.
            if (!iitem.isSelectable() || iitem.isHidden() || iitem.isDisabled()
                    || iitem.isInternal()
                    || (!this.showAllCores && iitem.isSecondary() && !iitem.isDeprecatedFor(getTargetFilter()))
                    || iitem.isDeprecatedFor(getTargetFilter())
                    || (this.compatibleOnly && !isCompatible(iitem) && !iitem.isDeprecatedFor(getTargetFilter()))
                    || extraFilter != null && extraFilter.test(iitem)				// excluded by the extra filter
                    || (this.viewContext instanceof BlockDesignView)
                    	&& selectionMode
                    	&& !((BlockDesignView) this.viewContext).getBlockDesign().canAdd(iitem)
                    || (selectionMode && !iitem.isInstantiable())
                    || (!selectionMode && (iitem.isPending() || iitem.isRefreshing()))
                    || (selectionMode && iitem.isUpgradeOnly() && iitem.isLegacy())) {
                continue;
            }

            total++;

            // Filter on extra criteria
            if (coreFilter != null && coreFilter.excludes(iitem)) {
                continue;
            }

            filtered++;
            // Selection mode clears the grouping bits, so it is always flat. With "show all" and
            // grouping on, cores go under taxonomy folders without repository nodes.
            if (this.isFlatList()) {
                // Core is OK so add it to the tree.
                addRow((ExpandableDataRow) null, (ExpandableDataRow) new CoreTreeRow(iitem, this.treeModel, this.viewContext));
                continue;
            }

            // Go through the paths
            ArtifactRef paths2 = new ArtifactRef();
            iitem.collectTaxonomies(paths2);
            
            // In this branch a core with no taxonomy gets no row, though it is still counted.
            for (String dp : paths2) {
                dp = dp.replace("_", " ");
                CoreTreeRow bufferRow;
                // Get the path from the arrayList if is there
                if (paths.containsKey(dp)) {
                    bufferRow = paths.get(dp);
                } else {
                    // Create the path and recuperate the last element
                    bufferRow = createPath(dp, null, paths);
                }

                // Add the IP Core to that bufferRow
                if (bufferRow != null) {
                    addRow(bufferRow, new CoreTreeRow(iitem, this.treeModel, this.viewContext));
                }
            }
        }

        // Assigned, not added: the flat view reads the one catalog in a single pass.
        this.totalCount = total;
        this.filteredCount = filtered;
    }

    /**
     * Create the path into the tree
     *
     * @param name path name
     * @param root the root element
     * @param paths the rows created so far, by path
     * @return the last CoreTreeRow element
     */
    private CoreTreeRow createPath(final String name, CoreTreeRow root, HashMap<String, CoreTreeRow> paths) {
        // An empty prefix gives keys such as "/A" and "/A/B" for the name "A/B".
        return createPath(name, root, "", paths);
    }

    /**
     * Create the path into the tree
     *
     * @param name path name
     * @param root the root element
     * @param prefix path name prefix
     * @param paths the rows created so far, by path
     * @return the last CoreTreeRow element
     */
    private CoreTreeRow createPath(final String name, CoreTreeRow root, final String prefix,
    		HashMap<String, CoreTreeRow> paths) {
        String tmpName = prefix;
        CoreTreeRow bufferRow = root;
        String delim = "/";
        // StringTokenizer skips empty segments, so "A/B", "/A/B" and "A//B" all give segments A
        // and B and the same keys. With prefix "R", "Basic/Memory" yields "R/Basic" and then
        // "R/Basic/Memory".
        final StringTokenizer st2 = new StringTokenizer(name, delim);

        while (st2.hasMoreTokens()) {
            String dirName = st2.nextToken();
            tmpName += delim + dirName;
            // Existing folder rows are reused by key, so cores sharing a path prefix share those
            // folders.
            if (paths.containsKey(tmpName)) {
                // The item is already in the tree
                bufferRow = paths.get(tmpName);
            } else {
                // The item is not already in the tree so we create and add
                // it
                CoreTreeRow row = new CoreTreeRow(new DisplayName(dirName), this.treeModel, this.viewContext);
                // Add the library to the tree
                addRow(bufferRow, row);

                // Add the row to the rows arrayList
                paths.put(tmpName, row);

                // Re-initialize the bufferRow
                bufferRow = row;
            }
        }

        // The deepest folder row, or root when the name holds no segment.
        return bufferRow;
    }

    /**
     * Return the target filter.
     *
     * @return the target filter object
     */
    protected RepositoryModel getTargetFilter() {
        // A new model on every call, and it is called several times per core during population and
        // rendering.
        return new RepositoryModel(this.viewContext.getProject().getTarget());
    }
    
    /**
     * Determines iff the supplied IP is compatible with the target filter.
     * @param ii the IP to check
     * @return true if compatible, false if not
     */
    protected boolean isCompatible(InterfaceItem ii) {
        return ii.isCompatibleWith(getTargetFilter());
    }

    /** {@inheritDoc} */
    @Override
    public void clearTree() {
        // Clears only when rows exist, so onTreeCleared is not called for an empty tree. Rows are
        // detached before the model is cleared.
        if (this.treeModel.getRowCount() > 0) {
        	this.treeModel.detachRows();
            this.treeModel.clear();
            onTreeCleared();
        }
    }

    /**
     * A task to enable or disable an IP in a repository.
     */
    public static class IpToggleTask extends BackgroundTask {

        /**
         * Constructor.
         *
         * @param context the view context
         * @param ipName the name of the IP
         * @param ipVlnv the vlnv of the IP
         * @param project the project
         * @param enable enables the IP if <code>true</code>, disables otherwise
         */
        public IpToggleTask(ViewContext context, String ipName, String ipVlnv, Project project, boolean enable) {
            super(context);
            this.ipName = ipName;
            this.ipVlnv = ipVlnv;
            this.project = project;
            this.enable = enable;
        }

        /** {@inheritDoc} */
        @Override
        public String getTitle() {
            return enable ? "Enable IP" : "Disable IP";
        }

        /** {@inheritDoc} */
        @Override
        public String getMessage() {
            return enable ? "Enabling IP (" + ipName + ")..." : "Disabling IP (" + ipName + ")...";
        }

        /** {@inheritDoc} */
        @Override
        public boolean isCancellable() {
            // Once started the toggle runs to the end; the task offers no cancel.
            return false;
        }

        /**
         * Execute this task
         */
        @Override
        public void execute() throws ui.frmwork.cmd.CommandFailedException {
            super.execute();

            // use a public cmd to enable or disable the ip
            ((DesignCommands) null).enableIpInRepo(project, ipName, ipVlnv, enable);
        }

        /** {@inheritDoc} */
        @Override
        public void setProgress(final int progress) {
            super.setProgress(progress);
        }

        private Project project;
        private final String ipName;
        private final String ipVlnv;
        private boolean enable;
    }

    /**
     * Greys cores that are incompatible with the target while incompatible cores are also shown.
     * Outside selection mode it also greys cores with status text and shows that text as the
     * tooltip.
     */
    private class CoreTreeCellRenderer extends CellRendererFactory.CellRenderer {

        public CoreTreeCellRenderer(CellRendererFactory fac) {
            super(fac);
        }

        @Override
		protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
            if (value instanceof CoreTreeRow) {
                final CoreTreeRow tableRow = (CoreTreeRow) value;
                final SelectableObject obj = tableRow.getData();
                if (obj instanceof InterfaceItem) {
                    InterfaceItem ii = (InterfaceItem) tableRow.getData();
                    // Hidden, disabled and deprecated cores are not greyed by the compatibility
                    // rule.
                    if (!isCompatibleOnly() && !isCompatible(ii)
                            && (!ii.isHidden() && !ii.isDisabled() && !ii.isDeprecatedFor(getTargetFilter()))) {
                        clearStyleRanges();
                        addStyleRange(new StyleRange(0, Color.gray));
                    }

                    // Runs after the rule above, so a core matching both gets the same grey plus
                    // the status text as tooltip.
                    if (!selectionMode && StringUtils3.hasText(getDisplayName(ii, getTargetFilter()))) {
                        clearStyleRanges();
                        addStyleRange(new StyleRange(0, Color.gray));
                        setToolTipText(getDisplayName(ii, getTargetFilter()));
                    }
                } else if ((obj instanceof DisplayName)
                            && CoreColumn.getColumns().get(column) == CoreColumn.NAME) {
                        setForeground(Color.BLACK);
                    } else if ((obj instanceof IpRepository)
                            && CoreColumn.getColumns().get(column) == CoreColumn.NAME) {
                        final IpRepository repo = (IpRepository) obj;
                        final RepositoryKind repoKind = RepositoryKind.fromType(repo.getType());
                        if (repo.isValid()) {
                            setForeground(Color.BLACK);
                        } else if (repoKind == RepositoryKind.OUTPUTREPO) {
                            setForeground(Color.GRAY);
                        } else {
                            setForeground(Color.RED);
                            setToolTipText(repo.getErrorMessage());
                        }
                        // Names found in the user map are labelled with the product name; every
                        // other repository shows as "User Repository (name)".
                        if (userRepositories.containsKey(repo.getName())) {
                            setText(AppEnvironment.getProductName() + " Repository");
                        } else {
                            setText("User Repository (" + repo.getName() + ")");
                        }
                        SwingUtils.applyLabelStyle(this);
                    }
            } else {
                // Cells whose value is not a row take their greying from the row object in column
                // 0 of the same view row.
                if (table.getValueAt(row, 0) instanceof CoreTreeRow) {
                    CoreTreeRow r =  (CoreTreeRow) table.getValueAt(row, 0);
                    boolean compatible = true;
                    if (r.isCoreRow() && r.getData() instanceof InterfaceItem) {
                        InterfaceItem ii = (InterfaceItem) r.getData();
                        if (!isCompatibleOnly() && !isCompatible(ii)
                                && (!ii.isHidden() && !ii.isDisabled() && !ii.isDeprecatedFor(getTargetFilter()))) {
                            compatible = false;
                        }

                        if (!selectionMode && StringUtils3.hasText(getDisplayName(ii, getTargetFilter()))) {
                            compatible = false;
                        }
                    }
                    if (!compatible) {
                        clearStyleRanges();
                        addStyleRange(new StyleRange(0, Color.gray));
                    }
                }
            }
        }

        /** {@inheritDoc} */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // get the regular component
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Add an incompatibility icon
            if (value instanceof CoreTreeRow) {
                if (CoreColumn.getColumns().get(column) == CoreColumn.NAME) {
                    final SelectableObject obj = ((CoreTreeRow) value).getData();
                    // The icon is set only for cores the view context can look up. Other columns
                    // clear it, because one renderer instance paints many cells.
                    if ((obj instanceof InterfaceItem) && !isCompatibleOnly() && !isCompatible((InterfaceItem) obj)
                            && (viewContext.lookup(obj) != null)) {
                        setIcon(Icons.IP_INCOMPATIBLE.getIcon());
                    }

                    if (!selectionMode && (obj instanceof InterfaceItem)
                            && StringUtils3.hasText(getDisplayName((InterfaceItem) obj, getTargetFilter()))
                            && (viewContext.lookup(obj) != null)) {
                        setIcon(Icons.IP_INCOMPATIBLE.getIcon());
                    }
                } else {
                    setIcon(null);
                }
            }

            // And return the component
            return this;
        }
    }

    private class CommandActionListener implements ActionListener {
        private CommandDescriptor gcmd;

        CommandActionListener(CommandDescriptor gcmd) {
            this.gcmd = gcmd;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The handler is looked up when clicked and run without a canExecute check. Nothing
            // happens if none is registered.
            CommandHandler h = viewContext.getCommandHandler(gcmd);
            if (h != null) {
                h.execute();
            }
        }
    }
    
    private class CoreTreeTransferHandler extends ActionTransferHandler {

        /** {@inheritDoc} */
        @Override
        protected Transferable createTransferable(JComponent c) {
            return new ActionTransferable(getSelectedObjects());
        }

        /** {@inheritDoc} */
        @Override
        public boolean canImport(TransferHandler.TransferSupport support) {
            // Every drop onto the table is refused.
            return false; // importing is not supported
        }
    }

}
