/*
 * Builds the context-menu items, submenus and small dialogs for a block design canvas, and runs
 * the design edits behind them. Each factory method creates a menu item, attaches a listener that
 * usually checks checkDesignWritable first, and sets its enabled state from the current selection
 * and AppEnvironment.isBackgroundTask(). Actions that change the design mostly wrap a
 * BdTclCommands call in a BackgroundTask run through TaskDialog. Some of these open an
 * AppController command group or batch before running and close it in onFinished. The inner
 * dialogs (group cells, create hierarchy, update boundary, resources estimation) collect input and
 * issue their command when OK is pressed. State shared between calls is hierarchyBlock, coreIps
 * and lastPortName, which callers read through getters after the Runnable they passed in has run.
 */
package ui.views.systembuilder;

import com.jidesoft.popup.JidePopup;
import com.jidesoft.swing.SearchableUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import ui.AppController;
import ui.bdcmd.BdTclCommands;
import ui.bdcmd.ProjectGuard;
import ui.data.DesignObjectType;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.SelectionHolder;
import ui.data.SelectionManager;
import ui.data.common.BuildInfo;
import ui.data.common.ExecutionContext;
import ui.data.coregen.InterfaceItem;
import ui.data.coregen.IpCatalog;
import ui.data.coregen.IpDefinition;
import ui.data.coregen.IpEntry;
import ui.data.coregen.IpIterator;
import ui.data.coregen.RepositoryModel;
import ui.data.design.DesignFile;
import ui.data.model.AddressPath;
import ui.data.model.AddressSegment;
import ui.data.model.Automation;
import ui.data.model.Block;
import ui.data.model.BlockNode;
import ui.data.model.Cell;
import ui.data.model.CommentBlock;
import ui.data.model.ExternalInterface;
import ui.data.model.ExternalPort;
import ui.data.model.HierBlock;
import ui.data.model.InterfaceConnection;
import ui.data.model.NamedPortItem;
import ui.data.model.NetConnectionAutomation;
import ui.data.design.Network;
import ui.data.model.PlatformInterface;
import ui.data.model.PortDirection;
import ui.data.model.RsbBlock;
import ui.data.model.SlaveInterface;
import ui.data.model.SystemModel;
import ui.data.partition.PartitionEntry;
import ui.data.partition.PartitionIterator;
import ui.data.partition.PartitionSet;
import ui.data.partition.PartitionUtils;
import ui.dlg.catalog.IpCatalogPopup;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.dialog.DialogButtons;
import ui.dlg.interfaces.cache.InterfaceLoader;
import ui.frmwork.GuiCommand;
import ui.frmwork.Task;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.frmwork.keys.ShortcutRegistry;
import ui.icon.Icons;
import ui.menu.JideResourceMenu;
import ui.menu.ResourceCheckBoxMenuItem;
import ui.menu.ResourceMenu;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.menu.SelectionMenuBuilder;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.frmwork.AppContext;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.collection.CollectionChecks;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.list.CellTypeListBox;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.text.TextField;
import ui.views.packager.tools.IpPackagerCommand;
import ui.views.resources.estimation.ResourceEstimationTable;
import ui.views.SourceOpener;
import ui.frmwork.BackgroundTask;

/**
 * Build popup menus.
 */
public class PopupMenuItems extends SelectionMenuBuilder {
    /**
     * Hierarchy block produced by the last confirmed GroupCellsDialog. It is looked up by the
     * entered cell name under the parent cell of the grouped blocks, so it holds whatever
     * findChild returns for that name. It stays null until a grouping is confirmed and is read
     * back through getHierarchyBlock.
     */
    private HierBlock hierarchyBlock;
    /**
     * IP items picked in the catalog popup opened by addIpPopup. The list is replaced with a new
     * one on every pick, and the Runnable handed to addIpPopup runs only when it is non-empty, so
     * that Runnable can read it through getCoreIps.
     */
    private Collection<InterfaceItem> coreIps;
    /**
     * Set to the same constructor argument as appContext; the two names are used interchangeably
     * throughout.
     */
    BlockDesignView designContext;
    /**
     * Name returned by the last confirmed create-port or create-interface-port dialog. It keeps
     * its previous value when a dialog is cancelled.
     */
    private String lastPortName;

    /**
     * Title for the validation error boxes shown by the inner dialogs.
     */
    private String dialogTitle = AppEnvironment.getProductDisplayName();

    /**
     * Canvas panel the items act on. Only the three-argument constructor sets it, so with the
     * two-argument constructor it is null. Methods that pick a dialog parent fall back to
     * mainFrame in that case, but items such as Select All, Search, Add IP, Add Module and Create
     * Comment read it directly and need it to be set.
     */
    private DesignPanel schematicView;
    /** The block design window the items act in, and its frame (the parent of their dialogs). */
    private final BlockDesignView appContext;
    /**
     * Parent frame of the design window. It is used as the dialog parent whenever schematicView is
     * null, and as the TaskDialog parent for Create Hierarchy.
     */
    private final java.awt.Frame mainFrame;

    /**
     * Builds items for the given design window and selection without a canvas panel, so
     * schematicView stays null.
     */
    public PopupMenuItems(BlockDesignView designContext, Collection<SelectableObject> objs) {
        super(designContext, objs);
        this.designContext = designContext;
        this.appContext = designContext;
        this.mainFrame = designContext.getParentFrame();
    }

    /**
     * Builds items for a specific canvas panel. Use this form when any item that reads
     * schematicView directly will be built.
     */
    public PopupMenuItems(BlockDesignView designContext, DesignPanel schematicView, Collection<SelectableObject> objs) {
        super(designContext, objs);
        this.designContext = designContext;
        this.schematicView = schematicView;
        this.appContext = designContext;
        this.mainFrame = designContext.getParentFrame();
    }

    /**
     * Builds an item for a registered GuiCommand through the inherited createItem. The one-line
     * factories below delegate to it, and the command's handler decides what those items do.
     */
    private ResourceMenuItem createCommandItem(GuiCommand command) {
        return createItem(command);
    }


    /**
     * Hierarchy block from the last confirmed Group Cells dialog, or null. It is meant to be read
     * from the callback passed to groupCellsItem, which runs after the dialog has issued the
     * grouping.
     */
    public HierBlock getHierarchyBlock() {
        return hierarchyBlock;
    }

    // item creation methods

    /**
     * Build create hierarchy menu item.
     */
    public ResourceMenuItem createHierarchyItem(final SystemModel targetDesign,
                    final Cell parentScope) {
        // The item is enabled only when no background task runs and all selected blocks share one
        // parent cell. With no blocks selected, allBlocksInSameScope returns true, so the item
        // stays enabled and the dialog creates an empty hierarchy.
        ResourceMenuItem menuItem = new ResourceMenuItem("Create Hierarchy...",
                        PAResourceQtoS.SystemBuilderMenu_CREATE_HIERARCHY);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // When the design is not writable the click does nothing more. Every editing
                // action below begins with this same guard.
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                PopupMenuItems.this.createHierarchy(targetDesign, parentScope);
            }
        });
        menuItem
                        .setEnabled(!AppEnvironment.isBackgroundTask() && allBlocksInSameScope());

        return menuItem;
    }

    /**
     * Walks the selected blocks and compares each parent cell with the previous one. For example,
     * blocks A and B in cell X followed by C in cell Y return false at C. An empty selection
     * returns true, which differs from canGroupCells.
     */
    private boolean allBlocksInSameScope() {
        Collection blocks = selectedBlocks();
        Cell parentScope = null;
        for (Object o : blocks) {
            BlockNode block = (BlockNode) o;

            Cell blkScope = block.getParentCell();
            if (parentScope != null && !parentScope.equals(blkScope)) {
                return false;
            }
            parentScope = blkScope;

        }
        return true;
    }

    /**
     * Selected plain blocks and hierarchy blocks, collected through the inherited selection
     * manager in a single call.
     */
    private Collection<SelectableObject> selectedBlocks() {
        ResourceBackedObject[] descriptors = { DesignObjectType.RSB_BLOCK,
            DesignObjectType.RSB_HIERBLOCK };
        SelectionManager aSelMgr = appContext.getSelectionManager();
        return aSelMgr.getSelected(descriptors);
    }

    /**
     * Build group cells menu item.
     */
    public ResourceMenuItem groupCellsItem(final Runnable callback) {
        // Enabled whenever canGroupCells holds, meaning at least one block is selected and all of
        // them share a scope. There is no background-task check here.
        ResourceMenuItem menuItem = new ResourceMenuItem("Group Cells...",
                        PAResourceQtoS.SystemBuilderMenu_GROUP_CELLS);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                // The callback is passed on and runs only after the Group Cells dialog is
                // confirmed.
                PopupMenuItems.this.groupCells(callback);
            }
        });
        menuItem.setEnabled(canGroupCells());

        return menuItem;
    }

    /**
     * Build select all menu item.
     */
    protected ResourceMenuItem selectAllItem(final ActionListener listener) {
        // The action command "selectall" lets a listener shared with other items tell this one
        // apart. The same key is used to look up the shortcut, so the accelerator shown matches
        // the registered one.
        ResourceMenuItem menuItem = new ResourceMenuItem("Select All",
                        Icons.SELECT_ALL,
                        PAResourceQtoS.SystemBuilderMenu_SELECT_ALL);
        menuItem.setActionCommand("selectall");
        menuItem.addActionListener(listener);

        // get shortcut key and apply to menu item
        KeyStroke accelerator = ShortcutRegistry.getInstance().getKeyStroke("selectall");
        if (accelerator != null) {
            menuItem.setAccelerator(accelerator);
        }

        // Disabled on an empty canvas. This reads schematicView, so the three-argument constructor
        // is required.
        menuItem.setEnabled(!schematicView.isEmpty());

        return menuItem;
    }

    /**
     * Build ungroup hierarchy menu item.
     */
    public ResourceMenuItem ungroupHierarchyItem() {
        // Enabled when at least one selected hierarchy block is not read-only and no background
        // task runs. The action later checks that every selected block is editable.
        ResourceMenuItem menuItem = new ResourceMenuItem("Ungroup Hierarchy",
                        PAResourceQtoS.SystemBuilderMenu_UNGROUP_HIERARCHY);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                PopupMenuItems.this.ungroupHierarchy();
            }
        });
        menuItem.setEnabled(canUngroupHierarchy() && !AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build open IP example menu item.
     */
    public ResourceMenuItem openIpExampleItem() {
        // When the design has an IP example design, the item is wired to that command's handler
        // directly, and its enabled flag, visibility and label are read from the handler at build
        // time. Otherwise the generic command item is used.
        if (designContext.getDesign().hasIpExampleDesign()) {
            ResourceMenuItem menuItem =
                            new ResourceMenuItem(GuiCommand.OPEN_IP_EXAMPLE_DESIGN);

            CommandHandler handler =
                            appContext.getCommand(GuiCommand.OPEN_IP_EXAMPLE_DESIGN);
            menuItem.addActionListener(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        handler.execute();
                    }
                });
            menuItem.setEnabled(handler.canExecute());
            menuItem.setVisible(handler.isVisibleForAll());
            // A label supplied by the handler replaces the default command text; a null label
            // keeps it.
            if (handler.getLabel() != null) {
                menuItem.setText(handler.getLabel());
            }
            return menuItem;
        }
        else {
            return createCommandItem(GuiCommand.OPEN_IP_EXAMPLE_DESIGN);
        }
    }

    /**
     * Build start connection mode menu item.
     */
    public ResourceMenuItem startConnectionModeItem(final Runnable callback) {
        // The action runs the caller's callback only for a writable design, and the item is
        // disabled while a background task runs.
        ResourceMenuItem menuItem = new ResourceMenuItem("Start Connection Mode",
                        PAResourceQtoS.SystemBuilderMenu_START_CONNECTION_MODE);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                callback.run();
            }
        });

        menuItem.setEnabled(!AppEnvironment.isBackgroundTask());
        // The shortcut comes from the same registry key that DesignPanel binds for connection
        // mode, so the menu shows the key that actually toggles the mode.
        KeyStroke accelerator = ShortcutRegistry.getInstance().getKeyStroke(DesignPanel.CONNECTION_MODE_ACTION);
        if (accelerator != null) {
            menuItem.setAccelerator(accelerator);
        }
        return menuItem;
    }

    /**
     * Build end connection mode menu item.
     */
    public ResourceMenuItem endConnectionModeItem(final Runnable callback) {
        // Leaving connection mode is not gated: there is no writable or background check, and the
        // callback runs on every click.
        ResourceMenuItem menuItem = new ResourceMenuItem("End Connection Mode",
                        PAResourceQtoS.SystemBuilderMenu_END_CONNECTION_MODE);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                callback.run();
            }
        });

        return menuItem;
    }

    /**
     * Build mark debug menu item.
     */
    public ResourceMenuItem markDebugItem() {
        ResourceMenuItem menuItem;
        // The build-mode flag picks the label, "Debug" or "Mark Debug". It is also captured and
        // passed to both canMarkDebug and applyDebugMarks, so the enabled test and the action use
        // the same mode.
        final boolean debug = BuildInfo.isDebugMode();

        if (debug) {
            menuItem = new ResourceMenuItem("Debug",
                            PAResourceQtoS.SystemBuilderMenu_DEBUG);
        }
        else {
            menuItem = new ResourceMenuItem("Mark Debug", Icons.DEBUG_GREEN,
                            PAResourceQtoS.SystemBuilderMenu_MARK_DEBUG);
        }

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                PopupMenuItems.this.applyDebugMarks(debug);
            }
        });
        menuItem.setEnabled(canMarkDebug(debug) && !AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build mark simulation menu item.
     */
    public ResourceMenuItem markSimulationItem() {
        String text = "Always show this transaction in simulation waveform view";
        // Enabled only when every selected interface connection can take the simulation mark and
        // none has it yet, with no background task running; see canMarkSimulation.
        ResourceMenuItem menuItem = new ResourceMenuItem("Mark Simulation",
                        PAResourceQtoS.SystemBuilderMenu_ALWAYS_SHOW_THIS_TRANSACTION_IN_SIMULATION);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                PopupMenuItems.this.applyMarkSimulation();
            }
        });
        menuItem.setEnabled(canMarkSimulation() && !AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    public ResourceMenuItem showResourcesEstimationItem() {
        // The selected plain blocks are captured when the menu is built, and the dialog later uses
        // that snapshot rather than the selection at click time. With no plain blocks selected,
        // the item is hidden rather than disabled.
        Collection<SelectableObject> blockList = appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_BLOCK);

        String text = "Show Resources Estimation for selected Blocks";
        ResourceMenuItem menuItem = new ResourceMenuItem("Show Resources Estimation...",
                        PAResourceQtoS.SystemBuilderMenu_ALWAYS_SHOW_THIS_TRANSACTION_IN_SIMULATION);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ResourcesEstimationDialog resourcesEstimationDialog = new ResourcesEstimationDialog(blockList);
                resourcesEstimationDialog.showDialog();
            }
        });

        menuItem.setVisible(!blockList.isEmpty());
        menuItem.setEnabled(!AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build toggle trace menu item.
     */
    public ResourceMenuItem toggleTraceItem() {
        // Toggling runs directly in toggleTrace, with no background task, on all selected
        // interface connections.
        ResourceMenuItem menuItem = new ResourceMenuItem("Toggle Trace",
                        PAResourceQtoS.SystemBuilderMenu_TOGGLE_TRACE);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                PopupMenuItems.this.toggleTrace();
            }
        });

        menuItem.setEnabled(hasInterfaceConnections() && !AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build set HDL attribute menu item.
     */
    public ResourceMenuItem setConnectionAttributeItem() {
        ResourceMenuItem menuItem = new ResourceMenuItem("Set Connection Attribute...",
                        PAResourceQtoS.SystemBuilderMenu_SET_CONNECTION_ATTRIBUTE);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Returns without doing anything when the design is a duplicate partition, before
                // the writable check runs.
                if (designContext.isDuplicatePartition()) {
                    return;
                }
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                PopupMenuItems.this.setHdlAttribute();
            }
        });

        menuItem.setEnabled(hasInterfaceConnections() && !AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build make system interface menu item.
     */
    public ResourceMenuItem makeSystemInterfaceItem() {
        // Enabled when collectConnectablePorts finds at least one qualifying port or interface;
        // the action passes that same list to makeInterface.
        ResourceMenuItem menuItem = new ResourceMenuItem("Make System Interface",
                        PAResourceQtoS.SystemBuilderMenu_MAKE_SYSTEM_INTERFACE);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                PopupMenuItems.this.makeInterfaceFromPorts();
            }
        });

        menuItem.setEnabled(collectConnectablePorts().size() > 0 &&
                        !AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build connect to system interface menu item.
     */
    public ResourceMenuItem connectSystemInterfaceItem() {
        // See canConnectToInterface: exactly two objects must be selected, and both must be block
        // ports or both block interfaces.
        ResourceMenuItem menuItem = new ResourceMenuItem("Connect to System Interface",
                        PAResourceQtoS.SystemBuilderMenu_CONNECT_TO_SYSTEM_INTERFACE);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                PopupMenuItems.this.connectToInterface();
            }
        });

        menuItem.setEnabled(canConnectToInterface() && !AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build clear debug menu item.
     */
    public ResourceMenuItem clearDebugItem() {
        ResourceMenuItem menuItem;
        // Mirrors markDebugItem. The build-mode flag selects "Clear Debug" or "Unmark Debug" and
        // is forwarded to canClearDebug and removeDebugMarks.
        final boolean debug = BuildInfo.isDebugMode();

        if (debug) {
            menuItem = new ResourceMenuItem("Clear Debug",
                            PAResourceQtoS.SystemBuilderMenu_CLEAR_DEBUG);
        }
        else {
            menuItem = new ResourceMenuItem("Unmark Debug",
                            PAResourceQtoS.SystemBuilderMenu_UNMARK_DEBUG);
        }

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                PopupMenuItems.this.removeDebugMarks(debug);
            }
        });
        menuItem.setEnabled(canClearDebug(debug) && !AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build clear simulation menu item.
     */
    public ResourceMenuItem clearSimulationItem() {
        BuildInfo.isDebugMode();

        String text = "Do not display transaction automatically in simulation waveform view";
        // Enabled when at least one selected interface connection carries the simulation mark.
        ResourceMenuItem menuItem = new ResourceMenuItem("Clear Simulation",
                        PAResourceQtoS.SystemBuilderMenu_DO_NOT_DISPLAY_TRANSACTION_AUTOMATICALLY);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                PopupMenuItems.this.removeMarkSimulation();
            }
        });
        menuItem.setEnabled(canClearSimulation() && !AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build create partition def menu item.
     */
    public ResourceMenuItem createPartitionDefinitionItem() {
        // The partition, team design, container and reconfigurable module items are plain command
        // items; their behavior comes from the registered handlers.
        return createCommandItem(GuiCommand.CREATE_PARTITION_DEFINITION);
    }

    /**
     * Build create team bd menu item.
     */
    public ResourceMenuItem createTeamBdItem() {
        return createCommandItem(GuiCommand.CREATE_TEAM_BD);
    }

    /**
     * Build create block container menu item.
     */
    public ResourceMenuItem createBlockContainerItem() {
        return createCommandItem(GuiCommand.CREATE_BLOCK_CONTAINER);
    }

    /**
     * Build create reconfigurable module menu item.
     */
    public ResourceMenuItem createReconfigModuleItem() {
        return createCommandItem(GuiCommand.CREATE_RECONFIG_MODULE);
    }

    /**
     * Build source menu.
     */
    public ResourceMenu openSourceMenu() {
        // Lists the design files that are sources of the one selected hierarchy block. With zero
        // or several hierarchy blocks selected, the submenu is disabled and empty. The cast to
        // ArrayList relies on getSelectedOfType returning an ArrayList, which other methods here
        // also assume.
        Collection hierBlockList = appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_HIERBLOCK);

        ResourceMenu menu = new ResourceMenu("Open Source...",
                        PAResourceQtoS.SystemBuilderMenu_OPEN_SOURCE);
        menu.setEnabled(hierBlockList.size() == 1 && !AppEnvironment.isBackgroundTask());
        if (hierBlockList.size() == 1) {
            ArrayList menuItems = new ArrayList();

            HierBlock hierBlock = (HierBlock) ((ArrayList) hierBlockList).get(0);
            // one item per design file that is a source of the selected hierarchy block
            for (final DesignFile design : appContext.getProject().getSourceManager().getDesignFiles()) {
                // Matching is by exact file name against the block's source name list, so a file
                // appears only when its name is listed there.
                if (hierBlock.getSourceNames().contains(design.getName())) {
                    ResourceMenuItem item = new ResourceMenuItem(design.getName(), (HResource) null);
                    item.addActionListener(new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The design file is captured per item, so each entry opens its own
                            // file in the workspace.
                            SourceOpener.open(appContext.getWorkspace(), design);
                        }
                    });
                    menuItems.add(item);
                }
            }
            menu.addItemList(menuItems);
        }
        return menu;
    }

    /**
     * Build update boundary of sources menu item.
     */
    public ResourceMenuItem updateBoundaryItem() {
        // Enabled only when variant boundaries are supported, a selected hierarchy block has
        // variant sources (see canCreateHierarchy), exactly one hierarchy block is selected, and
        // no background task runs. The action has no writable check.
        ResourceMenuItem menuItem = new ResourceMenuItem("Update Boundary of Sources...",
                        PAResourceQtoS.SystemBuilderMenu_UPDATE_BOUNDARY_OF_SOURCES);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                PopupMenuItems.this.syncVariantBoundary();
            }
        });
        Collection hierBlockList = appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_HIERBLOCK);

        menuItem.setEnabled(canCreateHierarchy() && (hierBlockList.size() == 1) &&
                        !AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build add reconfigurable module menu item.
     */
    public ResourceMenuItem addReconfigurableModuleItem() {
        return createCommandItem(GuiCommand.ADD_RECONFIGURABLE_MODULE);
    }

    /**
     * Build elf file association menu item.
     */
    public ResourceMenuItem elfFileAssociationItem() {
        return createCommandItem(GuiCommand.ELF_FILE_ASSOCIATION);
    }

    /**
     * Build make connection menu item.
     */
    public ResourceMenuItem makeConnectionItem() {
        return createCommandItem(GuiCommand.MAKE_CONNECTION);
    }

    /**
     * Build auto-connect ports menu item.
     */
    public ResourceMenuItem autoConnectPortsItem() {
        return createCommandItem(GuiCommand.AUTO_CONNECT_PORTS);
    }

    /**
     * Build go to source menu item.
     */
    public ResourceMenuItem gotoSourceItem() {
        return createCommandItem(GuiCommand.GOTO_SOURCE);
    }

    /**
     * Build create comment menu item.
     */
    public ResourceMenuItem createCommentItem(final Runnable runnable) {
        // Before running the callback, the action also checks that the current canvas scope is
        // editable for "add comment", using the window frame as the parent of any message.
        ResourceMenuItem menuItem = new ResourceMenuItem("Create Comment",
                        PAResourceQtoS.SystemBuilderMenu_CREATE_COMMENT);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                if (PopupMenuItems.this.designContext.checkBlockEditable(schematicView.getCurrentScope(),
                                "add comment", appContext.getParentFrame())) {
                    runnable.run();
                }
            }
        });
        // The item is enabled when at most one block, hierarchy block, pin or external
        // port/interface is selected. For example, an empty selection or one block enables it,
        // while two ports disable it.
        ResourceBackedObject[] descriptors = { DesignObjectType.RSB_BLOCK,
            DesignObjectType.RSB_HIERBLOCK, DesignObjectType.RSB_BLOCK_INTERFACE,
            DesignObjectType.RSB_BLOCK_PORT, DesignObjectType.RSB_EXTERNAL_INTERFACE,
            DesignObjectType.RSB_EXTERNAL_PORT };
        SelectionManager selectionManager = designContext.getSelectionManager();
        Collection objectList = selectionManager.getSelected(descriptors);
        menuItem.setEnabled((objectList.size() <= 1) && !AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build edit comment menu item.
     */
    public ResourceMenuItem editCommentItem(final Runnable runnable) {
        // The edit, increase-size and decrease-size items share one pattern: a writable check,
        // then the caller's callback, disabled during background tasks.
        ResourceMenuItem menuItem = new ResourceMenuItem("Edit Comment",
                        PAResourceQtoS.SystemBuilderMenu_EDIT_COMMENT);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                runnable.run();
            }
        });
        menuItem.setEnabled(!AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build comment increase size menu item.
     */
    public ResourceMenuItem increaseSizeItem(final Runnable runnable) {
        ResourceMenuItem menuItem = new ResourceMenuItem("Increase Size",
                        PAResourceQtoS.SystemBuilderMenu_INCREASE_SIZE);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                runnable.run();
            }
        });
        menuItem.setEnabled(!AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build comment decrease size menu item.
     */
    public ResourceMenuItem decreaseSizeItem(final Runnable runnable) {
        ResourceMenuItem menuItem = new ResourceMenuItem("Decrease Size",
                        PAResourceQtoS.SystemBuilderMenu_DECREASE_SIZE);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                runnable.run();
            }
        });
        menuItem.setEnabled(!AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build association comment menu item.
     */
    public ResourceMenuItem associateCommentItem(final Runnable runnable) {
        ResourceMenuItem menuItem = new ResourceMenuItem("Associate Comment",
                        PAResourceQtoS.SystemBuilderMenu_ASSOCIATE_COMMENT);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                runnable.run();
            }
        });

        // enabled if there is an anchor object and at least one selected
        // comment block is not already associated with it
        SelectableObject selObj = schematicView.getSelectionTracker().getAnchorObject();
        boolean canAssociate = false;
        if (selObj != null) {
            for (Object o4 : designContext.getSelectionManager().getSelectedOfType(
                            DesignObjectType.RSB_COMMENT_BLOCK)) {
                CommentBlock commentBlock = (CommentBlock) o4;
                // Comments whose associated object is null also count, because equals against null
                // is false.
                if (!selObj.equals(commentBlock.getAssociatedObject())) {
                    canAssociate = true;
                    break;
                }
            }
        }
        menuItem.setEnabled(canAssociate && !AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build dissociate comment menu item.
     */
    public ResourceMenuItem dissociateCommentItem(final Runnable runnable) {
        // Enabled if any selected comment block is attached to something, so an all-free selection
        // disables it.
        ResourceMenuItem menuItem = new ResourceMenuItem("Dissociate Comment",
                        PAResourceQtoS.SystemBuilderMenu_DISSOCIATE_COMMENT);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                runnable.run();
            }
        });

        boolean hasAssociatedComments = false;
        for (SelectableObject obj1 : designContext.getSelectionManager().getSelectedOfType(
                        DesignObjectType.RSB_COMMENT_BLOCK)) {
            if (((CommentBlock) obj1).getAssociatedObject() != null) {
                hasAssociatedComments = true;
                break;
            }
        }
        menuItem.setEnabled(hasAssociatedComments && !AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build format comment menu item.
     */
    public ResourceMenuItem formatCommentItem(final DesignPanel panel, final CommentBlock comment) {
        // The panel and comment are fixed when the menu is built, and the dialog formats that
        // comment on that panel.
        ResourceMenuItem menuItem = new ResourceMenuItem("Format Comment...",
                        PAResourceQtoS.SystemBuilderMenu_FORMAT_COMMENT);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                CommentFormatDialog dialog = new CommentFormatDialog(panel, comment);
                dialog.showDialog();
            }
        });
        menuItem.setEnabled(!AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build show driver pin menu item.
     */
    public ResourceMenuItem showDriverPinItem() {
        // Enabled when the primary selection is a net or an interface connection and no background
        // task runs. Any other primary selection, or none, disables it.
        ResourceMenuItem menuItem = new ResourceMenuItem("Show Driver Pin",
                        PAResourceQtoS.SystemBuilderMenu_SHOW_DRIVER_PIN);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                PopupMenuItems.this.showDriverPin();
            }
        });

        SelectableObject selectedObj = designContext.getSelectionManager().getPrimarySelection();
        boolean canShow = (selectedObj != null) &&
                        ((selectedObj instanceof NetConnectionAutomation) ||
                        ((selectedObj instanceof InterfaceConnection)));
        menuItem.setEnabled(canShow && !AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Finds the driver of the selected net or interface connection and selects it. When the
     * current panel cannot show it, the view of the hierarchy block containing it is opened and
     * scrolled once ready. A null driver leaves the selection unchanged.
     */
    private void showDriverPin() {
        // select the driver of the selected net or connection; if the current
        // view cannot show it, open the view of the hierarchy block holding it.
        Automation selectedItem = null;
        SelectableObject selectedObj = designContext.getSelectionManager().getPrimarySelection();
        if (selectedObj instanceof NetConnectionAutomation) {
            selectedItem = ((NetConnectionAutomation) selectedObj).getDriver();
        }
        else if (selectedObj instanceof InterfaceConnection) {
            selectedItem = ((InterfaceConnection) selectedObj).getDriver();
        }

        if (selectedItem != null) {
            // The menu builder passes itself as the source of the selection change.
            designContext.getSelectionManager().select((SelectableObject) selectedItem, this);
            if (schematicView.containsSelection()) {
                schematicView.scrollToSelection();
            }
            else {
                // get the hier block that contains the source of the selection
                HierBlock srcBlock = designContext.getDesign().findContainingHierBlock((SelectableObject) selectedItem);
                if (srcBlock != null) {
                    // open the schematic view for the source
                    DesignPanel srcView = designContext.getDiagramPanel().openView(srcBlock);
                    // The driver is selected again after the new view is opened, so the selection
                    // is set while that view exists.
                    designContext.getSelectionManager().select((SelectableObject) selectedItem, this);

                    // show the selection once the opened view is ready
                    SwingUtilities.invokeLater(() -> {
                    if (srcView != null) {
                        srcView.scrollToSelection();
                    }
                });
                }
            }
        }
    }

    /**
     * Apply debug marks to the selection.
     */
    private void applyDebugMarks(final boolean debug) {
        // Selected nets and interface connections are the direct targets. Selected block pins are
        // added only when they have no net and are not inputs, because a net is created for them
        // during the task.
        ArrayList debugItems = appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_NET);
        final ArrayList interfaceConns =
                        appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_INTERFACE_CONN);

        // unconnected output pins get a net created for them, and the debug
        // attribute is applied on that net
        final ArrayList unconnectedPins = new ArrayList();
        // For example, an unconnected output pin is added, an unconnected input pin is skipped,
        // and a connected output pin is skipped because its net would be selected on its own.
        ArrayList ports = appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_BLOCK_PORT);
        for (Object o : ports) {
            NamedPortItem p = (NamedPortItem) o;
            if (null == p.getNet() && !p.getDirection().equals(PortDirection.INPUT)) {
                unconnectedPins.add(p);
            }
        }
        // Any Block in this list gets a net created through createNetForInterfacePin, and the
        // resulting connection joins interfaceConns, mirroring the pin handling above.
        final ArrayList unconnectedIntfPins = new ArrayList();

        // warn the user if any selected item is part of an IP
        ArrayList allSelectedItems = new ArrayList();
        allSelectedItems.addAll(debugItems);
        allSelectedItems.addAll(interfaceConns);
        allSelectedItems.addAll(unconnectedPins);
        allSelectedItems.addAll(unconnectedIntfPins);
        for (Object o1 : allSelectedItems) {
            SelectableObject obj = (SelectableObject) o1;
            if (designContext.getDesign().isPartOfIp(obj)) {
                // The message reads, for example, "Unable to apply debug attribute to <type>
                // '<name>' as it is part of an IP." in debug mode, and "Unable to mark debug
                // <type> '<name>' ..." otherwise.
                StringBuilder msg = debug ?
                                new StringBuilder().append("Unable to apply ").append("debug attribute to ") :
                                new StringBuilder().append("Unable to mark debug ");
                msg.append(obj.getObjectType().getName()).append(" '").append(obj.
                                        getName());
                msg.append(debug ? "' as it is part of an IP." : "' as it is part of an IP.");

                Dialogs.showMessage(appContext.getParentFrame(), msg.toString(), (debug ? "Debug" : "Mark Debug"),
                                JOptionPane.WARNING_MESSAGE);
                return;
            }

            // when enabling the debug, check if only valid object types of the objects can have debug
            StringBuilder msg = new StringBuilder();
            if (debug && obj instanceof Automation &&
                            !((Automation) obj).canMarkDebug(msg)) {
                Dialogs.showMessage(appContext.getParentFrame(), msg.toString(), "Invalid Debug", JOptionPane.WARNING_MESSAGE);
                return;
            }

        }
        // create a background task

        BackgroundTask task = new BackgroundTask(designContext.getWorkspace()) {

            @Override
            public String getTitle() {
                return debug ? "Debug" : "Mark Debug";
            }

            @Override
            public String getMessage() {
                return "Setting property";
            }

            @Override
            public void execute() throws ui.frmwork.cmd.CommandFailedException {
                super.execute();

                // A command group is opened when more than one kind of command will be issued:
                // both nets and connections, or any pin needing a new net. For example, three nets
                // alone give one setDebug call and no group, while one net plus one connection
                // give two calls inside a group.
                if ((debugItems.size() > 0 && interfaceConns.size() > 0) ||
                                unconnectedPins.size() > 0 ||
                                unconnectedIntfPins.size() > 0) {
                    AppController.getInstance().startCommandGroup();
                }

                // Nets are created before setDebug runs, and each new net is appended to
                // debugItems, so the single setDebug call below also covers the former pins.
                Iterator i = unconnectedPins.iterator();
                while (i.hasNext()) {
                    NamedPortItem p = (NamedPortItem) i.next();
                    BdTclCommands.createNetForPin(appContext.getProject(),
                                    designContext.getDesign(), p);
                    debugItems.add(p.getNet());
                }

                // create nets for the interface port pins
                i = unconnectedIntfPins.iterator();
                while (i.hasNext()) {
                    Block p = (Block) i.next();
                    BdTclCommands.createNetForInterfacePin(appContext.getProject(),
                                    designContext.getDesign(), p);
                    interfaceConns.add(p.getConnection());
                }

                // The third argument true applies the mark; removeDebugMarks passes false. The
                // last argument carries the build-mode flag.
                if (debugItems.size() > 0) {
                    BdTclCommands.setDebug(appContext.getProject(),
                                    designContext.getDesign(), debugItems, true, debug);
                }
                if (interfaceConns.size() > 0) {
                    BdTclCommands.setIntfDebug(appContext.getProject(),
                                    designContext.getDesign(), interfaceConns, true, debug);
                }
            }

            // The group test is repeated here to close the group. It stays balanced because
            // debugItems and interfaceConns only grow when a pin list is non-empty, and a
            // non-empty pin list already makes the test true at both points.
            @Override
            public void onFinished(int successFailureOrTerminated) {
                super.onFinished(successFailureOrTerminated);

                if ((debugItems.size() > 0 && interfaceConns.size() > 0) ||
                                unconnectedPins.size() > 0 ||
                                unconnectedIntfPins.size() > 0) {
                    AppController.getInstance().endCommandGroup();
                }
            }
        };
        new TaskDialog(schematicView, task).runTask();
    }

    /**
     * Remove debug marks from the selection.
     */
    private void removeDebugMarks(final boolean debug) {
        // Unlike applyDebugMarks, this has no IP check and no pin handling: only selected nets and
        // interface connections get the mark cleared, with false as the apply flag.
        ArrayList debugItems = appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_NET);
        final ArrayList interfaceConns =
                        appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_INTERFACE_CONN);

        // create a background task
        BackgroundTask task = new BackgroundTask() {

            @Override
            public String getTitle() {
                return debug ? "Clear Debug" : "Unmark Debug";
            }

            @Override
            public String getMessage() {
                return "Setting property";
            }

            @Override
            public void execute() throws ui.frmwork.cmd.CommandFailedException {
                super.execute();

                if (debugItems.size() > 0) {
                    BdTclCommands.setDebug(appContext.getProject(),
                                    designContext.getDesign(), debugItems, false, debug);
                }
                if (interfaceConns.size() > 0) {
                    BdTclCommands.setIntfDebug(appContext.getProject(),
                                    designContext.getDesign(), interfaceConns, false, debug);
                }
            }
        };
        new TaskDialog(schematicView, task).runTask();
    }

    /**
     * Apply mark sim marks to the selection.
     */
    private void applyMarkSimulation() {
        // Each selected interface connection is checked before the task starts. The first one that
        // is part of an IP, or that canMarkSimulation rejects, stops the action with a warning and
        // no command is sent.
        ArrayList interfaceConns =
                        appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_INTERFACE_CONN);

        for (Object o1 : interfaceConns) {
            SelectableObject obj = (SelectableObject) o1;
            if (designContext.getDesign().isPartOfIp(obj)) {
                StringBuilder msg = new StringBuilder().
                                append("Unable to apply MARK_SIM attribute to ").
                                append(obj.getObjectType().getName()).append(" '").append(obj.
                                        getName()).append("' as it is part of an IP.");
                Dialogs.showMessage(appContext.getParentFrame(), msg.toString(), "Mark Simulation",
                                JOptionPane.WARNING_MESSAGE);
                return;
            }
            StringBuilder msg = new StringBuilder();
            // The cast assumes every selected interface connection is an Automation.
            // canMarkSimulation writes the reason into msg, and that text becomes the warning.
            if (!((Automation) obj).canMarkSimulation(msg)) {
                Dialogs.showMessage(appContext.getParentFrame(), msg.toString(), "Invalid Mark Simulation",
                                JOptionPane.WARNING_MESSAGE);
                return;
            }

        }

        // create a background task
        BackgroundTask task = new BackgroundTask(designContext.getWorkspace()) {

            @Override
            public String getTitle() {
                return "Mark Simulation";
            }

            @Override
            public String getMessage() {
                return "Setting property";
            }

            @Override
            public void execute() throws ui.frmwork.cmd.CommandFailedException {
                super.execute();
                // One command sets the simulation attribute on all selected connections; true adds
                // it.
                BdTclCommands.setSimAttribute(appContext.getProject(),
                                designContext.getDesign(), interfaceConns, true);
            }
        };
        new TaskDialog(schematicView, task).runTask();
    }

    /**
     * Remove mark simulation marks from the selection.
     */
    private void removeMarkSimulation() {
        // Clears the attribute on all selected interface connections with false, and performs no
        // validation first.
        final ArrayList interfaceConns =
                        appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_INTERFACE_CONN);

        // create a background task
        BackgroundTask task = new BackgroundTask() {

            @Override
            public String getTitle() {
                return "Clear Simulation";
            }

            @Override
            public String getMessage() {
                return "Setting property";
            }

            @Override
            public void execute() throws ui.frmwork.cmd.CommandFailedException {
                super.execute();
                BdTclCommands.setSimAttribute(appContext.getProject(),
                                designContext.getDesign(), interfaceConns, false);
            }
        };
        new TaskDialog(schematicView, task).runTask();
    }

    /**
     * Runs only with exactly one hierarchy block selected. The dialog must be closed before
     * isConfirmed is read; the chosen source and the selection list are then handed to
     * syncVariants in a background task.
     */
    private void syncVariantBoundary() {
        final Collection hierBlocks = appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_HIERBLOCK);
        if (hierBlocks.size() != 1) {
            return;
        }
        final HierBlock hierBlock = (HierBlock) ((ArrayList) hierBlocks).get(0);

        UpdateBoundaryDialog updateDialog = new UpdateBoundaryDialog(schematicView, hierBlock);
        updateDialog.showDialog();

        // if user clicked OK, perform update of boundary
        if (updateDialog.isConfirmed()) {
            // The source is read from the combo after the dialog closes and is captured for the
            // task.
            final String boundarySource = updateDialog.getSelectedSource();
            BackgroundTask task = new BackgroundTask() {
                @Override
                public String getTitle() {
                    return "Sync variant boundaries";
                }

                @Override
                public String getMessage() {
                    return "Syncing variant boundaries";
                }

                @Override
                public void execute() throws ui.frmwork.cmd.CommandFailedException {
                    super.execute();
                    BdTclCommands.syncVariants(appContext.getProject(),
                                    designContext.getDesign(), boundarySource, hierBlocks);
                }
            };
            new TaskDialog(schematicView, task).runTask();
        }
    }

    /**
     * Lets the user pick one source of a hierarchy block and shows the remaining sources, whose
     * boundary will follow the picked one.
     */
    public class UpdateBoundaryDialog extends BaseDialog {
        private static final String UPDATE_BOUNDARY_TITLE = "Update Boundary";

        private ComboBox sourceCombo;
        private ArrayList<String> sourceNames;
        private String currentSource;
        private DefaultListModel remainingModel;

        /**
         * createContent reads sourceNames and currentSource, so both are assigned before the
         * content is built.
         */
        public UpdateBoundaryDialog(Component parent, HierBlock hierBlock) {
            super(parent, UPDATE_BOUNDARY_TITLE);
            sourceNames = hierBlock.getSourceNames();
            currentSource = hierBlock.getCurrentSourceName();
            init();
        }

        @Override
        protected String getDescription() {
            return "Select a source to update the boundary of remaining sources.";
        }

        @Override
        protected Component createContent() {
            JPanel content = createMainPanel();

            int row = 0;
            FormPanel form = createFormPanel();
            form.addLabel(0, row, "Update boundary from source ");

            sourceCombo =
                            new ComboBox("Sources", sourceNames.toArray(),
                                            PAResourceQtoS.SystemBuilderMenu_SOURCES);
            form.addComponent(1, row++, sourceCombo, false);

            // set the current source selected by user in canvas
            if (sourceNames.contains(currentSource)) {
                sourceCombo.setSelectedItem(currentSource);
            }
            else {
                sourceCombo.setSelectedIndex(0);
            }
            // The listener is added after the initial selection is set, so that selection does not
            // trigger a refresh. The explicit refreshRemainingSources call further down fills the
            // list the first time.
            sourceCombo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    refreshRemainingSources();
                }
            });

            BorderPanel remainingPanel = createTitledPanel(
                            "Remaining Sources");
            remainingModel = new DefaultListModel<>();
            String listName = "Remaining Sources";
            CellTypeListBox remainingList =
                            new CellTypeListBox(PAResourceQtoS.SystemBuilderMenu_REMAINING_SOURCES);
            remainingList.setModel(remainingModel);
            // This needs remainingModel and sourceCombo to exist, so it must come after both are
            // created.
            refreshRemainingSources();
            remainingPanel.add(new MarginPanel(remainingList));

            form.addComponent(0, row++, remainingPanel, true);
            content.add(form, BorderLayout.CENTER);

            return content;
        }

        /**
         * Rebuilds the list with every source except the selected one, comparing without regard to
         * case. For example, sources [a.v, B.v, c.v] with "b.V" selected leave [a.v, c.v].
         */
        private void refreshRemainingSources() {
            ArrayList<String> sources = new ArrayList<>();
            for (String s : sourceNames) {
                if (!sourceCombo.getSelectedText().equalsIgnoreCase(s)) {
                    sources.add(s);
                }
            }
            remainingModel.removeAllElements();
            remainingModel.addAll(sources);
        }

        public String getSelectedSource() {
            return sourceCombo.getSelectedText();
        }
    }

    /**
     * Requires at least one selected block, unlike allBlocksInSameScope. Each block's parent cell
     * is compared with the first block's; any difference returns false.
     */
    private boolean canGroupCells() {
        Collection blocks = selectedBlocks();
        Cell parentScope = null;
        // you can not group cells from different scopes. check if all blocks having
        // the same scope
        if (blocks.size() > 0) {
            for (Object o : blocks) {
                BlockNode block = (BlockNode) o;

                if (parentScope == null) {
                    parentScope = block.getParentCell();
                    continue;
                }

                if (!parentScope.equals(block.getParentCell())) {
                    return false;
                }
            }
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * Returns true at the first selected hierarchy block that is not read-only, and false when all
     * are read-only or none are selected.
     */
    private boolean canUngroupHierarchy() {
        Collection hierBlockList = appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_HIERBLOCK);

        for (Object o : hierBlockList) {
            BlockNode block = (BlockNode) o;

            if (block.isReadOnly()) {
                continue;
            }

            return true;
        }
        return false;
    }

    private boolean hasInterfaceConnections() {
        Collection interfaceConnList =
                        appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_INTERFACE_CONN);
        return interfaceConnList.size() > 0;
    }

    /**
     * Runs synchronously on the calling thread with the interface connections selected at click
     * time, with no TaskDialog.
     */
    private void toggleTrace() {
        BdTclCommands.toggleTrace(appContext.getProject(),
                        designContext.getDesign(), designContext.getSelectionManager().getSelectedOfType(
                        DesignObjectType.RSB_INTERFACE_CONN));
    }

    /**
     * The dialog is built first only to ask whether the first selected interface connection has
     * HDL attributes. If the list is empty, a warning names the connection and the dialog is never
     * shown.
     */
    private void setHdlAttribute() {
        final InterfaceConnection connnection =
                        (InterfaceConnection) designContext.getSelectionManager().getFirstOfType(DesignObjectType.RSB_INTERFACE_CONN);
        HdlAttributeDialog setHdlDialog = new HdlAttributeDialog(
                        schematicView, designContext, (InterfaceConnection) designContext.getSelectionManager().
                        getFirstOfType(DesignObjectType.RSB_INTERFACE_CONN));
        if (setHdlDialog.getAttributes().size() == 0) {
            StringBuilder msg = new StringBuilder();
            msg.append("'").append(connnection.getFullName()).append(
                            "' interface connection does not have HDL attributes.");
            Dialogs.showMessage(schematicView, msg.toString(), "Set HDL Attribute",
                            JOptionPane.WARNING_MESSAGE);
            return;
        }
        setHdlDialog.showDialog();
    }

    /**
     * A pin qualifies when it has no net or is not an input, and an interface qualifies when it
     * has no connection. For example, a connected output pin is included, a connected input pin is
     * excluded, and an unconnected input pin is included.
     */
    private ArrayList<SelectableObject> collectConnectablePorts() {
        ResourceBackedObject[] descriptors = { DesignObjectType.RSB_BLOCK_PORT,
            DesignObjectType.RSB_BLOCK_INTERFACE };
        ArrayList ports = new ArrayList();
        Collection allPorts = appContext.getSelectionManager().getSelected(descriptors);
        for (Object o : allPorts) {
            if (o instanceof NamedPortItem) {
                NamedPortItem p = (NamedPortItem) o;
                if (null == p.getNet() || !p.getDirection().equals(PortDirection.INPUT)) {
                    ports.add(o);
                }
            }
            else if (o instanceof Block) {
                Block b = (Block) o;
                if (null == b.getConnection()) {
                    ports.add(o);
                }
            }
        }
        return ports;
    }

    /**
     * The list is collected again at click time, so it can differ from the one that enabled the
     * menu item.
     */
    private void makeInterfaceFromPorts() {
        BdTclCommands.makeInterface(appContext.getProject(),
                        designContext.getDesign(), collectConnectablePorts());
    }

    /**
     * Requires exactly two selected objects, both block pins or both block interfaces. For
     * example, two pins give true, while one pin and one interface give false because neither type
     * count reaches two.
     */
    private boolean canConnectToInterface() {
        SelectionManager selectionManager = appContext.getSelectionManager();
        Collection selections = selectionManager.getSelection();
        if (selections.size() == 2) {
            return selectionManager.getSelectedOfType(DesignObjectType.RSB_BLOCK_PORT).size() == 2
                            || selectionManager.getSelectedOfType(DesignObjectType.RSB_BLOCK_INTERFACE).size() == 2;
        }
        return false;
    }

    /**
     * The whole current selection is passed to the command.
     */
    private void connectToInterface() {
        BdTclCommands.connectToInterface(appContext.getProject(),
                        designContext.getDesign(), designContext.getSelectionManager().getSelection());
    }

    /**
     * Methods to enable/disable debug with trace in hierarchical path
     *
     * @return true if items can be marked for debug
     */
    private boolean canMarkDebug(boolean debug) {
        ResourceBackedObject[] descriptors =
        { DesignObjectType.RSB_NET, DesignObjectType.RSB_BLOCK_PORT,
            DesignObjectType.RSB_INTERFACE_CONN };
        Collection objList = appContext.getSelectionManager().getSelected(descriptors);
        for (Iterator i = objList.iterator(); i.hasNext(); ) {
            Object selObj = i.next();
            if (selObj instanceof NetConnectionAutomation) {
                if (!((NetConnectionAutomation) selObj).isDebugMarked(debug)) {
                    return true;
                }
            }
            else if (selObj instanceof NamedPortItem) {
                // an unconnected output pin gets a net created for it, so it
                // can be marked for debug
                NamedPortItem p = (NamedPortItem) selObj;
                if (null == p.getNet() && !p.getDirection().equals(PortDirection.INPUT)) {
                    return true;
                }
            }
            else if (selObj instanceof Block) {
                Block b = (Block) selObj;
                if (null == b.getConnection()) {
                    return true;
                }
            }
            else if (selObj instanceof InterfaceConnection) {
                if (!((InterfaceConnection) selObj).isDebugMarked(debug)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Methods to enable/disable debug with trace in hierarchical path
     *
     * @return true if items can be removed for debug
     */
    private boolean canClearDebug(boolean debug) {
        ResourceBackedObject[] descriptors =
        { DesignObjectType.RSB_NET, DesignObjectType.RSB_INTERFACE_CONN };
        Collection objList = appContext.getSelectionManager().getSelected(descriptors);
        for (Iterator i = objList.iterator(); i.hasNext(); ) {
            Object selObj = i.next();
            if (selObj instanceof NetConnectionAutomation) {
                if (((NetConnectionAutomation) selObj).isDebugMarked(debug)) {
                    return true;
                }
            }
            else if (selObj instanceof InterfaceConnection) {
                if (((InterfaceConnection) selObj).isDebugMarked(debug)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Methods to enable/disable mark simulation with trace in hierarchical path
     *
     * @return true if items can be marked for simulation
     */
    private boolean canMarkSimulation() {
        Collection objList = appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_INTERFACE_CONN);

        for (Iterator i = objList.iterator(); i.hasNext(); ) {
            Object selObj = i.next();
            if (selObj instanceof InterfaceConnection) {
                if (!((InterfaceConnection) selObj).canMarkSimulation(new StringBuilder()) || ((InterfaceConnection)
                                selObj).isSimulationMarked()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Methods to enable/disable clear simulation with trace in hierarchical path
     *
     * @return true if items can be removed for simulation
     */
    private boolean canClearSimulation() {
        Collection objList = appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_INTERFACE_CONN);

        for (Iterator i = objList.iterator(); i.hasNext(); ) {
            Object selObj = i.next();
            if (selObj instanceof InterfaceConnection) {
                if (((InterfaceConnection) selObj).isSimulationMarked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only gates updateBoundaryItem. It is true when variant boundaries are supported and any
     * selected hierarchy block has variant sources; the name buffer passed in is filled by the
     * callee and not read here.
     */
    private boolean canCreateHierarchy() {
        if (!BuildInfo.isVariantBoundarySupported()) {
            return false;
        }
        Collection listOfBlocks = appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_HIERBLOCK);
        for (Object listOfBlock : listOfBlocks) {
            if (listOfBlock instanceof HierBlock) {
                HierBlock hBlock = (HierBlock) listOfBlock;
                StringBuffer cellName = new StringBuffer();
                if (designContext.getDesign().hasVariantSources(hBlock, cellName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps the first selected block and any others in that block's parent cell, dropping the
     * rest. For example, A and B in X plus C in Y give [A, B]. With no blocks selected, no dialog
     * is shown.
     */
    private void groupCells(final Runnable runnable) {
        Collection blocks = selectedBlocks();
        Cell parentScope = null;
        // you can not group cells from different scopes. check if all blocks having the same scope.
        ArrayList validBlocks = new ArrayList();
        if (blocks.size() > 0) {
            for (Object o : blocks) {
                BlockNode block = (BlockNode) o;

                if (parentScope == null) {
                    parentScope = block.getParentCell();
                    validBlocks.add(block);
                    continue;
                }

                if (parentScope.equals(block.getParentCell())) {
                    validBlocks.add(block);
                }
            }
        }
        if (validBlocks.size() > 0) {
            GroupCellsDialog dialog = new GroupCellsDialog(appContext.getParentFrame(), validBlocks);
            dialog.showDialog();

            // By the time the callback runs, GroupCellsDialog.okPressed has issued the grouping
            // and set hierarchyBlock, so the callback can read getHierarchyBlock.
            if (dialog.isConfirmed()) {
                runnable.run();
            }
        }
    }

    /**
     * Every selected hierarchy block's inner cell must be editable. The first one that is not
     * aborts the whole action, so no block is ungrouped.
     */
    private void ungroupHierarchy() {
        Collection hierBlockList = appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_HIERBLOCK);
        final ArrayList blocks = new ArrayList<>();
        for (Object o : hierBlockList) {
            if (o instanceof HierBlock) {
                if (!designContext.checkBlockEditable(((HierBlock) o).getInnerCell(), "ungroup block",
                                schematicView != null ? schematicView.getParentFrame() : mainFrame)) {
                    return;
                }
                blocks.add((BlockNode) o);
            }
        }
        if (blocks.size() > 0) {
            BackgroundTask task = new BackgroundTask(designContext.getWorkspace()) {

                @Override
                public String getTitle() {
                    return "Ungroup Hierarchy";
                }

                @Override
                public String getMessage() {
                    return "Ungrouping hierarchy...";
                }

                @Override
                public void execute() throws ui.frmwork.cmd.CommandFailedException {
                    super.execute();
                    BdTclCommands.ungroupHierarchy(appContext.getProject(),
                                    designContext.getDesign(), (Collection) blocks, "");
                }
            };
            new TaskDialog(schematicView, task).runTask();
        }
    }

    /**
     * Asks for the name of the new hierarchy cell and an optional name prefix, then groups the
     * given blocks into it when OK is pressed.
     */
    public class GroupCellsDialog extends BaseDialog {
        private TextField cellNameField;
        private TextField prefixField;

        private ArrayList<BlockNode> selectedCells;

        /**
         * The block list is assigned before initialize because getDescription and createContent
         * read it.
         */
        public GroupCellsDialog(Component parent, ArrayList<BlockNode> validBlocks) {
            super(parent, "Group Cells");
            selectedCells = validBlocks;
            initialize();
            // set preferred size
            getContentPane().setPreferredSize(SwingUtils.scaledSize(400, 200));
        }

        /**
         * For example, three blocks give "... to move 3 cells." and a single block named u1 gives
         * "... to move 'u1' instance." The list must not be empty.
         */
        @Override
        protected String getDescription() {
            String text =
                            "Please specify name of hierarchical cell to move ";

            if (selectedCells.size() > 1) {
                text += selectedCells.size() + " cells.";
            }
            else {
                text += "'" + selectedCells.get(0).getName() + "' instance.";
            }
            return text;
        }

        @Override
        protected Component createContent() {
            FormPanel formPanel = new FormPanel(false, new Insets(10, 5, 10, 5));
            // The default name is made unique from "hier" within the parent cell of the first
            // selected block, which is also where the new cell is created.
            cellNameField = formPanel.addTextField(0, 0, "Cell name:",
                            selectedCells.iterator().next().getParentCell().generateUniqueName("hier"),
                            PAResourceQtoS.SystemBuilderMenu_CELL_NAME, true, true);

            prefixField = formPanel.
                            addTextField(0, 1, "Prefix:", "", PAResourceQtoS.SystemBuilderMenu_PREFIX,
                                            true, true);

            // Pressing Enter in the name field runs the same okPressed path as the OK button,
            // including validation.
            cellNameField.addKeyListener(new KeyListener() {
                @Override
                public void keyTyped(KeyEvent e) {
                }

                @Override
                public void keyPressed(KeyEvent e) {
                    if (SwingUtils.isEnterKey(e)) {
                        GroupCellsDialog.this.okPressed();
                    }
                }

                @Override
                public void keyReleased(KeyEvent e) {
                }
            });
            return formPanel;
        }

        /**
         * Overrides Component.getName to return the typed cell name, so anything asking this
         * dialog for its name gets the field text.
         */
        @Override
        public String getName() {
            return cellNameField.getText();
        }

        /**
         * Validation runs before the dialog closes, and an invalid entry leaves it open. After
         * closing, the grouping runs synchronously, and the new block is then looked up by name
         * under the original parent cell.
         */
        @Override
        public void okPressed() {
            if (!validateInput()) {
                return;
            }
            super.okPressed();
            Cell parent = selectedCells.iterator().next().getParentCell();
            BdTclCommands.groupCells(appContext.getProject(), appContext.getActiveView().getDesign(), selectedCells,
                            prefixField.getText(), cellNameField.getText());
            hierarchyBlock = (HierBlock) parent.findChild(cellNameField.getText());
        }

        /**
         * The cell name must be non-blank, use valid characters and pass isValidName, checked in
         * that order; the first failure shows its own message and stops.
         */
        private boolean validateInput() {
            String input = cellNameField.getText();
            if (!StringUtils3.isNotBlank(input)) {
                Dialogs.showMessage(this, "Please enter a valid name for hierarchy cell", dialogTitle, JOptionPane.ERROR_MESSAGE);
                return false;
            }
            else if (!StringUtils3.hasValidCharacters(input)) {
                SwingUtils.showInvalidCharactersMessage(this, dialogTitle, "for the hierarchy instance");
                return false;
            }
            else if (!StringUtils3.isValidName(input, true)) {
                Dialogs.showMessage(this, "Invalid name for hierarchy cell", dialogTitle, JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // The prefix is optional: an empty field skips every check, while a field of spaces
            // fails the non-blank test.
            input = prefixField.getText();
            if (input.length() > 0) {
                if (!StringUtils3.isNotBlank(input)) {
                    Dialogs.showMessage(this, "Please enter a valid prefix", dialogTitle, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                else if (!StringUtils3.hasValidCharacters(input)) {
                    SwingUtils.showInvalidCharactersMessage(this, dialogTitle, "for the hierarchy instance");
                    return false;
                }
                else if (!StringUtils3.isValidName(input, true)) {
                    Dialogs.showMessage(this, "Invalid prefix", dialogTitle, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Asks for a new hierarchy cell name in a given scope and offers to move the selected blocks
     * of that scope into it.
     */
    public class CreateHierarchyDialog extends BaseDialog {
        private TextField nameField;
        private ResourceCheckBox moveBlocksCheckbox;
        private SystemModel targetDesign;
        private Cell parentScope;
        private ArrayList<BlockNode> movableBlocks;

        CreateHierarchyDialog(Component parent, SystemModel targetDesign, Cell parentScope) {
            super(parent, "Create Hierarchy");
            this.targetDesign = targetDesign;
            this.parentScope = parentScope;
            initialize();
            // Whenever the dialog window gains focus, the name text is selected and focused, so
            // typing replaces the suggested name.
            addWindowFocusListener(new WindowFocusListener() {

                @Override
                public void windowGainedFocus(WindowEvent e) {
                    nameField.selectAll();
                    nameField.requestFocus();
                }

                @Override
                public void windowLostFocus(WindowEvent e) {
                }
            });
        }

        @Override
        protected String getDescription() {
            String text =
                            "Please specify name of hierarchical cell to create in ";
            // Uses the name of the block that owns parentScope in the description.
            text += parentScope.getOwnerBlock().getName() + ". You can also move" +
                            " selected blocks to new hierarchy.";
            return text;
        }

        @Override
        protected Component createContent() {

            FormPanel formPanel = new FormPanel(false, new Insets(10, 5, 10, 5));

            int row = 0;
            String name = parentScope.generateUniqueName("hier");
            nameField = formPanel.addTextField(0, row++, "Cell name:", name,
                            PAResourceQtoS.SystemBuilderMenu_CELL_NAME, true, true);
            nameField.requestFocus();

            // cannot move block to parent scope
            // cannot move block which is not in parent scope
            Collection selectedBlocks = selectedBlocks();
            this.movableBlocks = new ArrayList();
            if (selectedBlocks.size() > 0) {
                for (Object o : selectedBlocks) {
                    BlockNode block = (BlockNode) o;
                    if (block instanceof HierBlock) {
                        if (((HierBlock) block).getInnerCell().equals(parentScope)) {
                            continue;
                        }
                    }
                    if (parentScope.equals(block.getParentCell())) {
                        movableBlocks.add(block);

                    }
                }
            }
            SelectableObject selection = appContext.getSelectionManager().getPrimarySelection();

            String text = "Move selected blocks to new hierarchy";
            String tooltip = text;
            boolean checked = false;

            // The move option starts checked only when there is something to move. With one block
            // the label uses that block's name, with several it shows the count.
            if (movableBlocks.size() > 0) {
                // The checkbox starts ticked only when something can be moved, and the label names
                // the block or gives the count. For example, one block u1 gives "Move 'u1'
                // selected block ...", and three blocks give "Move '3' selected blocks ...".
                checked = true;

                if (movableBlocks.size() == 1) {
                    text = "Move '" + movableBlocks.get(0).getName() + "' selected block to new hierarchy";
                }
                else {
                    text = "Move '" + movableBlocks.size() + "' selected blocks" +
                                    " to new hierarchy";
                }
            }

            moveBlocksCheckbox = formPanel.addCheckBox(0, row, text, checked,
                            PAResourceQtoS.SystemBuilderMenu_MOVE_SELECTED_BLOCKS_TO_NEW_HIERARCHY, checked,
                            true);
            return formPanel;
        }

        public String getCellName() {
            return nameField.getText();
        }

        public boolean isMoveBlocksSelected() {
            return moveBlocksCheckbox.isSelected();
        }

        public ArrayList<BlockNode> getMovableBlocks() {
            return movableBlocks;
        }

        /**
         * The name, block list and checkbox state are read before super.okPressed closes the
         * dialog, and are captured for the background task.
         */
        @Override
        public void okPressed() {
            if (!validateInput()) {
                return;
            }

            final String cellName = getCellName();
            final ArrayList blocks = getMovableBlocks();
            final boolean moveBlocks = isMoveBlocksSelected();
            super.okPressed();

            BackgroundTask task = new BackgroundTask(designContext.getWorkspace()) {

                @Override
                public String getTitle() {
                    return "Create Hierarchy";
                }

                @Override
                public String getMessage() {
                    return "creating hierarchy";
                }

                @Override
                public void execute() throws ui.frmwork.cmd.CommandFailedException {
                    super.execute();
                    // Without moving, an empty cell is created under the scope's owner block. With
                    // moving, the blocks are grouped into a cell of that name, with no prefix.
                    if (!moveBlocks) {
                        BdTclCommands.createHierCell(appContext.getProject(),
                                        targetDesign, parentScope.getOwnerBlock(), cellName);
                    }
                    else {
                        BdTclCommands.groupCells(appContext.getProject(),
                                        targetDesign, blocks, "", cellName);
                    }
                }

                // On success only, the new block is selected by its path. The prefix is empty at
                // the top level, giving for example "/hier_0", and otherwise the owner block's
                // full name followed by "/" and the cell name.
                @Override
                public void onFinished(int successFailureOrTerminated) {
                    super.onFinished(successFailureOrTerminated);
                    if (successFailureOrTerminated == ExecutionContext.SUCCESS) {
                        String parentScopeName = !parentScope.isTopLevel() ? parentScope.getOwnerBlock().getFullName() : "";

                        BlockNode createdBlock =
                            targetDesign.findBlock(parentScopeName + "/" + cellName);
                        if (createdBlock != null) {
                            appContext.getSelectionManager().select(createdBlock, this);
                        }
                    }
                }
            };
            new TaskDialog(mainFrame, task).runTask();
        }

        /**
         * The checks run in order: non-blank, valid characters, Cell.validateCellName (a null or
         * empty result means no error), isValidName, and finally no existing child of that name in
         * the scope.
         */
        private boolean validateInput() {
            String input = nameField.getText();
            if (!StringUtils3.isNotBlank(input)) {
                Dialogs.showMessage(this, "Please enter a valid name for hierarchy cell", dialogTitle, JOptionPane.ERROR_MESSAGE);
                return false;
            }
            else if (!StringUtils3.hasValidCharacters(input)) {
                SwingUtils.showInvalidCharactersMessage(this, dialogTitle, "for the hierarchy instance");
                return false;
            }
            else {
                String cellNameError = Cell.validateCellName(input);
                if (cellNameError != null && cellNameError.length() > 0) {
                    Dialogs.showMessage(this, cellNameError, dialogTitle, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            if (!StringUtils3.isValidName(input, true)) {
                Dialogs.showMessage(this, "Invalid name for hierarchy cell", dialogTitle, JOptionPane.ERROR_MESSAGE);
                return false;
            }
            else if (parentScope.findChild(input) != null) {
                Dialogs.showMessage(this, "A cell named '" + input + "' already exists. " +
                                "Please enter another name.", dialogTitle, JOptionPane.ERROR_MESSAGE);
                return false;
            }

            return true;
        }

    }

    /**
     * In the top cell of the design the item reads "Create Port...", and inside a hierarchy it
     * reads "Create Pin..."; the resource key follows the same choice.
     */
    public ResourceMenuItem createPortItem(final SystemModel design, final Cell parentScope,
                    final Runnable callback) {
        String menuItemString = "Create Port";
        String createPinString = "Create Pin";
        boolean isTopLevelDesign;
        PAResourceQtoS resKey;
        isTopLevelDesign = design.getTopCell().equals(parentScope);
        resKey =
                        isTopLevelDesign ? PAResourceQtoS.SystemBuilderMenu_CREATE_PORT :
                                        PAResourceQtoS.SystemBuilderMenu_CREATE_PIN;
        ResourceMenuItem menuItem =
                        new ResourceMenuItem(isTopLevelDesign ?
                                                        "Create Port..." :
                                                        "Create Pin...", resKey);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                PopupMenuItems.this.createPort(design, parentScope, callback);
            }
        });

        menuItem.setEnabled(!AppEnvironment.isBackgroundTask());
        // The shortcut is looked up under the same key whichever label is shown.
        KeyStroke accelerator =
            ShortcutRegistry.getInstance().getKeyStroke("create_rsb_port_item");
        if (accelerator != null) {
            menuItem.setAccelerator(accelerator);
        }
        return menuItem;
    }

    /**
     * Build open hierarchy menu item.
     */
    public ResourceMenuItem openHierarchyItem() {
        // The label becomes "Open Hierarchy Block" only when the primary selection is a hierarchy
        // block; the handler still decides what opening does.
        ResourceMenuItem menuItem =
            createCommandItem(GuiCommand.OPEN_HIERARCHY_BLOCK);
        if (appContext.getSelectionManager().getPrimarySelection() instanceof HierBlock) {
            menuItem.setText("Open Hierarchy Block");
        }
        return menuItem;
    }

    /**
     * A whole design opens at its top block, a hierarchy block opens its own view, and any other
     * selection, or none, does nothing.
     */
    public void openSelectedHierarchy() {
        SelectableObject selection = appContext.getSelectionManager().getPrimarySelection();
        if (selection == null) {
            return;
        }

        if (selection instanceof SystemModel) {
            designContext.getDiagramPanel().openView(((SystemModel) selection).getTopBlock());
        }
        else if (selection instanceof HierBlock) {
            designContext.getDiagramPanel().openView(((HierBlock) selection));
        }
    }

    /**
     * Same top-level test as createPortItem, choosing between "Create Interface Port..." and
     * "Create Interface Pin...".
     */
    public ResourceMenuItem createInterfacePortItem(final SystemModel design,
                    final Cell parentScope, final Runnable callback) {
        String menuItemString = "Create Interface Port";
        String createPinString = "Create Interface Pin";
        boolean isTopLevelDesign;
        PAResourceQtoS resKey;
        isTopLevelDesign = design.getTopCell().equals(parentScope);
        resKey =
                        isTopLevelDesign ? PAResourceQtoS.SystemBuilderMenu_CREATE_INTERFACE_PORT :
                                        PAResourceQtoS.SystemBuilderMenu_CREATE_INTERFACE_PIN;
        ResourceMenuItem menuItem =
                        new ResourceMenuItem(isTopLevelDesign ?
                                                        "Create Interface Port..." :
                                                        "Create Interface Pin...", resKey);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                PopupMenuItems.this.createInterfacePort(design, parentScope, callback);
            }
        });

        menuItem.setEnabled(!AppEnvironment.isBackgroundTask());
        KeyStroke accelerator =
            ShortcutRegistry.getInstance().getKeyStroke("crearte_rsb_intf_port_item");

        if (accelerator != null) {
            menuItem.setAccelerator(accelerator);
        }
        return menuItem;
    }

    /**
     * Build regenerate layout menu item.
     */
    public ResourceMenuItem regenerateLayoutItem() {
        return createCommandItem(GuiCommand.REGENERATE_LAYOUT);
    }

    /**
     * Build add IP menu item.
     */
    public ResourceMenuItem addIpItem(final Point location, final Component source,
                    final Runnable runnable) {
        // The location and source component are captured for the IP catalog popup that addIpPopup
        // places.
        ResourceMenuItem menuItem =
            new ResourceMenuItem("Add IP...", Icons.ADD,
                            PAResourceQtoS.SystemBuilderMenu_ADD_IP);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                PopupMenuItems.this.addIpPopup(location, source, runnable);
            }
        });
        menuItem.setEnabled(!AppEnvironment.isBackgroundTask());

        KeyStroke accelerator = ShortcutRegistry.getInstance().getKeyStroke(DesignPanel.ADD_IP_ACTION);
        if (accelerator != null) {
            menuItem.setAccelerator(accelerator);
        }

        return menuItem;
    }

    /**
     * Build add module menu item.
     */
    public ResourceMenuItem addModuleItem(final SystemModel design, final Point location,
                    final Component source) {
        // The action calls addModule, which performs its own writable, editability, compile-order
        // and pending-update checks.
        ResourceMenuItem menuItem =
            new ResourceMenuItem("Add Module...",
                            PAResourceQtoS.SystemBuilderMenu_ADD_MODULE);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addModule(location, design);
            }
        });
        menuItem.setEnabled(!AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * Build search menu item.
     */
    public ResourceMenuItem searchItem(final Point location, final Component source) {
        ResourceMenuItem menuItem =
            new ResourceMenuItem("Search...", Icons.SEARCH,
                            PAResourceQtoS.SystemBuilderMenu_SEARCH);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                PopupMenuItems.this.showSearchPopup(location, source);
            }
        });
        // Disabled on an empty canvas or during a background task; this reads schematicView
        // directly.
        menuItem.setEnabled(!AppEnvironment.isBackgroundTask() && !schematicView.isEmpty());

        KeyStroke accelerator =
            ShortcutRegistry.getInstance().getKeyStroke(DesignPanel.SEARCH_ACTION);
        if (accelerator != null) {
            menuItem.setAccelerator(accelerator);
        }

        return menuItem;
    }

    /**
     * Build a collection of menu items for the partition set containing source files.
     */
    public Collection<ResourceMenuItem> partitionSourceItems(PartitionSet partitionSet,
                    PartitionEntry defaultPartition) {
        ArrayList<ResourceMenuItem> items = new ArrayList<>();

        // get the partition entries
        ArrayList<PartitionEntry> entries = new ArrayList<>();
        // All entries are gathered first so the default item can later be inserted at index 0 of
        // the result.
        PartitionIterator iter = partitionSet.getEntries();
        while (iter.hasNext()) {
            entries.add(iter.nextEntry());
        }

        // iterate through the partitions and find a valid source
        // for the partition.
        for (final PartitionEntry entry : entries) {
            // Entries for which no source is found are left out, so the result can be empty.
            final DesignFile design =
                PartitionUtils.findSource(entry, new ExecutionContext(""), false);
            if (design == null) {
                continue;
            }

            String itemName = design.getName() + " - " + entry.getName();

            // put the default partition first in the list. compare the index
            // of the default entry and the current entry.
            boolean isDefault = defaultPartition != null &&
            PartitionEntry.getIndex(defaultPartition) == PartitionEntry.getIndex(entry);
            if (isDefault) {
                itemName += " (default)";
            }
            String tooltip = "";
            ResourceMenuItem item = new ResourceMenuItem(itemName, (HResource) null);
            item.setIcon(design.getIcon().getIcon());
            item.setEnabled(!AppEnvironment.isBackgroundTask());
            item.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The file is selected before OPEN_SRCS runs, because that command opens what
                    // is selected.
                    designContext.getSelectionManager().select(design, this);
                    designContext.getCommand(GuiCommand.OPEN_SRCS).execute();
                }
            });
            if (isDefault) {
                items.add(0, item);
            }
            else {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Build save as PDF menu item.
     */
    public ResourceMenuItem saveAsPdfItem(final DesignPanel panel) {
        // The item opens the PDF dialog for the panel given here, which can differ from
        // schematicView.
        ResourceMenuItem menuItem = new ResourceMenuItem("Save as PDF File...", Icons.PDF,
                        PAResourceQtoS.SystemBuilderMenu_SAVE_AS_PDF_FILE);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                PopupMenuItems.this.saveAsPdf(panel);
            }
        });
        menuItem.setEnabled(!AppEnvironment.isBackgroundTask());

        return menuItem;
    }

    /**
     * The rotate and pin items are plain command items; their handlers act on the current canvas
     * selection.
     */
    public ResourceMenuItem rotateBlockLeftItem() {
        return createCommandItem(GuiCommand.ROTATE_RSB_BLOCK_LEFT);
    }

    public ResourceMenuItem rotateBlockRightItem() {
        return createCommandItem(GuiCommand.ROTATE_RSB_BLOCK_RIGHT);
    }

    public ResourceMenuItem pinItem() {
        return createCommandItem(GuiCommand.PIN_RSB_ON_CANVAS);
    }

    public ResourceMenuItem unpinItem() {
        return createCommandItem(GuiCommand.UNPIN_RSB_ON_CANVAS);
    }

    public ResourceMenuItem pinAllItem() {
        return createCommandItem(GuiCommand.PIN_ALL_RSB_ON_CANVAS);
    }

    public ResourceMenuItem unpinAllItem() {
        return createCommandItem(GuiCommand.UNPIN_ALL_RSB_ON_CANVAS);
    }

    /**
     * Build select pinned items menu item.
     */
    public ResourceMenuItem selectPinnedItemsItem() {
        // The label and the enabled state follow the pinned count. For example, 0 gives a disabled
        // "Select Pinned Items", 1 gives "Select 1 Pinned Item", and 3 gives "Select 3 Pinned
        // Items".
        int count = schematicView.getPinnedItems().size();
        String singularText = "Select Pinned Item";
        String pluralText = "Select Pinned Items";
        ResourceMenuItem menuItem = new ResourceMenuItem(count > 0 ? "Select " + count + " Pinned Item" + (count > 1 ? "s" : "")
                        : "Select Pinned Items",
                        count > 0 ? PAResourceQtoS.SystemBuilderMenu_SELECT_PINNED_ITEMS
                        : PAResourceQtoS.SystemBuilderMenu_SELECT_PINNED_ITEM);
        menuItem.setEnabled(count > 0);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The pinned items are read again at click time and all selected in one call.
                designContext.getSelectionManager().selectAll(schematicView.getPinnedItems().iterator(), this);
            }
        });
        return menuItem;
    }

    /**
     * Shows the pinning popup menu.
     */
    public void showPinMenu(MouseEvent event) {
        // The menu has three groups separated by lines: pin/unpin, pin all/unpin all, and select
        // pinned. It is shown at the mouse event's position.
        JPopupMenu menu = new ResourcePopupMenu();
        menu.add(pinItem());
        menu.add(unpinItem());
        menu.addSeparator();
        menu.add(pinAllItem());
        menu.add(unpinAllItem());
        menu.addSeparator();
        menu.add(selectPinnedItemsItem());
        SwingUtils.showPopupMenu(menu, event);
    }

    public ResourceMenuItem customizeBlockItem() {
        return createCommandItem(GuiCommand.CUSTOMIZE_RSB_BLOCK);
    }

    public ResourceMenuItem customizePinItem(SelectableObject obj) {
        ResourceMenuItem menuItem = createCommandItem(GuiCommand.CUSTOMIZE_RSB_PIN);
        // For external ports and interfaces, the label and resource key change to "Customize
        // Port..."; block pins keep the command's own text.
        if (obj instanceof ExternalPort || obj instanceof ExternalInterface) {
            menuItem.setText("Customize Port...", PAResourceQtoS.SystemBuilderMenu_CUSTOMIZE_PORT);
        }
        return menuItem;
    }

    public ResourceMenuItem validateDesignItem() {
        return createCommandItem(GuiCommand.VALIDATE_RSB_DESIGN);
    }

    /**
     * Build edit IP meta data menu item.
     */
    public ResourceMenuItem editIpMetaDataItem(final BlockNode block) {
        // Finds the catalog entry of the block's IP reference and opens the IP packager on that
        // entry's component file. When no entry exists, or the handler is missing or cannot run,
        // nothing happens.
        ResourceMenuItem menuItem = new ResourceMenuItem(new AbstractAction("Edit IP Meta Data") {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!designContext.checkDesignWritable()) {
                    return;
                }
                IpEntry entry = appContext.getProject().getIpCatalog().findEntry(block.getIpReference());
                if (entry == null) {
                    return;
                }
                String componentFile = entry.getComponentFile();
                CommandHandler handler = appContext.getCommand(GuiCommand.IP_PACKAGER);
                if (handler != null) {
                    ((IpPackagerCommand) handler).setComponentFile(componentFile);
                    if (handler.canExecute()) {
                        handler.execute();
                    }
                }
            }
        }, PAResourceQtoS.SystemBuilderMenu_EDIT_IP_META_DATA);
        menuItem.setEnabled(!AppEnvironment.isBackgroundTask());
        return menuItem;
    }

    public ResourceMenuItem editInIpPackagerItem() {
        return createCommandItem(GuiCommand.EDIT_IN_IP_PACKAGER);
    }

    /**
     * Build IP documentation menu.
     */
    public ResourceMenu ipDocumentationMenu() {
        // Each documentation command item controls its own visibility. The submenu is enabled only
        // if at least one of the six items is visible.
        ResourceMenuItem dataSheetItem = createCommandItem(GuiCommand.SHOW_DATA_SHEET_SRC);
        ResourceMenuItem productGuideItem = createCommandItem(GuiCommand.SHOW_PRODUCT_GUIDE_SRC);
        ResourceMenuItem changeLogItem = createCommandItem(GuiCommand.SHOW_CHANGE_LOG_SRC);
        ResourceMenuItem webPageItem = createCommandItem(GuiCommand.SHOW_PRODUCT_WEBPAGE_SRC);
        ResourceMenuItem answerRecordItem = createCommandItem(GuiCommand.SHOW_ANSWER_RECORD_SRC);
        ResourceMenuItem readMeItem = createCommandItem(GuiCommand.SHOW_READ_ME_SRC);
        String title = "IP Documentation";
        ResourceMenu menu = new ResourceMenu("IP Documentation", PAResourceQtoS.SystemBuilderMenu_IP_DOCUMENTATION);
        menu.add(dataSheetItem);
        menu.add(productGuideItem);
        menu.add(changeLogItem);
        menu.add(webPageItem);
        menu.add(answerRecordItem);
        menu.add(readMeItem);
        // enable the menu only if any of its items is visible
        boolean hasVisibleItem = false;
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i).isVisible()) {
                hasVisibleItem = true;
            }
        }
        menu.setEnabled(hasVisibleItem);
        return menu;
    }

    public ResourceMenuItem autoAssignAddressItem() {
        return createCommandItem(GuiCommand.AUTO_ASSIGN_ADDRESS);
    }

    public ResourceMenuItem unassignAddressItem() {
        return createCommandItem(GuiCommand.UNASSIGN_ADDRESS);
    }

    /**
     * Build assign address menu item.
     */
    public ResourceMenuItem assignItem() {
        // Enabled when at least one selected address path is valid, not excluded and not assigned.
        // The same test picks the paths that assignAddress acts on.
        ResourceMenuItem menuItem = new ResourceMenuItem("Assign", PAResourceQtoS.SystemBuilderMenu_ASSIGN);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                PopupMenuItems.this.assignAddress();
            }
        });

        // enabled if any selected address path is valid, included and unassigned
        boolean canAssign = false;
        if (!AppEnvironment.isBackgroundTask()) {
            for (Object o : designContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_ADDR_PATH)) {
                AddressPath path = (AddressPath) o;
                if (path.isValid() && !path.isExcluded() && !path.isAssigned()) {
                    canAssign = true;
                    break;
                }
            }
        }
        menuItem.setEnabled(canAssign);
        return menuItem;
    }

    /**
     * Build copy to other masters menu item.
     */
    public ResourceMenuItem copyToOtherMastersItem(final Collection<SlaveInterface> slaves) {
        // Enabled when a selected path is not excluded, has a segment, and its slave is one of the
        // given slaves.
        String text = "Copy offset address and range to other address spaces with this slave";
        ResourceMenuItem menuItem = new ResourceMenuItem("Copy to Other Masters",
                        PAResourceQtoS.SystemBuilderMenu_COPY_OFFSET_ADDRESS_AND_RANGE_TO_OTHER);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PopupMenuItems.this.designContext.checkDesignWritable()) {
                    return;
                }
                PopupMenuItems.this.copyToOtherMasters(slaves);
            }
        });

        boolean canCopy = false;
        if (!AppEnvironment.isBackgroundTask()) {
            for (Object o : designContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_ADDR_PATH)) {
                AddressPath path = (AddressPath) o;
                if (!path.isExcluded() && path.getSegment() != null && slaves.contains(path.getSlave())) {
                    canCopy = true;
                    break;
                }
            }
        }
        menuItem.setEnabled(canCopy);
        return menuItem;
    }

    /**
     * Collects the segments of selected paths whose slave is in the given set. The first segment
     * that refuses copying stops everything with a warning, before any batch or task starts. An
     * empty or null-checked empty set returns at once.
     */
    private void copyToOtherMasters(Collection<SlaveInterface> slaves) {
        if (!CollectionChecks.isNotEmpty(slaves)) {
            return;
        }
        final ArrayList segments = new ArrayList<>();
        Iterator iter = designContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_ADDR_PATH).iterator();
        while (iter.hasNext()) {
            AddressSegment segment = ((AddressPath) iter.next()).getSegment();
            if (segment == null || !slaves.contains(segment.getSlave())) {
                continue;
            }
            StringBuilder msg = new StringBuilder();
            if (!segment.canCopy(msg)) {
                Dialogs.showTextMessage(designContext.getViewComponent(), msg.toString(), "Invalid Copy", JOptionPane.WARNING_MESSAGE);
                return;
            }
            segments.add(segment);
        }
        BackgroundTask task = new BackgroundTask(designContext.getWorkspace()) {

            @Override
            public String getTitle() {
                return "Copy to Other Masters";
            }

            @Override
            public String getMessage() {
                return "Copying offset/range to other address spaces";
            }

            @Override
            public void execute() throws ui.frmwork.cmd.CommandFailedException {
                super.execute();
                // The command group is opened only for more than one segment, and onFinished
                // applies the same test to close it.
                if (segments.size() > 1) {
                    AppController.getInstance().startCommandGroup();
                }
                BdTclCommands.copyToOtherMasters(designContext.getProject(), designContext.getDesign(), segments);
            }

            @Override
            public void onFinished(int successFailureOrTerminated) {
                if (segments.size() > 1) {
                    AppController.getInstance().endCommandGroup();
                }
                AppController.getInstance().endBatch();
                super.onFinished(successFailureOrTerminated);
            }
        };
        // The batch opens before the task runs and closes in onFinished, which the task reaches
        // when it finishes.
        AppController.getInstance().startBatch();
        new TaskDialog(designContext.getViewComponent(), task).runTask();
    }

    public ResourceMenuItem expandBlockItem() {
        return createCommandItem(GuiCommand.EXPAND_RSB_BLOCK);
    }

    public ResourceMenuItem collapseBlockItem() {
        return createCommandItem(GuiCommand.COLLAPSE_RSB_BLOCK);
    }

    public ResourceMenuItem expandAllBlocksItem() {
        return createCommandItem(GuiCommand.EXPAND_ALL_RSB_BLOCK);
    }

    public ResourceMenuItem collapseAllBlocksItem() {
        return createCommandItem(GuiCommand.COLLAPSE_ALL_RSB_BLOCK);
    }

    public ResourceMenuItem unmapSegmentItem() {
        return createCommandItem(GuiCommand.UNMAP_SEGMENT);
    }

    public ResourceMenuItem excludeFromAddressSpaceItem() {
        return createCommandItem(GuiCommand.EXCLUDE_FROM_ADDR_SPACE);
    }

    public ResourceMenuItem includeInAddressSpaceItem() {
        return createCommandItem(GuiCommand.INCLUDE_IN_ADDR_SPACE);
    }

    /**
     * Build group by master interfaces check box menu item.
     */
    public ResourceCheckBoxMenuItem groupByMasterInterfacesItem(boolean selected, final Runnable callback) {
        // The checkbox starts in the given state. Clicking runs the callback, which is expected to
        // read the new state and regroup.
        ResourceCheckBoxMenuItem menuItem = new ResourceCheckBoxMenuItem("Group by Master Interfaces", selected,
                        PAResourceQtoS.SystemBuilderMenu_GROUP_BY_MASTER_INTERFACES);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                callback.run();
            }
        });
        return menuItem;
    }

    public ResourceMenuItem disconnectPinItem() {
        return createCommandItem(GuiCommand.DISCONNECT_RSB_PIN);
    }

    public ResourceMenuItem disconnectHierPinItem() {
        return createCommandItem(GuiCommand.DISCONNECT_RSB_HIER_PIN);
    }

    public ResourceMenuItem openInNewTabItem() {
        // Reuses the open-hierarchy command with a different label, so it behaves exactly like
        // openHierarchyItem.
        ResourceMenuItem menuItem = createCommandItem(GuiCommand.OPEN_HIERARCHY_BLOCK);
        menuItem.setText("Open in new tab");
        return menuItem;
    }

    /**
     * Build open block design menu item.
     */
    public ResourceMenuItem openBlockDesignItem() {
        // The label is chosen only when the command is enabled: "Open Block Design" if any
        // selected block is writable, "View Block Design" otherwise. The loop stops at the first
        // writable block.
        ResourceMenuItem menuItem = createCommandItem(GuiCommand.OPEN_HIERARCHY_BLOCK);
        if (menuItem.isEnabled()) {
            boolean writable = false;
            ArrayList containers = new ArrayList<>();
            for (SelectableObject obj : designContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_BLOCK)) {
                RsbBlock block = (RsbBlock) obj;
                if (block.isContainer()) {
                    containers.add(block);
                }
                if (block.isWritable()) {
                    writable = true;
                    break;
                }
            }
            menuItem.setText(writable ? "Open Block Design" : "View Block Design");
            return menuItem;
        }
        return menuItem;
    }

    public ResourceMenuItem refreshBlockItem() {
        return createCommandItem(GuiCommand.REFRESH_RSB_BLOCK);
    }

    /**
     * Build run automation menu item for a block or a connection.
     */
    public ResourceMenuItem runAutomationItem(final Automation automation, String label, final String automationId) {
        // Block automation is chosen when the automation is a BlockNode, connection automation
        // otherwise; the title, resource key and later dialog all follow this.
        final String title = automation instanceof BlockNode ? "Run Block Automation" : "Run Connection Automation";
        String blockTitle = "Run Block Automation";
        String connectionTitle = "Run Connection Automation";
        PAResourceQtoS resKey = automation instanceof BlockNode ? PAResourceQtoS.SystemBuilderMenu_RUN_BLOCK_AUTOMATION
                        : PAResourceQtoS.SystemBuilderMenu_RUN_CONNECTION_AUTOMATION;
        ResourceMenuItem menuItem = new ResourceMenuItem(title + "...", Icons.RSB_AUTOMATE_RSB_BLOCK, resKey);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (PopupMenuItems.this.designContext.checkDesignWritable()) {
                    // With the wizard enabled, the whole current scope is automated through
                    // runAutomation. Otherwise a dialog opens for just this automation, identified
                    // by automationId.
                    if (BuildInfo.isAutomationWizardEnabled()) {
                        PopupMenuItems.this.runAutomation(automation instanceof BlockNode);
                    }
                    else {
                        new AutomationDialog(schematicView != null ? schematicView.getParentFrame() : mainFrame,
                                        designContext.getProject(), title, designContext.getDesign(), automationId,
                                        automation).showDialog();
                    }
                }
            }
        });
        menuItem.setEnabled(!AppEnvironment.isBackgroundTask());
        return menuItem;
    }

    /**
     * These two items call runAutomation directly, with no writable check and no enabled test.
     */
    public ResourceMenuItem runBlockAutomationItem() {
        ResourceMenuItem menuItem = new ResourceMenuItem("Run Block Automation...", Icons.RSB_AUTOMATE_RSB_BLOCK,
                        PAResourceQtoS.SystemBuilderMenu_RUN_BLOCK_AUTOMATION);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                PopupMenuItems.this.runAutomation(true);
            }
        });
        return menuItem;
    }

    public ResourceMenuItem runConnectionAutomationItem() {
        ResourceMenuItem menuItem = new ResourceMenuItem("Run Connection Automation...", Icons.RSB_AUTOMATE_RSB_BLOCK,
                        PAResourceQtoS.SystemBuilderMenu_RUN_CONNECTION_AUTOMATION);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                PopupMenuItems.this.runAutomation(false);
            }
        });
        return menuItem;
    }

    public ResourceMenuItem enableItem() {
        // Enable and Disable are each enabled only when some selected platform interface is in the
        // other state; the action then changes only those interfaces.
        ResourceMenuItem menuItem = new ResourceMenuItem("Enable", PAResourceQtoS.SystemBuilderMenu_ENABLE);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (PopupMenuItems.this.designContext.checkDesignWritable()) {
                    PopupMenuItems.this.toggleInterfaces(true);
                }
            }
        });
        menuItem.setEnabled(canToggleInterfaces(true));
        return menuItem;
    }

    public ResourceMenuItem disableItem() {
        ResourceMenuItem menuItem = new ResourceMenuItem("Disable", PAResourceQtoS.SystemBuilderMenu_DISABLE);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (PopupMenuItems.this.designContext.checkDesignWritable()) {
                    PopupMenuItems.this.toggleInterfaces(false);
                }
            }
        });
        menuItem.setEnabled(canToggleInterfaces(false));
        return menuItem;
    }

    /**
     * For example, with one enabled and one disabled interface selected, both Enable and Disable
     * are available.
     */
    private boolean canToggleInterfaces(boolean enable) {
        for (SelectableObject obj : appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_PLATFORM_INTERFACE)) {
            if (((PlatformInterface) obj).isEnabled() != enable) {
                return true;
            }
        }
        return false;
    }

    /**
     * Interfaces already in the target state are left out, so the command only receives the ones
     * that will change.
     */
    private void toggleInterfaces(boolean enable) {
        Collection interfaces = appContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_PLATFORM_INTERFACE);
        List toChange = new ArrayList<>();
        for (Object o : interfaces) {
            if (((PlatformInterface) o).isEnabled() != enable) {
                toChange.add((PlatformInterface) o);
            }
        }
        setInterfacesEnabled(appContext.getProject(), appContext.getActiveView().getDesign(), toChange, enable,
                        appContext.getSelectionManager());
    }

    /**
     * Enables or disables the given platform interfaces and reselects them afterwards.
     */
    public static void setInterfacesEnabled(final Project project, final SystemModel design,
                    final List<PlatformInterface> interfaces, final boolean enable, final SelectionManager selection) {
        // Batch and command group are opened only for more than one interface, and onFinished
        // closes them under the same test, in the reverse order.
        if (interfaces.size() > 1) {
            AppController.getInstance().startBatch();
            AppController.getInstance().startCommandGroup();
        }
        BackgroundTask task = new BackgroundTask(AppContext.currentWorkspace()) {

            @Override
            public String getTitle() {
                return enable ? "Enable Interfaces" : "Disable Interfaces";
            }

            @Override
            public String getMessage() {
                return enable ? "Enabling Interfaces" : "Disabling Interfaces";
            }

            @Override
            public void execute() throws ui.frmwork.cmd.CommandFailedException {
                super.execute();
                BdTclCommands.enableInterfaces(project, design, interfaces, enable);
            }

            @Override
            public void onFinished(int successFailureOrTerminated) {
                if (interfaces.size() > 1) {
                    AppController.getInstance().endCommandGroup();
                    AppController.getInstance().endBatch();
                }
                // look the interfaces up again and select them
                List updated = new ArrayList<>();
                for (PlatformInterface intf : interfaces) {
                    PlatformInterface found;
                    if (intf.getPath() != null) {
                        found = design.findInterfaceByPath(intf.getPath());
                    }
                    else {
                        found = design.findInterface(intf.getOwner(), intf.getName());
                    }
                    if (found != null) {
                        updated.add(found);
                    }
                }
                selection.selectAll(updated.iterator(), this);
                super.onFinished(successFailureOrTerminated);
            }
        };
        new TaskDialog(AppContext.currentWorkspace().getMainWindow(), task).runTask();
    }

    /**
     * The cell list starts with the current scope (or the design's top cell without a canvas),
     * followed by every block returned by getBlocks(true) for that cell.
     */
    private void runAutomation(boolean blockAutomation) {
        ArrayList cells = new ArrayList<>();
        if (schematicView != null) {
            cells.addAll(schematicView.getCurrentScope().getBlocks(true));
            cells.add(0, schematicView.getCurrentScope());
        }
        else {
            cells.addAll(designContext.getDesign().getTopCell().getBlocks(true));
            cells.add(0, designContext.getDesign().getTopCell());
        }
        designContext.runAutomation(cells, blockAutomation, schematicView != null ? schematicView.getParentFrame() : mainFrame);
    }

    /**
     * Overrides the inherited hook with nothing, so callers pick items through the factory methods
     * instead.
     */
    protected void buildItems() {
    }

    /**
     * The parent scope must be editable before the dialog opens; the dialog itself runs the
     * creation.
     */
    private void createHierarchy(SystemModel targetDesign, Cell parentScope) {
        if (!designContext.checkBlockEditable(parentScope, "create hierarchy", appContext.getParentFrame())) {
            return;
        }
        CreateHierarchyDialog dialog =
            new CreateHierarchyDialog(this.schematicView != null ? this.schematicView.getParentFrame() : mainFrame, targetDesign, parentScope);
        dialog.showDialog();
    }

    /**
     * Only a confirmed dialog updates lastPortName; the Runnable is handed to the dialog.
     */
    public void createPort(SystemModel design, Cell parentScope, Runnable runnable) {
        if (!designContext.checkBlockEditable(parentScope, "create port", appContext.getParentFrame())) {
            return;
        }
        CreatePortDialog createPortDialog = new CreatePortDialog(this.schematicView !=
                        null ? this.schematicView.getParentFrame() : mainFrame, designContext, design,
                        parentScope, runnable);
        createPortDialog.showDialog();
        if (createPortDialog.isConfirmed()) {
            lastPortName = createPortDialog.getPortName();
        }
    }

    /**
     * Interface definitions are loaded in a task first, and the dialog opens in finished. The
     * first Block in the inherited selection2 context, if any, is passed to the dialog.
     */
    public void createInterfacePort(final SystemModel design, final Cell parentScope,
                    final Runnable runnable) {
        if (!designContext.checkBlockEditable(parentScope, "create interface port", appContext.getParentFrame())) {
            return;
        }
        Task task = new Task() {
            @Override
            public String getTitle() {
                return "Create Interface Port";
            }

            @Override
            public String getProgressMessage() {
                return "Finding interfaces";
            }

            // The loading task cannot be cancelled, shows no progress and is not modal.
            @Override
            public boolean isCancellable() {
                return false;
            }

            @Override
            public void execute() {
                InterfaceLoader.loadInterfaces(appContext);
            }

            @Override
            public void finished(int successFailureOrTerminated) {
                Block selectedBlock = null;

                // see if the selection context contains a block so that it can be filtered
                if (PopupMenuItems.this.selection2 != null) {
                    Collection items = PopupMenuItems.this.selection2.getObjectsOfType(Block.class);
                    if (items.size() > 0) {
                        selectedBlock = (Block) items.iterator().next();
                    }
                }
                CreateInterfacePortDialog createInterfaceDialog =
                    new CreateInterfacePortDialog(
                                    schematicView != null ? schematicView.getParentFrame() : mainFrame,
                                    appContext, design,
                                    parentScope, selectedBlock, runnable);
                createInterfaceDialog.showDialog();
                if (createInterfaceDialog.isConfirmed()) {
                    lastPortName = createInterfaceDialog.getInterfaceName();
                }
            }

            @Override
            public boolean showsProgress() {
                return false;
            }

            @Override
            public boolean isModal() {
                return false;
            }
        };
        new TaskDialog(schematicView, task).runTask();
    }

    private void saveAsPdf(final DesignPanel panel) {
        SaveAsPdfDialog saveDialog = new SaveAsPdfDialog(this.schematicView != null ? this.schematicView.getParentFrame() : this.mainFrame, panel);
        saveDialog.showDialog();
    }



    private void addIpPopupHelper(Point location, Component source, final Runnable runnable) {
        JidePopup popup = new JidePopup();
        popup.setMovable(false);

        JPanel ipPanel = new JPanel(new BorderLayout());
        ipPanel.setBorder(SwingUtils.createEmptyBorder(4, 2, 2, 2));
    }

    /**
     * Shows a searchable combo of every catalog IP, anchored to the source component. Pressing
     * Enter anywhere inside the panel hides the popup and then runs the Runnable.
     */
    private void showIpNamePopup(Point location, Component source, final Runnable runnable) {
        final JidePopup popup = new JidePopup();
        popup.setMovable(false);

        JPanel ipPanel = new JPanel(new BorderLayout());
        ipPanel.setBorder(SwingUtils.createEmptyBorder(4, 2, 2, 2));

        String prompt = "Enter IP name";
        ComboBox nameField = new ComboBox("", ipNameChoices(), PAResourceQtoS.SystemBuilderMenu_ENTER_IP_NAME);
        SearchableUtils.installSearchable(nameField);
        RecordableLabel label =
            new RecordableLabel("<HTML><B>Enter IP name:</B></HTML>");
        ipPanel.add(label, BorderLayout.PAGE_START);
        ipPanel.add(nameField);

        popup.getContentPane().add(ipPanel);
        popup.setResizable(false);
        popup.setMovable(false);
        popup.setDefaultFocusComponent(nameField);
        popup.setOwner(source);
        popup.removeExcludedComponent(source);

        nameField.registerKeyboardAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                popup.hidePopupImmediately();
                runnable.run();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        popup.showPopup(location.x, location.y);
    }

    /**
     * Build IP Name Choices
     *
     * @return Object[] IP name array
     */
    public Object[] ipNameChoices() {
        ArrayList choices = new ArrayList();

        IpCatalog ipCatalog = appContext.getProject().getIpCatalog();
        RepositoryModel repository = new RepositoryModel(appContext.getProject().getIpRepositories());

        for (IpIterator iItems = ipCatalog.getIpIterator(); iItems.hasNext(); ) {
            choices.add(new InterfaceItem(iItems.nextIp()));
        }
        return choices.toArray();
    }

    /**
     * @return Collection of IP objects to be placed
     */
    public Collection<InterfaceItem> getCoreIps() {
        return coreIps;
    }

    /**
     * Gets the last port name.
     */
    public String getLastPortName() {
        return lastPortName;
    }

    /**
     * Shows the search popup.
     */
    public void showSearchPopup(Point location, Component source) {
        SearchPopup searchPopup =
            new SearchPopup(
                            designContext, schematicView);
        searchPopup.setOwner(source);
        searchPopup.removeExcludedComponent(source);
        schematicView.setSearchActive(true);
        searchPopup.showPopup(location.x, location.y, source);
    }

    /**
     * Build add module popup.
     */
    public void addModule(Point location, SystemModel design) {
        if (!designContext.checkDesignWritable()) {
            return;
        }
        if (!designContext.checkBlockEditable(schematicView.getCurrentScope(),
                        "add block HDL IP", appContext.getParentFrame())) {
            return;
        }
        // In manual compile order, the user is asked to switch. Only a result of 0 from the
        // confirm dialog switches the project to automatic ordering; any other answer continues
        // without switching.
        if (appContext.getProject().isManualCompileOrder() &&
                        Dialogs.showConfirmDialog(schematicView,
                                        "Module references are not supported in manual compile order mode.\nOK to set automatic compile order mode?",
                                        "Manual Compile Order", JOptionPane.WARNING_MESSAGE,
                                        3) ==
                                        0) {
            ProjectGuard.setCompileOrderMode(appContext.getProject(), Project.CompileOrderMode.ALL);
        }

        final Project project = appContext.getProject();

        // if module update pending ask user to wait for sometime
        if (appContext.getWorkspace().getHierarchyUpdater().isUpdatePending()) {
            Dialogs.showMessage(schematicView,
                            "Module references are still updating. Please try again after"
                                            + " Sources | Hierarchy view is up-to-date.",
                            "Add Module", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Source refresh is suspended while the module dialog is open and resumed afterwards,
        // whether the dialog was confirmed or not. A confirmed module is placed at the menu
        // location.
        project.getSourceManager().setRefreshSuspended(true);
        AddModuleDialog dialog =
            new AddModuleDialog(schematicView != null ? schematicView.getParentFrame() : mainFrame, designContext);
        dialog.showDialog();
        if (dialog.isConfirmed()) {
            SelectableObject module = dialog.getSelectedModule();
            List list = Collections.singletonList(module);
            schematicView.placeObjects(location, list);
        }
        project.getSourceManager().setRefreshSuspended(false);
    }

    /**
     * Removes the active design file from the list that getDesignFiles returns and gives back the
     * rest.
     */
    private ArrayList<DesignFile> availableDesigns() {
        ArrayList designs = designContext.getProject().getSourceManager().getDesignFiles();
        designs.remove(designContext.findActiveDesignFile());
        return designs;
    }

    /**
     * Build add IP popup.
     */
    public void addIpPopup(Point location, Component source, final Runnable runnable) {
        if (!designContext.checkDesignWritable()) {
            return;
        }
        if (!designContext.checkBlockEditable(schematicView.getCurrentScope(),
                        "add IP", schematicView != null ? schematicView.getParentFrame() : mainFrame)) {
            return;
        }

        Collection inputList = appContext.getSelectionManager().getSelectedOfType(ObjectType.CORE);
        boolean allValid = false;
        // If none of the ips selected is valid show an error message to the user.
        // If one of the IP is valid go ahead and retrieve the IPs
        for (Object selobj : inputList) {
            if (selobj instanceof InterfaceItem) {
                InterfaceItem ip = (InterfaceItem) selobj;
                if (ip.isIntegratorCompatible() && appContext.getActiveView().getDesign().isIpAllowed(ip)) {
                    allValid = true;
                    break;
                }
            }
        }
        if (inputList.size() > 0 && !allValid) {
            String title = "IP(s) not supported in IP Integrator.";
            String msg = "The selected IP '" + ((SelectableObject)
                            inputList.iterator().next()).getName()
                            + "' is not supported in IP Integrator and therefore cannot be added to block design.";
            // For example, a single rejected IP named axi_x gives "The selected IP 'axi_x' is not
            // supported ...", while three give "'3' selected IPs are not supported ...".
            if (inputList.size() > 1) {
                msg = "'" + inputList.size()
                                + "' selected IPs are not supported in IP Integrator and therefore cannot be added to block design.";
            }
            Dialogs.showMessage(schematicView.getParentFrame(), msg, "Add IP",
                            JOptionPane.WARNING_MESSAGE);
        }

        Predicate filter = null;
        // A filter is used only in system view. It evaluates "vsi_is_valid_ip <design> <scope>
        // <vlnv>", with "/" as the scope at the top level and the owner block's full name
        // otherwise. An IP is rejected only when evaluate returns 0 and the last result is not
        // "-1".
        if (AppEnvironment.isSystemView()) {
            filter = new Predicate() {

                /**
                 * @return false if the IP is rejected for the current scope
                 */
                public boolean isAllowed(InterfaceItem ip) {
                    AppController controller = AppController.getInstance();
                    StringBuilder sb = new StringBuilder();
                    sb = sb.append("vsi_is_valid_ip").append(" ").append(designContext.getDesign().getName()).append(" ");
                    if (schematicView.getCurrentScope().isTopLevel()) {
                        sb = sb.append("/");
                    }
                    else {
                        sb = sb.append(schematicView.getCurrentScope().getOwnerBlock().getFullName());
                    }
                    sb = sb.append(" ").append(ip.getVlnvKey());
                    if ((controller.evaluate(sb.toString()) == 0) && !controller.getLastResult().equals("-1")) {
                        return false;
                    }
                    return true;
                }

                @Override
                public boolean test(Object o) {
                    return isAllowed((InterfaceItem) o);
                }
            };
        }

        // and create the popup and show it on the appropriate position.
        final IpCatalogPopup ipPopup = new IpCatalogPopup(appContext, filter);
        ipPopup.setOwner(source);
        ipPopup.removeExcludedComponent(source);
        // Collects the InterfaceItems among the catalog selection into a new coreIps list and
        // hides the popup for each. Null entries are skipped, and the Runnable runs only when at
        // least one IP was collected.
        final ActionListener onSelect = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ArrayList selection = ipPopup.getCatalogPanel().getSelectedObjects();
                coreIps = new ArrayList<>();
                // collect the selected IP items
                for (Object obj : selection) {
                    if (obj == null) {
                        continue;
                    }
                    if (obj instanceof InterfaceItem) {
                        ipPopup.hidePopupImmediately(false);
                        coreIps.add((InterfaceItem) obj);
                    }
                }

                if (coreIps.size() > 0) {
                    runnable.run();
                }
            }
        };
        // Enter in the table and a double click both run the same selection handler, with a null
        // event.
        ipPopup.getCatalogPanel().getTable().addKeyListener(
                        new KeyAdapter() {
                            @Override
                            public void keyPressed(KeyEvent e) {
                                if (SwingUtils.isEnterKey(e)) {
                                    onSelect.actionPerformed(null);
                                }

                            }
                        });
        ipPopup.getCatalogPanel().getTable().addMouseListener(
                        new MouseAdapter() {
                            @Override
                            public void mouseClicked(MouseEvent e) {
                                if (SwingUtils.isDoubleClick(e)) {
                                    onSelect.actionPerformed(null);
                                }
                            }
                        });
        ipPopup.showPopup(location.x, location.y, source);
    }

    /**
     * Assign address.
     */
    private void assignAddress() {
        // Returns without assigning when the design is a duplicate partition.
        if (designContext.isDuplicatePartition()) {
            return;
        }

        final ArrayList<AddressPath> addrPaths = new ArrayList();
        Collection pathList = designContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_ADDR_PATH);
        for (Object o : pathList) {
            AddressPath path = (AddressPath) o;
            if (path.isValid() && !path.isExcluded() && !path.isAssigned()) {
                addrPaths.add(path);
            }
        }
        if (addrPaths.size() == 0) {
            return;
        }

        // Only the first address editor is expanded and refreshed before the task, and only that
        // same editor has its filters cleared afterwards.
        final Collection panels = designContext.getDiagramPanel().getAddressEditors();
        AddressEditorPanel edPanel = null;
        for (Object panel1 : panels) {
            edPanel = (AddressEditorPanel) panel1;
            break;
        }
        if (edPanel != null) {
            edPanel.expandRows();
            edPanel.refreshTable();
        }


        BackgroundTask task = new BackgroundTask() {

            @Override
            public String getTitle() {
                return "Assign Address";
            }

            @Override
            public String getMessage() {
                return "Assigning address";

            }

            @Override
            public void execute() throws ui.frmwork.cmd.CommandFailedException {
                super.execute();

                // One assignAddress command runs per eligible path, using the path's master space
                // and the address block of its segment.
                for (AddressPath path : addrPaths) {
                    BdTclCommands.assignAddress(designContext.getProject(),
                                    designContext.getDesign(), path.getMasterSpace(), path.getSegment().getAddressBlock(), true);
                }
            }

            @Override
            public void onFinished(int successFailureOrTerminated) {
                Iterator iter = panels.iterator();
                while (iter.hasNext()) {
                    ((AddressEditorPanel) iter.next()).clearFilters();
                    break;
                }
            }
        };
        new TaskDialog(designContext.getViewComponent(), task).runTask();
    }

    /**
     * Shows a resource estimation table for the IPs of the selected blocks, leaving out black-box
     * IPs.
     */
    public class ResourcesEstimationDialog extends BaseDialog {
        private List<String> blockNames = new ArrayList<>();
        private ResourceEstimationTable estimationTable;

        /**
         * The IP name of each selected BlockNode is collected; other objects are ignored. Names
         * repeat when several blocks use the same IP.
         */
        public ResourcesEstimationDialog(Collection<SelectableObject> selectedBlocks) {
            super(designContext.getDiagramPanel(), "Resources Estimation", DialogButtons.OK_OPTION);

            for (SelectableObject blockObj : selectedBlocks) {
                if (blockObj instanceof BlockNode) {
                    blockNames.add(((BlockNode) blockObj).getIpName());
                }
            }

            init();
            setPreferredSize(SwingUtils.scaledSize(700, 500));
        }

        @Override
        protected String getDescription() {
            return "Resrouces estimation for selected blocks";
        }

        @Override
        protected Component createContent() {
            // The report is rebuilt from blockNames each time, after clearing the previous usage
            // figures.
            estimationTable = new ResourceEstimationTable(designContext) {
                @Override
                protected String buildReport() {
                    resourceUsage.clear();
                    return Project.estimateResources(blockNames, resourceUsage);
                }
            };
            // Only with a project and catalog present: a name is kept when its definition and
            // library entry exist and the library entry's name is not in the black-box list.
            // Without a project or catalog, setBlocksToConsider is never called.
            if (appContext.getProject() != null && appContext.getProject().getIpCatalog() != null) {
                // only blocks whose IP is not a black box are considered
                List blackboxes = Project.getBlackBoxIps();
                List<String> blocksToConsider = new ArrayList();
                IpCatalog repository = appContext.getProject().getIpCatalog();
                IpDefinition blockDesc;
                for (String name : blockNames) {
                    blockDesc = repository.findDefinition(name);
                    if (blockDesc == null || blockDesc.getLibraryEntry() == null) {
                        continue;
                    }
                    String nameFromDesc = blockDesc.getLibraryEntry().getName();
                    if (!blackboxes.contains(nameFromDesc)) {
                        blocksToConsider.add(name);
                    }
                }

                estimationTable.setBlocksToConsider(blocksToConsider);
            }

            estimationTable.setPreferredSize(SwingUtils.scaledSize(500, 300));
            estimationTable.update();

            return new MarginPanel(estimationTable);
        }

        @Override
        public void okPressed() {
            // The table is cleaned up before the dialog closes.
            estimationTable.cleanup();
            super.okPressed();
        }
    }

    /**
     * Offers one item per lock type from AddressSegment. The submenu's enabled state comes from
     * canUnlockAll, the same test used by the Unlock All item.
     */
    public JideResourceMenu lockMenu() {
        JideResourceMenu menu = new JideResourceMenu("Lock", (HResource) null);
        for (final String option : AddressSegment.getLockTypes()) {
            ResourceMenuItem menuItem = new ResourceMenuItem(option, (HResource) null);
            menuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    lockAddressSpaces(option);
                }
            });
            menu.add(menuItem);
        }
        menu.setEnabled(canUnlockAll());
        return menu;
    }

    public ResourceMenuItem unlockAllItem() {
        ResourceMenuItem menuItem = new ResourceMenuItem("Unlock All",
                        PAResourceQtoS.SystemBuilderMenu_UNLOCK_ALL);
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                PopupMenuItems.this.unlockAll();
            }
        });
        menuItem.setEnabled(canUnlockAll());
        return menuItem;
    }

    /**
     * Only valid, assigned selected paths contribute their segments, and all of them get the
     * chosen lock type in one command. If none qualify, no command is sent.
     */
    public void lockAddressSpaces(final String option) {
        Collection pathList = designContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_ADDR_PATH);
        List segmentList = new ArrayList();
        if (!pathList.isEmpty()) {
            for (Object pathObj : pathList) {
                AddressPath path = (AddressPath) pathObj;
                if (path.isValid() && path.isAssigned()) {
                    segmentList.add(path.getSegment());
                }
            }
        }
        if (segmentList.size() > 0) {
            BdTclCommands.setLockType(appContext.getProject(),
                            designContext.getDesign(), segmentList, option);
        }
    }

    /**
     * Works on every address path of every network in the design's address map, not on the
     * selection. Each valid, assigned segment whose lock type is not "none" (compared without
     * case) is reset to "none" in one command.
     */
    public void unlockAll() {
        final SystemModel design = designContext.getDesign();
        List<AddressSegment> segmentList = new ArrayList<>();
        List<AddressPath> addressPathList = new ArrayList<>();
        if (design != null) {
            final List<Network> networkList =
                            design.getAddressMap().getNetworks(false);
            if (networkList != null && !networkList.isEmpty()) {
                for (Network ntw : networkList) {
                    addressPathList.addAll(ntw.getAddressPaths());
                }
            }
        }
        for (AddressPath path : addressPathList) {
            if (path.getSegment() != null && !"none".equalsIgnoreCase(
                            path.getSegment().getLockType()) && path.isValid() && path.isAssigned()) {
                segmentList.add(path.getSegment());
            }
        }
        if (segmentList.size() > 0) {
            BdTclCommands.setLockType(appContext.getProject(),
                            designContext.getDesign(), segmentList, "none");
        }
    }

    /**
     * Returns false when any selected address path is read-only or unassigned. An empty selection
     * returns true.
     */
    public boolean canUnlockAll() {
        Collection addrPathList = designContext.getSelectionManager().getSelectedOfType(DesignObjectType.RSB_ADDR_PATH);

        if (!addrPathList.isEmpty()) {
            for (Object addrObj : addrPathList) {
                AddressPath addrPath = (AddressPath) addrObj;
                if (addrPath.isReadOnly() || !addrPath.isAssigned()) {
                    return false;
                }
            }
        }
        return true;
    }
}
