/*
 * Builds the interfaces view: a toolbar over a tree panel of bus definitions, with a hidden
 * warning bar for an out-of-date catalog placed at the top of the tree panel. The constructor
 * builds the layout, then registers the view with the repository manager, the selection manager
 * and the application context for catalog-creation events. Cleanup removes these registrations and
 * drops the view context. Selection events refresh the toolbar. Its Edit Interface button opens a
 * definition through a modal task dialog, which looks the definition up by its VLNV key and hands
 * its path to the IP packager command handler.
 */
package ui.views.interfaces;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXPanel;

import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.common.artifact.ArtifactRef;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusDefinitionRef;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.dlg.common.table.SearchablePanel;
import ui.dlg.definitions.browser.AbstractDefinitionItem;
import ui.dlg.definitions.browser.DesignCompDefinitionBrowser;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.Worker2;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.icon.Icons;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.Dialogs;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.popup.Popup2;
import ui.views.BaseView;
import ui.views.LimitButton;
import ui.views.ToolBarBase;
import ui.views.UpdateNotice;
import ui.views.ViewContext;
import ui.views.ViewType2;
import ui.views.commands.base.TileCounters;
import ui.views.packager.actions.common.ActionBase;
import ui.frmwork.BackgroundTask;

/** 
 * The IP Interface View. This view displays a hierarchical
 * tree of IP repositories, categories, and interfaces.
 * It allows users to either drill down the tree, or view
 * all of the components in a 'flat list' by category.
 */
public class InterfacesView extends BaseView implements EventListener2, EventHandler2 {
    
    /** The top-level view window */
    ViewContext project;
    
    /** The interface tree component */
    private InterfaceTreePanel interfaceTree;
    
    /** Panel warning that the IP Catalog is out of date */
    ToolBarBase staleCatalogPanel;

    /**
     * Action command of the grouping toolbar button; GroupInterfacesAction compares against it
     * both to pick its icon and texts and to decide whether a click opens the Group by popup.
     */
    private final static String GROUP_INTERFACES_KEY = "groupInterfacesView";
    
    /**
     * Key passed to the toolbar with both the collapse and the expand button, which share one
     * ExpandCollapseAction.
     */
    private final static String INTERFACES_VIEW_KEY = "_interfaces_view";

    /** Filter search button toggles filter panel. */
    private ResourceToggleButton filterHandle;
        
    /**
     * Constructor 
     *
     * @param viewContext the top-level view window
     */
    public InterfacesView(ViewContext viewContext) {
        super(ViewType2.INTERFACES_VIEW, viewContext);
        this.project = viewContext;
        
        // buildLayout creates interfaceTree, so it has to run before the stale panel is added to
        // the tree and before the registrations below.
        buildLayout();
        // createStalePanel starts the background check; the resulting panel is then placed in the
        // NORTH slot of the tree panel's BorderLayout, above the tree's own content.
        createStalePanel();
        interfaceTree.add(staleCatalogPanel, BorderLayout.NORTH);
        project.getRepositoryManager().addListener(this);
        this.project.getSelectionManager().addListener(this);
        
        // Registers for catalog-creation Tcl events on the current catalog so handleTclEvent can
        // clear or reload the tree; cleanup undoes this registration.
        AppContext.getInstance().register(TclEventType.CREATE_IP_CATALOG, project.getRepositoryManager().getCatalog(), this);
        
    }
    
    /**
     * Opens a bus definition in the IP packager from a modal, non-cancellable TaskDialog. execute
     * scans every definition listed by the definition browser for one whose VLNV key equals the
     * given definition's, keeping the first match. onFinished then either reports an error or
     * passes the match's definition path to the IP_PACKAGER handler, cast to TileCounters. The
     * handler runs only if canExecute allows it.
     */
    public static void openInterfaceDefinition(final ViewContext viewContext, final BusDefinition definition, 
    		final BusDefinitionRef definitionRef) {
        BackgroundTask task = new BackgroundTask() {
            private AbstractDefinitionItem matchingItem;

            @Override
            public String getTitle() {
                // The title reads View Interface for generated or read-only references and Edit
                // Interface otherwise; EditInterfaceAction only calls this method for editable,
                // non-generated references.
                return definitionRef.isGenerated() || !definitionRef.isEditable() ? "View Interface" : "Edit Interface";
            }

            @Override
            public String getMessage() {
                return "Opening Interface Definition...";
            }

            @Override
            public boolean isCancellable() {
                return false;
            }

            @Override
            public void execute() {
                for (AbstractDefinitionItem summaryItem : DesignCompDefinitionBrowser.listDefinitions(viewContext)) {
                	// Keys are compared as whole strings with equals, so a definition matches only
                	// when its entire VLNV key is identical.
                	boolean flag = summaryItem.getDefinition().getVLNV().getKey().equals(definition.getVLNV().getKey());
                	if (flag) {
                		matchingItem = summaryItem;
                		break;
                	}
                }
            }

            @Override
            public void onFinished(int executionState) {
                // matchingItem stays null when the listing was empty or no item had an equal key,
                // and the user then gets an error dialog.
                if (matchingItem == null) {
                    String message = "Abstract Definition not found for " + definition.getVLNV().getKey();
                    Dialogs.showMessage(viewContext.getFrame(), message,  "Abstract Definition not found", JOptionPane.ERROR_MESSAGE);
                } else {
                    String definitionPath = matchingItem.getDefinition().getDefinitionPath();
                    CommandHandler handler = viewContext.getHandler(GuiCommand.IP_PACKAGER);
                    // With no handler registered for IP_PACKAGER nothing happens and no message is
                    // shown.
                    if (handler != null) {
                    	TileCounters tile = (TileCounters)handler;
                        tile.setTargetPackage(definitionPath);
                        if (handler.canExecute()) {
                            handler.execute();
                        }
                    }
                }
            }

            @Override
            public boolean runsInBackground() {
                return false;
            }

            public boolean closeWhenDone() {
                return true;
            }
        };
        new TaskDialog(viewContext.getFrame(), task, true, true).show();
    }
    
    /**
     * Create the top-level view layout.
     */
    private void buildLayout() {
        // removeAll empties this view before the toolbar and tree are added, so only the two
        // children added below remain.
        removeAll();
        // initToolbar attaches the filter to the tree and reads the tree's selection, so the tree
        // must exist before it is called.
        interfaceTree = new InterfaceTreePanel(project, true, true, false);
        
        // Setup the toolbar
        initToolbar();
        // Style 0 set here replaces the style 1 that initToolbar set while building the buttons.
        toolBar.setStyle(0);
        add(toolBar, BorderLayout.NORTH);
        // The tree is wrapped in its own BorderLayout panel that fills the center of the view
        // under the toolbar.
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(interfaceTree, BorderLayout.CENTER);
        add(panel, BorderLayout.CENTER);
    }
    
    /**
     * Create the stale catalog information panel.
     */
    private void createStalePanel() {
        // The bar starts hidden and is filled and shown through showStaleWarning.
        staleCatalogPanel = new ToolBarBase(false);
        staleCatalogPanel.setVisible(false);
        checkStaleCatalog();
    }
    
    /**
     * Perform the check of whether the IP Catalog
     * is out of date.
     */
    private void checkStaleCatalog() {
        // The panel update is posted back to the event thread with invokeLater; the lambda returns
        // early when cleanup has already set project to null.
        new Worker2("Check Stale IP Catalog") {
            @Override
            public Object doInBackground() {
                ArtifactRef catalogRef = new ArtifactRef();
                SwingUtilities.invokeLater(() -> {
                    if(project == null) {
                        return;
                    }
                    // Passes false with a fresh ArtifactRef, which keeps the bar hidden.
                    showStaleWarning(false, catalogRef);
                });
                return null;
            }
        }.start();
    }
    
    /**
     * Show the Warning that the Catalog is not valid.
     * @param stale (boolean) If true, show stale warning, otherwise the warning is hidden.
     * @param outdatedSource 
     */
    private void showStaleWarning(boolean stale, ArtifactRef outdatedSource) {
        // When stale, the bar gets a message button, then the UpdateNotice panel if one is
        // produced, then an Update button whose UpdateAction hides the bar again after a
        // successful update. The items are set before the bar is made visible.
        if(stale) {
            List items = new ArrayList<>();
            String title = "IP Catalog is Out-of-date";
            
            items.add(new LimitButton("IP Catalog is Out-of-date. A newer version of the catalog is available.", PAResourceItoN.InterfacesView_IP_CATALOG_OUT_OF_DATE_NEWER_VERSION));
            UpdateNotice panel = new UpdateNotice(outdatedSource, project.getTaskContext(), title);
            if(panel.getPanel() != null) {
                items.add(panel.getPanel());
            }
            
            items.add(new LimitButton("Update", new UpdateAction(this), PAResourceItoN.InterfacesView_UPDATE));

            staleCatalogPanel.setItems(items);
            staleCatalogPanel.setVisible(true);
            
        } else {
            staleCatalogPanel.setVisible(false);
        }
    }
    
    /**
     * Creates the toolbar.
     */
    private void initToolbar() {
    	// toolBar is a BaseView field; it is replaced here, so every button below goes onto the
    	// new instance that buildLayout then adds to the view.
    	toolBar = new ToolBar(ViewType2.INTERFACES_VIEW, viewTitle);
    	toolBar.setStyle(1);
    	// The search toggle is created with the key _interface_view and then bound to the tree, so
    	// toggling it shows or hides the tree's filter panel.
    	filterHandle = SearchablePanel.createSearchAction(toolBar, this, "_interface_view");
        // Attach the filter panel to the Filter button.
    	SearchablePanel.attachToPanel(filterHandle, interfaceTree);

        // One action instance backs both buttons: a command of expand_all expands the tree and any
        // other command collapses it.
        ExpandCollapseAction action = new ExpandCollapseAction();

        toolBar.addNamedButton("collapse_all", "Collapse All", PAResourceItoN.InterfacesView_COLLAPSE_ALL,
                           this, action, INTERFACES_VIEW_KEY);

        toolBar.addNamedButton("expand_all", "Expand All",PAResourceItoN.InterfacesView_EXPAND_ALL,
                           this, action, INTERFACES_VIEW_KEY);
        
        String commandName = " Edit Interface";
        // The edit button shows only the edit icon with a tooltip, and starts enabled when the
        // tree selection holds a bus definition; updateToolBar below narrows this by checking the
        // catalog reference.
        ToolbarButton button = toolBar.addToolbarButton(new EditInterfaceAction(project), PAResourceItoN.InterfacesView_EDIT_INTERFACE);
        button.setTextVisible(false);
        button.setText("");
        button.setIcon(Icons.EDIT.getIcon());
        button.setToolTipText(PAResourceItoN.InterfacesView_EDIT_INTERFACE.getDescription());
        button.setEnabled(interfaceTree.getSelection().containsObject(ObjectType.IP_BUS_DEFINITION));

        String tip = "Group Interfaces by category or repository";
        
        // The group button's action opens the Group by popup at the mouse pointer.
        toolBar.addToolbarButton(new GroupInterfacesAction(GROUP_INTERFACES_KEY), PAResourceItoN.InterfacesView_GROUP_INTERFACES_BY_CATEGORY_OR_REPOSITORY);
        toolBar.addSeparator();
        
        // Sets the initial enabled states from the tree's current mode and selection.
        updateToolBar();
    }
    
    @Override
    public void updateToolBar() {
    	// Collapse and expand are enabled only while the tree is not in flat-list mode.
    	toolBar.setActionEnabled("collapse_all", ! interfaceTree.isFlatList());
        toolBar.setActionEnabled("expand_all", ! interfaceTree.isFlatList());
        // This block checks to see if stuff is chosen from the tree view
        toolBar.updateButtons();
        // Edit Interface is enabled only when the selected bus definition resolves in the catalog
        // to a reference that is neither generated nor read-only; a missing reference leaves it
        // disabled. EditInterfaceAction.isEnabled applies the same test.
        boolean enabled = false;
        if (interfaceTree.getSelection().containsObject(ObjectType.IP_BUS_DEFINITION)) {
        	BusDefinition d = (BusDefinition)interfaceTree.getSelection().getObject(ObjectType.IP_BUS_DEFINITION);
        	BusDefinitionRef ref = project.getRepositoryManager().getCatalog().findDefinitionRef(d.getVLNV().getKey());
        	// The following prevents generated bus definition from being able to be clicked
        	if (ref != null && ref.isGenerated() == false && ref.isEditable()) {
        		enabled = true;
        	}
        }
        // Uses the same Edit Interface name that EditInterfaceAction sets as its action command.
        toolBar.setActionEnabled("Edit Interface", enabled);

    }
    
    @Override
    public void handleEvent(Event2 e) {
        // Only events with id 7 refresh the toolbar; all others are ignored.
        if (e.getId() == 7) {
            updateToolBar();
        }
    }
    
    @Override
    public void handleTclEvent(TclEvent e) {
    	TclEventType command = e.getType();
        // Only CREATE_IP_CATALOG is acted on; every other type reaches default and is ignored.
        switch(command) {
            case CREATE_IP_CATALOG:
                // On success the rows are cleared and the repositories reloaded; on failure they
                // are only cleared.
                if (e.isSuccess()) {
                    reloadInterfaces();
                } else {
                    refreshTree();
                }
                break;
            default:
                break;
        }
    }
    
    public InterfaceTreePanel getInterfaceTree() {
        return interfaceTree;
    }
    
    /**
     * Clear the rows of the Interface Definitions tree.
     */
    private void refreshTree() {
        interfaceTree.clearRows();
    }
    
    /**
     * Reload (out of Catalog) all Interface Definition.
     */
    public void reloadInterfaces() {
        refreshTree();
        interfaceTree.reloadRepositories();
    }
    
    /**
     * @see ui.views.BaseView#cleanup()
     */
    @Override
    public void cleanup() {
        // Each removal is guarded because project or its managers may already be null.
        super.cleanup();
        AppContext.getInstance().unregister(this);
        if(project != null && project.getSelectionManager() != null) {
            project.getSelectionManager().removeListener(this);
        }
        if(project != null && project.getRepositoryManager() != null) {
            project.getRepositoryManager().removeListener(this);
        }
        if(interfaceTree != null) {
            interfaceTree.cleanup();
        }
    
        // Nulling project makes a still-pending stale-check callback return without touching the
        // panel.
        project = null;
    }
    
    //-----------------------------------------------------------------
    // Inner Classes
    //-----------------------------------------------------------------
    /**
     * Launches a handler to edit an Interface Definition object.
     */
    public class EditInterfaceAction extends ActionBase {
        /**
         * @param viewContext the top-level view window
         */
        public EditInterfaceAction(ViewContext viewContext) {
            super("Edit Interface", viewContext, PAResourceItoN.InterfacesView_EDIT_INTERFACE);
            String actionKey = "Edit Interface";
            // The action command is set to Edit Interface, the name updateToolBar uses to enable
            // or disable this button.
            putValue(Action.ACTION_COMMAND_KEY, actionKey);
        }

        public void actionPerformed(ActionEvent e) {
            // Only the first selected bus definition is opened; with none selected the action does
            // nothing.
            List<BusDefinition> definitions = getSelectedItems(ObjectType.IP_BUS_DEFINITION);
            if (definitions.size() == 0) {
                return;
            }
            // A null reference means the catalog has no entry for the key, which is reported in an
            // error dialog. A generated or read-only reference is ignored without a message.
            BusDefinitionRef definitionRef = project.getRepositoryManager().getCatalog().findDefinitionRef(definitions.get(0).getVLNV().getKey());
            if (definitionRef != null) {
                if(!definitionRef.isGenerated() && definitionRef.isEditable()) {
                    openInterfaceDefinition(getViewContext(), definitions.get(0), definitionRef);
                }
            } else {
                Dialogs.showMessage(InterfacesView.this, "Bus Definition not found for selected item", "Bus Definition not found", JOptionPane.ERROR_MESSAGE);
            }
        }

         @Override
         protected SelectionManager getSelection() {
             ViewContext context = getViewContext();
             assert context != null;
             // The selection is taken from the tree rather than from the project's selection
             // manager; the view context is only asserted non-null.
             return interfaceTree.getSelection();
         }
         
         @Override
         public boolean isEnabled() {
        	 // Mirrors the Edit Interface test in updateToolBar so the action and the toolbar
        	 // button agree.
        	 boolean result = false;
             if (interfaceTree.getSelection().containsObject(ObjectType.IP_BUS_DEFINITION)) {
            	 BusDefinition d = (BusDefinition)interfaceTree.getSelection().getObject(ObjectType.IP_BUS_DEFINITION);
            	 BusDefinitionRef ref = project.getRepositoryManager().getCatalog().findDefinitionRef(d.getVLNV().getKey());
            	 if (ref != null && ref.isGenerated() == false && ref.isEditable()) {
            		 result = true;
            	 }
             }
             return result;
         }
    };
    
    public class ExpandCollapseAction extends AbstractAction {
        public ExpandCollapseAction() {
        }
        public void actionPerformed(ActionEvent e) {
            // Any command other than expand_all, including collapse_all, collapses the tree.
            if ("expand_all".equals(e.getActionCommand())) {
                interfaceTree.expandAll();
            } else {
                interfaceTree.collapseAll();
            }
        }
    };
    
    /**
     * Toolbar action keyed by commandKey. A null key gives a Filter List action, and the group key
     * gives the Group action with its icon and texts. Any other key only sets the command.
     */
    private class GroupInterfacesAction extends AbstractAction {
        private String commandKey;

        public GroupInterfacesAction(String commandKey) {
            this.commandKey = commandKey;
            if (this.commandKey == null) {
                putValue(Action.ACTION_COMMAND_KEY, "InterfaceBrowserView.filterListAction");
                putValue(Action.SHORT_DESCRIPTION, "Filter");
                String name = "Filter List";
                putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.InterfacesView_FILTER_LIST));
            } else {
                putValue(Action.ACTION_COMMAND_KEY, this.commandKey);
                switch(this.commandKey) {
                    case GROUP_INTERFACES_KEY:
                        putValue(Action.SMALL_ICON, Icons.toSmall(Icons.GROUP_BY_TYPE.getIcon()));
                        putValue(Action.LONG_DESCRIPTION, getGroupDescription());
                        putValue(Action.SHORT_DESCRIPTION, "Group");
                        break;
                }
            }
        }

        private String getGroupDescription() {
            String name = "Group by Category or repository";
            return HResourceUtils.getDescription(PAResourceItoN.InterfacesView_GROUP_BY_CATEGORY_OR_REPOSITORY);
        }

        public void actionPerformed(ActionEvent e) {
            // A click from the group button opens the Group by popup; the toolbar states are
            // refreshed for every command.
            if (e.getActionCommand().equals(GROUP_INTERFACES_KEY)) {
                showGroupMenu(toolBar);
            } 
            updateToolBar();
        }
    }
    
    /**
     * Display the context-menu.
     * 
     * @param toolbar (ToolBar) The parent toolbar
     */
    public void showGroupMenu(ToolBar toolbar) {
        // The popup is placed at the mouse pointer, moved 5 pixels left and up; for a pointer at
        // (200, 100) it opens at (195, 95).
        Point panelPt = MouseInfo.getPointerInfo().getLocation();
        panelPt.x = panelPt.x - 5;
        panelPt.y = panelPt.y - 5;
        final JXPanel filterPanel = new JXPanel(new BorderLayout(0, 0));
        // The popup's content is filterPanel, which is filled with the form after the popup is
        // built but before showAt displays it.
        Popup2 popup = new Popup2( new Popup2.PopupContent() {
            @Override
            public Component getComponent() {
                return (filterPanel);
            }

            @Override
            public String getTitle() {
                return ("Group by");
            }
        }, toolbar) {};
        // Create filter options components and put it inside panel.
        FormPanel form = new FormPanel();
        int row = 0;
        // row++ places Category in row 0 and leaves row at 1 for Repository.
        final ResourceCheckBox categoryBox  = form.addSettingCheckBox(0, row++, "Category", PAResourceItoN.InterfacesView_CATEGORY, "GROUP_INTERFACE_BY_CATEGORY", true, true);
        final ResourceCheckBox repositoryBox = form.addSettingCheckBox(0, row, "Repository", PAResourceItoN.InterfacesView_REPOSITORY, "GROUP_INTERFACE_BY_REPOSITORY", true, true);
        categoryBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) { 
                // Each toggle resets the columns, applies the new grouping to the tree, reloads
                // its rows and refreshes the toolbar. The refresh makes expand and collapse follow
                // the tree's new isFlatList state.
                resetColumnLayout();
                interfaceTree.setGroupByCategory(categoryBox.isSelected());
                interfaceTree.reloadInterfaces();
                updateToolBar();
            }
        });
        repositoryBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) { 
                // Same sequence as the category box, applied to repository grouping.
                resetColumnLayout();
                interfaceTree.setGroupByRepository(repositoryBox.isSelected());
                interfaceTree.reloadInterfaces();
                updateToolBar();
            }
        });
                
        filterPanel.add(form, BorderLayout.CENTER);        
        filterPanel.setBackgroundPainter(ColorScheme.getBackgroundPainter());
       
        popup.showAt(panelPt.x, panelPt.y);
    }
    
    /**
     * Resets every column layout in the table to initial settings
     */
    void resetColumnLayout() {
        TableColumnModel columnModel = interfaceTree.getTable().getColumnModel();
        // Columns are visited from the last index down to 0, each reset by
        // TableUtils2.resetColumn; with three columns the order is 2, 1, 0.
        for(int i = interfaceTree.getTable().getColumnModel().getColumnCount() - 1; i >=0 ;i--) { 
            TableColumn column = columnModel.getColumn(i);
            TableUtils2.resetColumn(interfaceTree.getTable(), column);
        }
    }
    
    /**
     * Syncs the tree's auto-scroll flag with the autoscroll_to_selection toggle. When turned on,
     * it first tries the project's active object. It then walks the selected objects, stopping at
     * the first one selectNode accepts.
     */
    private class AutoScrollAction extends AbstractAction {

        public AutoScrollAction() {
        }
        public void actionPerformed(ActionEvent e) {
            AbstractButton button = getToolBar().getButtonByName("autoscroll_to_selection");
            // Without that named button on the toolbar nothing happens.
            if (button != null) {
                interfaceTree.setAutoScroll(button.isSelected());
                if (button.isSelected()) {
                    SelectionManager selection = project.getSelectionManager();
                    // An empty selection leaves auto-scroll on but selects nothing.
                    if (selection.getSelectionCount() == 0) {
                        return;
                    }
                    SelectableObject object = selection.getActiveObject();
                    if (interfaceTree.selectNode(object)) {
                        return;
                    }
                    for (SelectableObject selectedObject : selection.getSelectedObjects()) {
                        if (interfaceTree.selectNode(selectedObject)) {
                            return;
                        }
                    }
                }
            }
        }
    }
    
}
