/*
 * Presents one block design as a window: a diagram panel, a bottom tabbed area of side panes, and
 * tables of actions and command handlers, all built once by initView in that order. The diagram
 * comes first because the view-only step in createPanes reads it, and the actions come last. Event
 * bus, Tcl event and system change callbacks keep the window in step with the design: they refresh
 * the upgrade banner, rebuild the shared DesignTree in place, fill a find results tab or open the
 * NDPA pane. Guard methods such as checkEditable, checkNotIp and checkBlockEditable show a message
 * and return false before an edit. cleanup detaches the event bus and system change listeners that
 * the constructor attached.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import ui.MainFrame;
import ui.data.BoardComponent;
import ui.data.DataObject;
import ui.data.DesignObjectType;
import ui.data.HierarchicalObject;
import ui.data.ResourceBackedObject;
import ui.data.RsbObjectType;
import ui.data.chipscope.DebugProbe;
import ui.data.common.Params;
import ui.data.common.TaskResult;
import ui.data.common.tcl.TclList;
import ui.data.coregen.IpDefinition;
import ui.data.coregen.TargetPart;
import ui.data.design.FileIterator;
import ui.data.design.FileSet;
import ui.data.design.ProjectFile;
import ui.data.design.SystemFile;
import ui.data.device.board.BoardInterface;
import ui.data.flow.FlowStatus;
import ui.data.model.AddressPathNode;
import ui.data.model.AutomationFinder;
import ui.data.model.AutomationRegistry;
import ui.data.model.Automation;
import ui.data.model.BlockDesign;
import ui.data.model.BlockNode;
import ui.data.model.HierBlock;
import ui.data.model.SystemModel;
import ui.data.SelectableObject;
import ui.data.model.BlockInterface;
import ui.data.model.BlockPin;
import ui.data.model.BlockPort;
import ui.data.model.Cell;
import ui.data.model.ExternalInterface;
import ui.data.model.ExternalPort;
import ui.data.model.InterfaceConnection;
import ui.data.model.Net;
import ui.data.model.PlatformInterface;
import ui.data.model.PortDirection;
import ui.data.model.RsbObject;
import ui.data.timing.TimingPath;
import ui.dlg.common.ConfirmDialog;
import ui.dlg.common.TaskRunner;
import ui.frmwork.BackgroundTask;
import ui.frmwork.CommandId;
import ui.frmwork.EventManager;
import ui.frmwork.Preferences;
import ui.frmwork.TclObjectIterator;
import ui.frmwork.TclObjectList;
import ui.frmwork.cmd.Command;
import ui.frmwork.cmd.CommandType;
import ui.frmwork.event.AppEvent;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.events.AppEventListener;
import ui.frmwork.event.EventType;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.frmwork.rsbcmdi;
import ui.frmwork.webserver;
import ui.icon.Icons;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.tcl.DesignCommands;
import ui.utils.AppUtils;
import app.dialog.MessageDialogs;
import ui.views.BannerAction;
import ui.views.BannerItem;
import ui.views.DesignView;
import ui.views.HelpIds;
import ui.views.PaneId;
import ui.views.ResultsPanel;
import ui.views.actions.AddModuleAction;
import ui.views.actions.AddressEditorAction;
import ui.views.actions.AddressSpaceExclusionAction;
import ui.views.actions.AutoAssignAddressAction;
import ui.views.actions.AutoConnectPortsAction;
import ui.views.actions.ConnectBoardInterfaceAction;
import ui.views.actions.CreateBlockContainerAction;
import ui.views.actions.CreatePartitionAction;
import ui.views.actions.CreateTeamDesignAction;
import ui.views.actions.CustomizeBlockAction;
import ui.views.actions.CustomizePinAction;
import ui.views.actions.DisconnectHierPinAction;
import ui.views.actions.DisconnectPinAction;
import ui.views.actions.ExpandCollapseBlockAction;
import ui.views.actions.ExportTclAction;
import ui.views.actions.GenerateDesignAction;
import ui.views.actions.MakeConnectionAction;
import ui.views.actions.OpenHierarchyBlockAction;
import ui.views.actions.PinOnCanvasAction;
import ui.views.actions.PlatformSetupAction;
import ui.views.actions.RefreshBlockAction;
import ui.views.actions.RegenerateLayoutAction;
import ui.views.actions.RotateBlockAction;
import ui.views.actions.SaveDesignAction;
import ui.views.actions.SaveDesignAsAction;
import ui.views.actions.UnassignAddressAction;
import ui.views.actions.UnmapSegmentAction;
import ui.views.actions.ValidateDesignAction;
import ui.views.actions.VsiBuildAieAction;
import ui.views.actions.VsiBuildAllAction;
import ui.views.actions.VsiBuildContextAction;
import ui.views.actions.VsiBuildHlsAction;
import ui.views.actions.VsiCreateContextAction;
import ui.views.actions.VsiGenerateMergedYamlAction;
import ui.views.actions.VsiImportConstraintAction;
import ui.views.actions.VsiImportPlatformAction;
import ui.views.actions.VsiImportSystemYamlAction;
import ui.views.actions.VsiImportTclAction;
import ui.views.actions.VsiLaunchCosimAction;
import ui.views.actions.VsiLaunchSimAction;
import ui.views.actions.VsiWriteYamlAction;
import ui.views.actions.canvas.fit.AutoFitSelectionAction;
import ui.views.actions.canvas.fit.FitSelectionAction;
import ui.views.actions.canvas.highlight.FitHighlightAction;
import ui.views.actions.canvas.highlight.UnhighlightAllAction;
import ui.views.actions.canvas.highlight.UnhighlightSelectionAction;
import ui.views.actions.canvas.marker.FitMarkersAction;
import ui.views.actions.canvas.marker.MarkAction;
import ui.views.actions.canvas.marker.UnmarkAllAction;
import ui.views.actions.canvas.marker.UnmarkPathAction;
import ui.views.actions.canvas.marker.UnmarkSelectionAction;
import ui.views.actions.canvas.zoom.ZoomFitAction;
import ui.views.actions.canvas.zoom.ZoomInAction;
import ui.views.actions.canvas.zoom.ZoomOutAction;
import ui.views.actions.find.FindAction;
import ui.views.actions.html.AddressMapHtmlAction;
import ui.views.actions.html.IsolationEditorHtmlAction;
import ui.views.actions.noc.NocWindowAction;
import ui.views.actions.tools.LiteToggleBoardWindowAction;
import ui.views.actions.tools.SelectAreaAction;
import ui.views.actions.windows.BoardInterfaceWindowAction;
import ui.views.actions.windows.NdpaWindowAction;
import ui.views.actions.windows.NocTreeWindowAction;
import ui.views.actions.windows.ResourceEstimateWindowAction;
import ui.views.actions.windows.ShowIpStatusAction;
import ui.views.actions.windows.SignalTreeWindowAction;
import ui.views.actions.windows.SystemTreeWindowAction;
import ui.views.diagram.BlockDiagramPanel;
import ui.views.diagram.Diagram;
import ui.views.diagram.DiagramPanel;
import ui.views.find.FindPane;
import ui.views.findresults.FindResultsTable;
import ui.views.manager.DesignCloser;
import ui.views.manager.ViewType;
import ui.views.ndpa.NdpaPane;
import ui.views.noc.NocConnectivityPane;
import ui.views.noc.NocObjectsPane;
import ui.views.task.support.ViewTask;

/**
 * Design view for a block design.
 */
public class BlockDesignView extends DesignView
        implements BlockDesign.SystemChangeListener, AppEventListener, EventHandler2 {
    /**
     * Set only while requestClose runs. A second close request made during the confirmation dialog
     * or the save step finds it true and is ignored.
     */
    private boolean closing;
    /**
     * Cache filled by getDesignFile. It stays null until a matching project file is found, so each
     * call searches again until one is.
     */
    private ProjectFile designFile;
    /**
     * Receives every application event that handleEvent passes on. It acts only on selection
     * changes, which it forwards to the web server.
     */
    private SelectionNotifier selectionNotifier = new SelectionNotifier();
    /** The design this window was made for (the project's design in use when it was made). */
    private final BlockDesign blockDesign;

    /**
     * Takes the project's current block design once and keeps it. It then listens on the event bus
     * and registers for five Tcl event types, each keyed to the object that raises it (project
     * data, the design or the BD cell manager). Last it adds this window as a system change
     * listener of the design; cleanup removes the event bus and system change listeners again.
     */
    public BlockDesignView(MainFrame mainFrame, Project project) {
        super(mainFrame, project.getProjectData(), project);
        blockDesign = project.getBlockDesign();
        getEventBus().addListener(this);
        EventManager eventManager = EventManager.getInstance();
        eventManager.register(EventType.IP_SUMMARY_RESULTS, getProjectData(), this);
        eventManager.register(EventType.RSB_LOCK_CHANGE, getBlockDesign(), this);
        eventManager.register(EventType.BDCELL_LOCK_CHANGE, getProjectData().getBdCellManager(), this);
        eventManager.register(EventType.SHOW_BD_OBJECTS, getBlockDesign(), this);
        eventManager.register(EventType.NDPA_CREATE_DASHBOARD, getProjectData(), this);
        getBlockDesign().addSystemChangeListener(this);
    }

    @Override
    public boolean isDiagramView() {
        return true;
    }

    @Override
    public void notifyRSBSystemChange(boolean z) {
        // Only a false flag does work: the upgrade banner is refreshed and the hierarchy tree is
        // read again into the same root and model, so panes that hold that model follow; a true
        // flag is ignored.
        if (!z) {
            getViewManager().refreshBanner(this);
            designTree.rebuild();
        }
    }

    /**
     * Shows an error and returns false when the pin's block is an IP or lies inside one.
     */
    public boolean checkNotIp(BlockPin pin, String action, Component parent) {
        // Both tests run in turn. When the block is an IP and also lies inside one, the inside-IP
        // message replaces the first. An empty message at the end means the pin may be changed and
        // no dialog appears.
        String message = "";
        if (pin.getBlock().isIp()) {
            message = "Unable to " + action + " as '" + pin.getBlock().getFullName() + "' block is an IP.";
        }
        if (getBlockDesign().isInsideIp(pin.getBlock())) {
            message = "Unable to " + action + " as '" + pin.getBlock().getFullName() + "' block is part of an IP.";
        }
        if (message.length() > 0) {
            MessageDialogs.showMessage(parent, message, AppUtils.getProductName(), 2);
            return false;
        }
        return true;
    }

    public BlockDesign getBlockDesign() {
        // Returns the design captured at construction rather than asking the project again, so the
        // window always works on its own design. It gives null once the project is gone, which
        // callers such as hasPendingIpUpgrade test for.
        Project project = getProject();
        if (project == null) {
            return null;
        }
        return blockDesign;
    }

    @Override
    protected void createPanes() {
        // Panes are added in this order, which is also their tab order in the pane area and their
        // order in the panes map. applyViewOnlyMode needs diagramPanel, which initView creates
        // before calling createPanes. The find pane is added last, after the view-only step.
        super.createPanes();
        createHierarchyPane();
        createSignalsPane();
        createNocObjectsPane();
        createNocConnectivityPane();
        createNdpaPane();
        createBoardComponentsPane();
        applyViewOnlyMode();
        createFindPane();
    }

    private void createFindPane() {
        addPane(PaneId.FIND, new FindPane(this));
    }

    private void createSignalsPane() {
        addPane(PaneId.SYSTEM_SIGNALS, new SystemSignalsPane(this));
    }

    private void createNocObjectsPane() {
        addPane(PaneId.NOC_OBJECTS, new NocObjectsPane(this));
    }

    /**
     * Not called from createPanes: this pane is made only on demand, by the first call to
     * showPlatformInterfacesPane.
     */
    private void createPlatformInterfacesPane() {
        addPane(PaneId.PLATFORM_INTERFACES, new PlatformInterfacesPane(this));
    }

    private void applyViewOnlyMode() {
        // In a view-only project the diagram is made non-editable. Because this reads
        // getBlockDiagramPanel, it fails if createPanes runs before initView has made the diagram
        // panel.
        if (getProjectData().isViewOnly()) {
            getBlockDiagramPanel().setEditable(false);
        }
    }

    private void createNdpaPane() {
        // With NDPA support off no pane is added. showPane for its id then finds nothing and
        // returns, so the NDPA_CREATE_DASHBOARD event does nothing.
        if (AppUtils.isNdpaEnabled()) {
            addPane(PaneId.NDPA_WINDOW, new NdpaPane(this));
        }
    }

    public PlatformInterfacesPane getPlatformInterfacesPane() {
        // Null until showPlatformInterfacesPane first creates the pane, because createPanes never
        // adds it.
        return (PlatformInterfacesPane) panes.get(PaneId.PLATFORM_INTERFACES);
    }

    /** Window > Platform Interfaces: shows the platform interfaces pane, made the first time. */
    public void showPlatformInterfacesPane() {
        if (getPlatformInterfacesPane() == null) {
            createPlatformInterfacesPane();
        }
        showPane(PaneId.PLATFORM_INTERFACES);
    }

    private void createNocConnectivityPane() {
        addPane(PaneId.NOC_CONNECTIVITY, new NocConnectivityPane(this));
    }

    @Override
    public String getHelpId() {
        // Asks the project for its current block design here, not the design captured at
        // construction.
        if (project.getBlockDesign().isIp()) {
            return HelpIds.IP_BLOCK_DESIGN_TOPIC;
        }
        return HelpIds.BLOCK_DESIGN_TOPIC;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.IP_INTEGRATOR;
    }

    private void createHierarchyPane() {
        addPane(PaneId.SYSTEM_HIERARCHY, new SystemHierarchyPane(this));
    }

    private void createBoardComponentsPane() {
        // The board components pane exists only when there is project data and the
        // project.enableBITabFlow parameter is on. Otherwise showPane and isPaneVisible find no
        // pane under its id, and the board window actions registered later point at an id with
        // nothing behind it.
        if (getProjectData() != null && Params.getInstance().isEnabled("project.enableBITabFlow")) {
            addPane(PaneId.SYSTEM_BOARD_COMPONENTS, new BoardComponentsPane(this));
        }
    }

    @Override
    protected void createActions() {
        // Each registerAction call stores the action by id and also binds it as the handler of any
        // GuiCommand of the same name, so popups reach it. Some groups depend on runtime switches:
        // the lite board toggle on lite mode, the HTML address map and isolation editor on the web
        // server being available, the NDPA window on NDPA support, and the whole VSI group on VSI
        // support.
        super.createActions();
        registerAction(CommandId.RESOURCE_EST_WINDOW, new ResourceEstimateWindowAction(this));
        registerAction(CommandId.UNMAP_SEGMENT, new UnmapSegmentAction(this));
        // The same action class serves both commands: true excludes the selection from the address
        // space and false includes it again, as the two command ids pair them.
        registerAction(CommandId.EXCLUDE_FROM_ADDR_SPACE, new AddressSpaceExclusionAction(this, true));
        registerAction(CommandId.INCLUDE_IN_ADDR_SPACE, new AddressSpaceExclusionAction(this, false));
        registerAction(CommandId.AUTO_ASSIGN_ADDRESS, new AutoAssignAddressAction(this));
        registerAction(CommandId.UNASSIGN_ADDRESS, new UnassignAddressAction(this));
        registerAction(CommandId.CUSTOMIZE_RSB_BLOCK, new CustomizeBlockAction(this));
        registerAction(CommandId.CUSTOMIZE_RSB_PIN, new CustomizePinAction(this));
        registerAction(CommandId.SYSTEMTREE_WINDOW, new SystemTreeWindowAction(this, PaneId.SYSTEM_HIERARCHY));
        registerAction(CommandId.SIGNAL_TREE_WINDOW, new SignalTreeWindowAction(this, PaneId.SYSTEM_SIGNALS));
        registerAction(CommandId.SYSTEM_BOARD_INTERFACE_WINDOW,
                new BoardInterfaceWindowAction(this, PaneId.SYSTEM_BOARD_COMPONENTS));
        if (AppUtils.isLiteMode()) {
            registerAction(CommandId.LITE_TOGGLE_BOARD_WINDOW,
                    new LiteToggleBoardWindowAction(this, PaneId.SYSTEM_BOARD_COMPONENTS));
        }
        registerAction(CommandId.ADDRESS_EDITOR_WINDOW, new AddressEditorAction(this));
        registerAction(CommandId.PLATFORM_SETUP_WINDOW, new PlatformSetupAction(this));
        if (webserver.canRunWebserver()) {
            registerAction(CommandId.ADDRESS_MAP_HTML_WINDOW, new AddressMapHtmlAction(this, false));
            registerAction(CommandId.ADDRESS_MAP_HTML_BROWSER, new AddressMapHtmlAction(this, true));
            registerAction(CommandId.ISOLATION_EDITOR_HTML_WINDOW, new IsolationEditorHtmlAction(this, false));
            registerAction(CommandId.ISOLATION_EDITOR_HTML_BROWSER, new IsolationEditorHtmlAction(this, true));
        }
        registerAction(CommandId.NOC_WINDOW, new NocWindowAction(this));
        registerAction(CommandId.NOC_OBJECTS_WINDOW, new NocTreeWindowAction(this, PaneId.NOC_OBJECTS));
        registerAction(CommandId.NOC_CONNECTIVITY_WINDOW, new NocTreeWindowAction(this, PaneId.NOC_CONNECTIVITY));
        if (AppUtils.isNdpaEnabled()) {
            registerAction(CommandId.NDPA_WINDOW, new NdpaWindowAction(this));
        }
        registerAction(CommandId.SAVE_RSB_DESIGN, new SaveDesignAction(this));
        registerAction(CommandId.SAVE_RSB_DESIGN_AS, new SaveDesignAsAction(this));
        // getDesignFile is read at registration time, so the generate action gets whichever
        // project file the lookup finds now, possibly null when no file set holds the design's
        // file yet.
        registerAction(CommandId.GENERATE_RSB_DESIGN, new GenerateDesignAction(this, getDesignFile(), true));
        registerAction(CommandId.ROTATE_RSB_BLOCK_LEFT, new RotateBlockAction(this, true));
        registerAction(CommandId.ROTATE_RSB_BLOCK_RIGHT, new RotateBlockAction(this, false));
        registerAction(CommandId.DISCONNECT_RSB_PIN, new DisconnectPinAction(this));
        registerAction(CommandId.DISCONNECT_RSB_HIER_PIN, new DisconnectHierPinAction(this));
        // The two flags pick expand or collapse and one block or all blocks, as the four command
        // ids pair them. Pin and unpin on the canvas below follow the same pattern.
        registerAction(CommandId.EXPAND_RSB_BLOCK, new ExpandCollapseBlockAction(this, true, false));
        registerAction(CommandId.COLLAPSE_RSB_BLOCK, new ExpandCollapseBlockAction(this, false, false));
        registerAction(CommandId.EXPAND_ALL_RSB_BLOCK, new ExpandCollapseBlockAction(this, true, true));
        registerAction(CommandId.COLLAPSE_ALL_RSB_BLOCK, new ExpandCollapseBlockAction(this, false, true));
        registerAction(CommandId.REFRESH_RSB_BLOCK, new RefreshBlockAction(this));
        registerAction(CommandId.ADD_MODULE_TO_BD, new AddModuleAction(this));
        registerAction(CommandId.CREATE_RSB_PARTITION, new CreatePartitionAction(this));
        registerAction(CommandId.CREATE_TEAM_BD, new CreateTeamDesignAction(this));
        registerAction(CommandId.CREATE_BLOCK_CONTAINER, new CreateBlockContainerAction(this));
        registerAction(CommandId.PIN_RSB_ON_CANVAS, new PinOnCanvasAction(this, true, true));
        registerAction(CommandId.UNPIN_RSB_ON_CANVAS, new PinOnCanvasAction(this, false, true));
        registerAction(CommandId.PIN_ALL_RSB_ON_CANVAS, new PinOnCanvasAction(this, true, false));
        registerAction(CommandId.UNPIN_ALL_RSB_ON_CANVAS, new PinOnCanvasAction(this, false, false));
        registerAction(CommandId.ZOOM_IN, new ZoomInAction(this));
        registerAction(CommandId.ZOOM_OUT, new ZoomOutAction(this));
        registerAction(CommandId.ZOOM_FIT, new ZoomFitAction(this));
        registerAction(CommandId.FIT_SELECTION, new FitSelectionAction(this));
        registerAction(CommandId.AUTO_FIT_SELECTION, new AutoFitSelectionAction(this));
        registerAction(CommandId.SELECT_AREA, new SelectAreaAction(this));
        registerAction(CommandId.FIT_HIGHLIGHT, new FitHighlightAction(this));
        registerAction(CommandId.UNHIGHLIGHT_SELECTION, new UnhighlightSelectionAction(this));
        registerAction(CommandId.UNHIGHLIGHT_ALL, new UnhighlightAllAction(this));
        registerAction(CommandId.FIT_MARKERS, new FitMarkersAction(this));
        registerAction(CommandId.MARK, new MarkAction(this));
        registerAction(CommandId.UNMARK_SELECTION, new UnmarkSelectionAction(this));
        registerAction(CommandId.UNMARK_PATH_SELECTION, new UnmarkPathAction(this));
        registerAction(CommandId.UNMARK_ALL, new UnmarkAllAction(this));
        registerAction(CommandId.VALIDATE_RSB_DESIGN, new ValidateDesignAction(this));
        registerAction(CommandId.OPEN_HIERARCHY_BLOCK, new OpenHierarchyBlockAction(this));
        registerAction(CommandId.OPEN_HIERARCHY_BLOCK_SIM, new OpenHierarchyBlockAction(this, true));
        registerAction(CommandId.AUTO_CONNECT_PORTS, new AutoConnectPortsAction(this));
        registerAction(CommandId.MAKE_CONNECTION, new MakeConnectionAction(this));
        registerAction(CommandId.REGENERATE_LAYOUT, new RegenerateLayoutAction(this));
        registerAction(CommandId.EXPORT_BD_TCL, new ExportTclAction(this));
        registerAction(CommandId.CONNECT_PREFERRED_BOARD_INTERFACE, new ConnectBoardInterfaceAction(this));
        // Needs AUTO_CONNECT_PORTS registered above. The binding goes on the frame's root pane so
        // its key stroke works anywhere in the window. Nothing is bound when the action has no
        // accelerator.
        registerKeyBinding(CommandId.AUTO_CONNECT_PORTS, getFrameComponent().getRootPane());
        if (AppUtils.isVsiEnabled()) {
            registerAction(CommandId.VSI_IMPORT_TCL, new VsiImportTclAction(this));
            registerAction(CommandId.VSI_IMPORT_PLATFORM, new VsiImportPlatformAction(this));
            registerAction(CommandId.VSI_IMPORT_SYSTEM_YAML, new VsiImportSystemYamlAction(this));
            registerAction(CommandId.VSI_IMPORT_SYSTEM_CONSTRAINT, new VsiImportConstraintAction(this));
            registerAction(CommandId.VSI_CREATE_CONTEXT, new VsiCreateContextAction(this));
            registerAction(CommandId.VSI_BUILD_CONTEXT, new VsiBuildContextAction(this));
            registerAction(CommandId.VSI_BUILD_HLS, new VsiBuildHlsAction(this));
            registerAction(CommandId.VSI_BUILD_AIE, new VsiBuildAieAction(this));
            registerAction(CommandId.VSI_BUILD_ALL, new VsiBuildAllAction(this));
            registerAction(CommandId.VSI_SYSTEM_LAUNCH_SIM, new VsiLaunchSimAction(this));
            registerAction(CommandId.VSI_SYSTEM_LAUNCH_COSIM, new VsiLaunchCosimAction(this));
            registerAction(CommandId.VSI_SYSTEM_WRITE_YAML, new VsiWriteYamlAction(this));
            registerAction(CommandId.VSI_SYSTEM_GENERATE_MERGED_YAML, new VsiGenerateMergedYamlAction(this));
        }
        // FIND goes into the separate commands map keyed by command type, not into the actions
        // map, so getCommand finds it and getAction does not.
        registerCommand(CommandType.FIND, new FindAction(this));
        // The popups' Properties item asks this context for the command: it opens the window's
        // properties view of the primary selection (in place of the main window's handler).
        if (!getRegisteredCommands().contains(ui.frmwork.cmd.StandardCommand.PROPERTIES)) {
            registerHandler(ui.frmwork.cmd.StandardCommand.PROPERTIES, new ui.frmwork.cmd.CommandHandler(this) {
                @Override
                protected boolean checkEnabled() {
                    // Enabled only while a primary selection exists, because both the dialog and
                    // the Properties window work on that object.
                    return getSelectionManager().getPrimarySelection() != null;
                }

                @Override
                public String getHandlerName() {
                    return "Block Design Properties";
                }

                @Override
                protected void run() {
                    // Objects of the design that have property pages open them in the Properties dialog.
                    if (ObjectPropertiesDialog.open(BlockDesignView.this)) {
                        return;
                    }
                    // When no Properties dialog opened, the container's Properties window handler
                    // runs instead. With no container or no such handler the command does nothing.
                    ui.views.container.ViewContainer container = getViewContainer();
                    ui.frmwork.cmd.CommandHandler show = container == null ? null
                            : container.findHandler(ui.frmwork.GuiCommand.PROPERTIES_WINDOW);
                    if (show != null) {
                        show.execute();
                    }
                }
            });
        }
        // The popups' Delete: the selected objects leave the design (with the connections they leave open).
        if (getCommand(ui.frmwork.cmd.StandardCommand.DELETE) == null) {
            registerHandler(ui.frmwork.cmd.StandardCommand.DELETE, new ui.frmwork.cmd.CommandHandler(this) {
                @Override
                protected boolean checkEnabled() {
                    // Enabled only when the design is editable, checked through isReadOnly without
                    // dialogs, and at least one object is selected.
                    return isEditable() && !getSelectionManager().getSelection().isEmpty();
                }

                @Override
                public String getHandlerName() {
                    return "Delete";
                }

                @Override
                protected void run() {
                    // The selection is copied into a new list before deletion, so the Tcl delete
                    // works on a fixed snapshot even if the selection manager changes as objects
                    // disappear.
                    ui.bdcmd.BdTclCommands.deleteObjects(getProject(), getBlockDesign(),
                            new ArrayList<>(getSelectionManager().getSelection()));
                }
            });
        }
    }

    /**
     * Looks up the project file whose name matches this block design's file name.
     */
    public ProjectFile getDesignFile() {
        // A cached file is returned at once. A null cache starts the full search, so a missing
        // file costs a search on every call.
        if (designFile != null) {
            return designFile;
        }
        String fileName = getBlockDesign().getFileName();
        ArrayList<FileSet> fileSets = new ArrayList<>();
        for (Object item : projectData.getFileSetManager().getFileSets()) {
            FileSet fileSet = (FileSet) item;
            // Only design source, constraint and simulation file sets are searched, plus any
            // additional file sets the project reports.
            if (!fileSet.getFileSetType().isDesignSources() && !fileSet.getFileSetType().isConstraints()
                    && !fileSet.getFileSetType().isSimulationSources()) {
                continue;
            }
            fileSets.add(fileSet);
        }
        if (ProjectFileSets.hasAdditional(projectData)) {
            for (Object item : ProjectFileSets.additional(projectData)) {
                FileSet fileSet = (FileSet) item;
                fileSets.add(fileSet);
            }
        }
        // The break ends only the scan of the current file set; later sets are still scanned, and
        // a later match replaces an earlier one, so the last matching set decides. The comparison
        // is exact and case sensitive. With no match designFile stays null.
        for (FileSet fileSet : fileSets) {
            FileIterator files = fileSet.getFileIterator();
            while (files.hasNext()) {
                ProjectFile file = new ProjectFile(files.nextFile().getHandle());
                if (file.getName().equals(fileName)) {
                    designFile = file;
                    break;
                }
            }
        }
        return designFile;
    }

    /**
     * Maps an object picked in another view to this design's objects by hierarchical name, naming
     * it in the source view's design context. A timing path gives the cells along it, and any
     * other hierarchical object gives its own cell. A debug probe gives the interface connection
     * of its cell named like the probe's interface, plus any cell with that interface name. Any
     * other object gives an empty list.
     */
    protected Collection<DataObject> getCrossProbeObjects(DesignView sourceView, DataObject object) {
        ArrayList<DataObject> result = new ArrayList<>();
        if (object instanceof TimingPath) {
            TimingPath path = (TimingPath) object;
            ArrayList<String> cellNames = new ArrayList<>();
            for (HierarchicalObject cell : path.getCells()) {
                cellNames.add(cell.getHierarchicalName(sourceView.getDesignContext()));
            }
            // A path with no cells skips the lookup and adds nothing.
            if (cellNames.size() > 0) {
                result.addAll(getBlockDesign().findCells(cellNames));
            }
        } else if (object instanceof HierarchicalObject) {
            String cellName = ((HierarchicalObject) object).getHierarchicalName(sourceView.getDesignContext());
            result.addAll(getBlockDesign().findCells(Collections.singletonList(cellName)));
        } else if (object instanceof DebugProbe) {
            String interfaceName = ((DebugProbe) object).getInterfaceName();
            String cellName = ((DebugProbe) object).getCell().getHierarchicalName(sourceView.getDesignContext());
            ArrayList<?> cells = getBlockDesign().findCells(Collections.singletonList(cellName));
            // The connection is searched only when the probe's cell name resolves to exactly one
            // cell; zero or several matches add no connection, but the lookup of the interface
            // name below still runs.
            if (cells.size() == 1) {
                Iterator<?> iterator = ((Cell) cells.get(0)).getInterfaceConnections().iterator();
                while (iterator.hasNext()) {
                    InterfaceConnection connection = (InterfaceConnection) iterator.next();
                    if (connection.getName().equals(interfaceName)) {
                        result.add(connection);
                        break;
                    }
                }
            }
            result.addAll(getBlockDesign().findCells(Collections.singletonList(interfaceName)));
        }
        return result;
    }

    public boolean canAddIp(IpDefinition ip) {
        // Returns true only when every test passes: invalid and hidden IPs are refused first, then
        // part rules, then whether the design can take it, and last the IP's own block design
        // compatibility flag.
        if (!ip.isValid()) {
            return false;
        }
        if (ip.isHidden()) {
            return false;
        }
        TargetPart part = new TargetPart(getProjectData().getPart());
        // Traced through, a part-specific IP is refused either way: if it is not deprecated for
        // the project's part this test rejects it, and if it is deprecated the next test does.
        if (ip.isPartSpecific() && !ip.isDeprecatedFor(part)) {
            return false;
        }
        if (ip.isDeprecatedFor(part)) {
            return false;
        }
        // An IP that reaches this test is not deprecated for the part, so any IP the part does not
        // support is refused here.
        if (!ip.isSupportedFor(part) && !ip.isDeprecatedFor(part)) {
            return false;
        }
        if (!getBlockDesign().canAdd(ip)) {
            return false;
        }
        return ip.isBlockDesignCompatible();
    }

    public boolean checkEditable() {
        // Checks run in order and stop at the first refusal, each with at most one message. First
        // the base canModify, which shows nothing here. Then a design lock, whose reason isLocked
        // writes into the builder. Then a read-only design file, or an IP design outside IP edit
        // mode.
        if (!canModify()) {
            return false;
        }
        StringBuilder reason = new StringBuilder();
        if (getBlockDesign().isLocked(reason)) {
            String message = "'" + getBlockDesign() + "' block design is read-only because " + reason.toString();
            MessageDialogs.showMessage(getParentComponent(), message, "Read-Only Block Design", 1);
            return false;
        }
        // Fills the designFile cache if it is still empty; the field, not the return value, is
        // read on the next line.
        if (designFile == null) {
            getDesignFile();
        }
        // && binds tighter than ||, so this refuses when the file exists and is read-only, or when
        // the design is an IP and IP edit mode is off. When both hold, the IP message is the one
        // shown.
        if (designFile != null && designFile.isReadOnly() || getBlockDesign().isIp() && !Params.isIpEditMode()) {
            if (getBlockDesign().isIp()) {
                String message = "'" + getBlockDesign() + "' block design is read-only as it is an IP.";
                MessageDialogs.showMessage(getParentComponent(), message, "Read-Only Block Design", 1);
            } else {
                String message = "'" + getBlockDesign().getFileName()
                        + "' is read-only. Please check file permission on disk.";
                MessageDialogs.showMessage(getParentComponent(), message, "Read-Only Block Design", 1);
            }
            return false;
        }
        return true;
    }

    public boolean isReadOnly() {
        // Same conditions as checkEditable, plus a read-only project, but no dialog is shown.
        // getDesignFile may run the file search, and isEditable and the Delete handler both rely
        // on this.
        return getBlockDesign().isLocked(new StringBuilder()) || getBlockDesign().isIp() && !Params.isIpEditMode()
                || projectData.isReadOnly() || getDesignFile() != null && getDesignFile().isReadOnly();
    }

    protected DiagramPanel createDiagramPanel() {
        // initView calls this once and stores the result in diagramPanel, which
        // getBlockDiagramPanel later casts back.
        return new BlockDiagramPanel(this);
    }

    public BlockDiagramPanel getBlockDiagramPanel() {
        // Null before initView; every diagram getter of the window goes through this cast.
        return (BlockDiagramPanel) diagramPanel;
    }

    @Override
    public boolean hasBanner() {
        // True while any block waits for an upgrade and the user has not chosen Upgrade Later for
        // the design.
        return getBlockDesign().getUpgradeCount() > 0 && !getBlockDesign().isUpgradeDeferred();
    }

    public void fillBanner(AbstractList<BannerItem> items) {
        // Builds the banner as a row of items, some of them links. With exactly one block to
        // upgrade the row reads that block's name, as a link that selects it, and then a fixed
        // phrase. With any other count, zero included, it reads 'The design has', then a link such
        // as '3 blocks' for a count of 3, then a closing phrase. An IP status link and Upgrade
        // Later always follow.
        BlockDesign design = getBlockDesign();
        String message = "";
        int upgradeCount = design.getUpgradeCount();
        if (upgradeCount == 1) {
            String blockName = design.getBlocksToUpgrade().get(0);
            items.add(new BannerItem(blockName, new BannerAction() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    // The block name is captured once and the cell is looked up again when the
                    // link is clicked, so a block that no longer resolves selects nothing.
                    BlockNode cell = BlockDesignView.this.getBlockDesign().findCell(blockName);
                    if (cell != null) {
                        BlockDesignView.this.getProject().getSelectionManager().select(cell, this);
                    }
                }

                @Override
                public boolean isEnabled() {
                    return true;
                }
            }, (HResource) null));
            items.add(new BannerItem("block in this design should be upgraded.",
                    PAResourceQtoS.SystemTab_BLOCK_IN_THIS_DESIGN_SHOULD_BE_UPGRADED));
        } else {
            items.add(new BannerItem(" The design has", PAResourceQtoS.SystemTab_DESIGN_HAS));
            String unitText = "blocks";
            String countText = upgradeCount + " blocks";
            items.add(new BannerItem(countText, new BannerAction() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    ArrayList<BlockNode> cells = new ArrayList<>();
                    for (String name : design.getBlocksToUpgrade()) {
                        BlockNode cell = BlockDesignView.this.getBlockDesign().findCell(name);
                        if (cell != null) {
                            cells.add(cell);
                        }
                    }
                    // Names that no longer resolve are skipped; selectAll runs only when at least
                    // one cell was found, so an empty list never clears the selection.
                    if (cells.size() > 0) {
                        BlockDesignView.this.getProject().getSelectionManager().selectAll(cells.iterator(), this);
                    }
                }

                @Override
                public boolean isEnabled() {
                    return true;
                }
            }, PAResourceQtoS.SystemTab_BLOCKS));
            items.add(new BannerItem("that should be upgraded.", PAResourceQtoS.SystemTab_THAT_SHOULD_BE_UPGRADED));
        }
        String summary = "The design has blocks that must be upgraded.";
        String reportLabel = "Report IP Status";
        String showLabel = "Show IP Status";
        String label = "Report IP Status";
        PAResourceQtoS labelResource = PAResourceQtoS.SystemTab_REPORT_IP_STATUS;
        // The link reads Show IP Status when that action is available, else Report IP Status.
        // reportIpStatus makes the same choice again when the link is clicked, so the action taken
        // follows the state at click time.
        if (new ShowIpStatusAction(this).isAvailable()) {
            label = "Show IP Status";
            labelResource = PAResourceQtoS.SystemTab_SHOW_IP_STATUS;
        }
        items.add(new BannerItem(label, new BannerAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                BlockDesignView.this.reportIpStatus();
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        }, labelResource));
        items.add(new BannerItem("Upgrade Later", new BannerAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                BlockDesignView.this.upgradeLater();
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        }, PAResourceQtoS.SystemTab_UPGRADE_LATER));
    }

    private void reportIpStatus() {
        // Prefers the show action. Otherwise, unless the application reports busy, it runs the
        // REPORT_IP_STATUS action if one is registered and enabled. With neither available, a
        // click does nothing.
        ShowIpStatusAction showAction = new ShowIpStatusAction(this);
        if (showAction.isAvailable()) {
            showAction.run();
        } else if (!AppUtils.checkBusy(getParentComponent())) {
            Command command = getAction(CommandId.REPORT_IP_STATUS);
            if (command != null && command.isEnabled()) {
                command.execute();
            }
        }
    }

    public boolean isFlowRunning() {
        // True only with a project whose flow status exists and reports running; a missing project
        // or status counts as not running.
        if (getProject() != null) {
            FlowStatus status = getProject().getFlowStatus();
            if (status != null && status.isRunning()) {
                return true;
            }
        }
        return false;
    }

    private void upgradeLater() {
        // Tells the user first, then marks the upgrade as deferred on the design and refreshes the
        // banner, so the view manager asks hasBanner again.
        MessageDialogs.showMessage(getParentComponent(),
                "You should upgrade the IP later using 'Report IP Status' from Reports menu.", "Upgrade Later", 1);
        getBlockDesign().deferUpgrade();
        getViewManager().refreshBanner(this);
    }

    /**
     * Returns null for a null object; whenever no specific icon is picked below, the default icon
     * is used.
     */
    public Icons getIcon(DataObject object) {
        if (object == null) {
            return null;
        }
        Icons icon = null;
        // RSB object types choose their icon by kind below. Every other type is cast to
        // DesignObjectType, where only a board component gets its own icon.
        ResourceBackedObject objectType = object.getObjectType();
        if (objectType instanceof RsbObjectType) {
            RsbObjectType rsbType = (RsbObjectType) objectType;
            switch (rsbType) {
                case RSB_SYSTEM:
                case RSB_BLOCK:
                case RSB_HIERBLOCK:
                case RSB_BLOCK_INTERFACE:
                case RSB_ADDR_SPACE:
                case RSB_ADDR_SEGMENT:
                    icon = rsbType.getIcon();
                    break;
                case RSB_BOARD_INTERFACE:
                    {
                        BoardInterface boardInterface = (BoardInterface) object;
                        // Connected variants are used only when board connections are not hidden
                        // and the design reports this interface connected. Master and slave
                        // interfaces follow the same rule with their own pair of icons.
                        if (boardInterface.isMaster()) {
                            icon = !AppUtils.hideBoardConnections()
                                    && getBlockDesign().isBoardInterfaceConnected(boardInterface)
                                    ? Icons.BOARD_INTERFACE_MASTER_CONNECTED
                                    : Icons.BOARD_INTERFACE_MASTER;
                            break;
                        }
                        icon = !AppUtils.hideBoardConnections()
                                && getBlockDesign().isBoardInterfaceConnected(boardInterface)
                                ? Icons.BOARD_INTERFACE_SLAVE_CONNECTED
                                : Icons.BOARD_INTERFACE_SLAVE;
                        break;
                    }
                case RSB_PLATFORM_INTERFACE:
                    // Enabled platform interfaces get the enabled icon and all others the disabled
                    // one.
                    if (((PlatformInterface) object).isEnabled()) {
                        icon = Icons.RSB_PLATFORM_INTF_ENABLE;
                        break;
                    }
                    icon = Icons.RSB_PLATFORM_INTF_DISABLE;
                    break;
                case RSB_NET:
                    icon = rsbType.getIcon();
                    // A net counts as debugged when isDebugged holds for either argument, and the
                    // debug icon then replaces the type icon. Interface connections below follow
                    // the same rule.
                    if (!((Net) object).isDebugged(false) && !((Net) object).isDebugged(true)) {
                        break;
                    }
                    icon = Icons.RSB_DEBUG_NET;
                    break;
                case RSB_INTERFACE_CONN:
                    icon = rsbType.getIcon();
                    if (!((InterfaceConnection) object).isDebugged(false)
                            && !((InterfaceConnection) object).isDebugged(true)) {
                        break;
                    }
                    icon = Icons.RSB_DEBUG_INTF_CONN;
                    break;
                case RSB_EXTERNAL_PORT:
                    {
                        ExternalPort port = (ExternalPort) object;
                        // Input and output each have a scalar and a bus icon. Any other direction
                        // takes the inout pair, and isScalar picks within each pair. Block ports
                        // below follow the same scheme with their own icons.
                        if (port.getDirection().equals(PortDirection.INPUT)) {
                            icon = port.isScalar() ? Icons.PORT_INPUT : Icons.BUSPORT_INPUT;
                            break;
                        }
                        if (port.getDirection().equals(PortDirection.OUTPUT)) {
                            icon = port.isScalar() ? Icons.PORT_OUTPUT : Icons.BUSPORT_OUTPUT;
                            break;
                        }
                        icon = port.isScalar() ? Icons.PORT_INOUT : Icons.BUSPORT_INOUT;
                        break;
                    }
                case RSB_BLOCK_PORT:
                    {
                        BlockPort port = (BlockPort) object;
                        if (port.getDirection().equals(PortDirection.INPUT)) {
                            icon = port.isScalar() ? Icons.RSB_BLOCK_PORT_INPUT_SCALAR
                                    : Icons.RSB_BLOCK_PORT_INPUT_BUS;
                            break;
                        }
                        if (port.getDirection().equals(PortDirection.OUTPUT)) {
                            icon = port.isScalar() ? Icons.RSB_BLOCK_PORT_OUTPUT_SCALAR
                                    : Icons.RSB_BLOCK_PORT_OUTPUT_BUS;
                            break;
                        }
                        icon = port.isScalar() ? Icons.RSB_BLOCK_PORT_BIDIR_SCALAR : Icons.RSB_BLOCK_PORT_BIDIR_BUS;
                        break;
                    }
                case RSB_EXTERNAL_INTERFACE:
                    // Input mode gets the input icon and every other mode gets the output icon.
                    icon = ((ExternalInterface) object).getMode().isInput() ? Icons.RSB_EXTERNAL_INPUT_INTERFACE
                            : Icons.RSB_EXTERNAL_OUTPUT_INTERFACE;
                    break;
                default:
                    break;
            }
        } else {
            DesignObjectType designType = (DesignObjectType) objectType;
            switch (designType) {
                case BOARD_COMPONENT:
                    {
                        BoardComponent component = (BoardComponent) object;
                        // With either hide flag set no icon is chosen and the default icon
                        // results. Otherwise the design's board connections decide master or slave
                        // and connected or not, as for board interfaces.
                        if (!AppUtils.hideBoardConnections() && !AppUtils.hideBoardComponentIcons()) {
                            if (getBlockDesign().getBoardConnections().isMaster(component)) {
                                icon = getBlockDesign().getBoardConnections().isConnected(component)
                                        ? Icons.BOARD_INTERFACE_MASTER_CONNECTED
                                        : Icons.BOARD_INTERFACE_MASTER;
                                break;
                            }
                            icon = getBlockDesign().getBoardConnections().isConnected(component)
                                    ? Icons.BOARD_INTERFACE_SLAVE_CONNECTED
                                    : Icons.BOARD_INTERFACE_SLAVE;
                        }
                        break;
                    }
                default:
                    break;
            }
        }
        // Any case that left icon null falls back to the default icon, so a non-null object never
        // gets null. This covers default branches and types whose own getIcon gives null.
        if (icon == null) {
            return Icons.getDefault();
        }
        return icon;
    }

    protected String getPopupMenuId() {
        // Key under which the popup menu definitions for this window's diagram are looked up.
        return "DIAGRAMEDITOR";
    }

    @Override
    public void handleEvent(AppEvent event) {
        // All application events are handed to the selection notifier, which ignores everything
        // but selection changes.
        selectionNotifier.handleEvent(event);
    }

    /**
     * The block design's own Tcl events; others are left to the listeners that registered for them.
     */
    @Override
    public void handleTclEvent(TclEvent event) {
        TclEventType type = event.getType();
        // IP summary results, RSB lock changes and BD cell lock changes all refresh the banner,
        // since each can change the upgrade or read-only state it shows.
        switch (type) {
            case IP_SUMMARY_RESULTS:
            case RSB_LOCK_CHANGE:
            case BDCELL_LOCK_CHANGE:
                getViewManager().refreshBanner(this);
                break;
            case SHOW_BD_OBJECTS:
                // show_objects results appear only when this window is the active view. In every
                // other case control falls through to a warning, shown through invokeLater once
                // the current event work is done.
                if (getViewManager().getActiveView().equals(this)) {
                    TclObjectList tclObjects = new TclObjectList(event.getObjects());
                    ArrayList<DataObject> found = new ArrayList<>();
                    TclObjectIterator iterator = tclObjects.objectIterator();
                    ResourceBackedObject foundType = null;
                    while (iterator.hasNext()) {
                        // Objects that do not resolve in this project are dropped. The first
                        // resolved object fixes the type used in the default title.
                        DataObject resolved = iterator.nextObject().resolve(getProject());
                        if (resolved == null) {
                            continue;
                        }
                        if (foundType == null) {
                            foundType = resolved.getObjectType();
                        }
                        found.add(resolved);
                    }
                    // Argument 1 is parsed as a Tcl list. When its last word does not start with
                    // '-', that word becomes the title, replacing the default '<type>s from
                    // show_objects'; an option such as -quiet as last word keeps the default.
                    ArrayList<?> arguments = new TclList(event.getArgument(1), false).toList();
                    String title = foundType != null ? foundType.getName() + "s from show_objects" : "";
                    if (arguments.size() > 0 && !((String) arguments.get(arguments.size() - 1)).startsWith("-")) {
                        title = (String) arguments.get(arguments.size() - 1);
                    }
                    // showFindResults needs at least one object, so no tab is made when nothing
                    // resolved.
                    if (found.size() > 0) {
                        showFindResults(found, title);
                    }
                    break;
                }
                SwingUtilities.invokeLater(() -> MessageDialogs.showMessage(
                        getViewManager().getActiveView().getParentComponent(),
                        "The object type provided is not valid for the active design. The show_objects command can only be used on Tcl object types in the active design type. Please switch the active design type by selecting or opening the design window and rerun the Tcl command for valid find results.",
                        "Show Find Result", 2));
                break;
            case NDPA_CREATE_DASHBOARD:
                // Brings the NDPA pane to front; showPane does nothing when NDPA support is off
                // and the pane was never added.
                showPane(PaneId.NDPA_WINDOW);
                break;
            default:
                break;
        }
    }

    public Component showFindResults(ArrayList<DataObject> objects, String title) {
        // The table is filled by the class of the first object, so the list is taken to hold one
        // kind. A first object of no listed class leaves the table empty, and an empty list fails
        // at get(0).
        DataObject first = objects.get(0);
        FindResultsTable table = new FindResultsTable(this);
        if (first instanceof Net) {
            table.setNets(objects.iterator());
        } else if (first instanceof BlockPort) {
            table.setBlockPorts(objects.iterator());
        } else if (first instanceof ExternalPort) {
            table.setExternalPorts(objects.iterator());
        } else if (first instanceof Cell) {
            table.setCells(objects.iterator());
        } else if (first instanceof BlockInterface) {
            table.setBlockInterfaces(objects.iterator());
        } else if (first instanceof InterfaceConnection) {
            table.setInterfaceConnections(objects.iterator());
        } else if (first instanceof ExternalInterface) {
            table.setExternalInterfaces(objects.iterator());
        }
        ResultsPanel resultsPanel = getResultsPanel();
        // An earlier tab is looked up by the raw title, not the composed tab title below, and
        // removed before the new tab is added.
        Component existing = resultsPanel.findTab(title);
        if (existing != null) {
            resultsPanel.removeTab(existing);
        }
        // The tab reads '<type name>s - <title>', unless the title already contains '<type name>s
        // '. For type name Net, the title clk gives 'Nets - clk', while 'Nets from show_objects'
        // is kept as is.
        String tabTitle = objects.get(0).getTypeName() + "s - " + title;
        if (title.contains(objects.get(0).getTypeName() + "s ")) {
            tabTitle = title;
        }
        Component tab = resultsPanel.addTab(tabTitle, table);
        showResults();
        return tab;
    }

    private boolean isClosing() {
        return closing;
    }

    public void setClosing(boolean closing) {
        this.closing = closing;
    }

    public void requestClose() {
        // Runs only when no close is in progress. The flag is cleared at the end of this call
        // whether or not the user confirmed, so it guards only the dialog and the save step.
        if (!isClosing()) {
            setClosing(true);
            // Confirmation is asked unless the CONFIRM_CLOSE_DESIGN preference is false; the
            // dialog is given the same preference key.
            boolean askConfirmation = Preferences.getInstance().getBoolean("CONFIRM_CLOSE_DESIGN", true);
            boolean confirmed = !askConfirmation;
            if (askConfirmation) {
                String message = " OK to close '" + getBlockDesign().getName() + "'?";
                String title = "Confirm Close";
                String shortMessage = "OK to close?";
                ConfirmDialog dialog = new ConfirmDialog(getParentComponent(), 3, message, "CONFIRM_CLOSE_DESIGN", title,
                        false, PAResourceQtoS.SystemTab_OK_TO_CLOSE);
                dialog.showDialog();
                confirmed = dialog.isConfirmed();
            }
            if (confirmed) {
                // DesignCloser.saveAndRun gets the close as the step to run after its save
                // handling, with the text 'before closing'. The close itself is a ViewTask started
                // through a TaskRunner on the main frame.
                DesignCloser closer = new DesignCloser(getViewManager());
                Runnable closeTask = new Runnable() {
                    @Override
                    public void run() {
                        ViewTask task = new ViewTask(mainFrame.getViewManager()) {
                            @Override
                            public String getTitle() {
                                return "Close Block Design";
                            }

                            @Override
                            public String getMessage() {
                                return "Closing block design";
                            }

                            @Override
                            public void execute() {
                                // The base execute runs first, then the design is closed through
                                // the design commands with this window's project data.
                                super.execute();
                                DesignCommands.closeDesign(BlockDesignView.this.projectData,
                                        BlockDesignView.this.getBlockDesign());
                            }
                        };
                        new TaskRunner(mainFrame, task).start();
                    }
                };
                closer.saveAndRun(getProject(), "before closing", closeTask, false);
            }
            setClosing(false);
        }
    }

    public void findAutomation(ArrayList<BlockPin> pins, boolean connectionMode, Component parent) {
        // Returns at once when a task is already running. Otherwise a blocking foreground task,
        // which cannot be cancelled, searches for automations for the pins, and any found are
        // offered in the multi-automation dialog.
        if (isTaskRunning()) {
            return;
        }
        BackgroundTask task = new BackgroundTask() {
            // Filled by execute and read by onFinished, which the task runner calls after execute;
            // the list lives only in this task object.
            ArrayList<Automation> automations = new ArrayList<>();

            @Override
            public String getTitle() {
                return "Find Automation";
            }

            @Override
            public String getMessage() {
                return "Finding automation";
            }

            @Override
            public boolean isCancellable() {
                return false;
            }

            @Override
            public void execute() {
                // The design is prepared before the finder is taken from the design's automation
                // registry. connectionMode then picks a connection search or a design search over
                // the same pins.
                DesignCommands.prepareDesign(BlockDesignView.this.projectData, BlockDesignView.this.getBlockDesign());
                AutomationFinder finder = AutomationRegistry.forDesign(BlockDesignView.this.getBlockDesign())
                        .getRules().getFinder();
                if (connectionMode) {
                    automations.addAll(finder.findConnectionAutomation(pins));
                } else {
                    automations.addAll(finder.findDesignAutomation(pins));
                }
            }

            @Override
            public void onFinished(int status) {
                // A failed task or an empty result shows nothing and gives no message.
                if (status == TaskResult.OK && automations.size() > 0) {
                    // The automations found are offered in the multi-automation dialog, in the mode searched.
                    new RsbMultiAutomationDialog(parent, BlockDesignView.this, connectionMode, automations).showDialog();
                }
            }

            @Override
            public boolean isBlocking() {
                return true;
            }

            @Override
            public boolean runsInBackground() {
                return false;
            }
        };
        new TaskRunner(parent, task).start();
    }

    /**
     * Clears the paste context first, then detaches the listeners added in the constructor and
     * disposes the Properties dialog before the base cleanup.
     */
    @Override
    public void cleanup() {
        Command pasteCommand = getCommand(CommandType.PASTE);
        if (pasteCommand != null) {
            pasteCommand.setContext(null);
        }
        getEventBus().removeListener(this);
        getBlockDesign().removeSystemChangeListener(this);
        selectionNotifier.cleanup();
        ObjectPropertiesDialog.close(this);
        super.cleanup();
    }

    public DiagramPanel getDiagramPanel() {
        // Both the panel getter and the diagram getter return the same BlockDiagramPanel that
        // initView stored.
        return getBlockDiagramPanel();
    }

    public Diagram getDiagram() {
        return getBlockDiagramPanel();
    }

    protected Diagram createDiagram() {
        // Each call builds a new panel through createDiagramPanel; only initView keeps one in
        // diagramPanel.
        return createDiagramPanel();
    }

    // ---- block design helpers that the panes, menus and dialogs of this view call on it ---------

    /** The block design shown (the design the menus and commands work on). */
    @Override
    public BlockDesign getDesign() {
        return getBlockDesign();
    }

    public SystemModel getSystemModel() {
        // The same design object as getBlockDesign, typed as its SystemModel.
        return getBlockDesign();
    }

    /** The editor of this design (this window), as property pages reach its model. */
    public BlockDesignView getEditor() {
        return this;
    }


    /** The design context other views name this design's objects in: this window. */
    public BlockDesignView getDesignContext() {
        return this;
    }

    /** The design can be changed from this window (it is not read-only); no dialog is shown. */
    public boolean isEditable() {
        return !isReadOnly();
    }

    /**
     * The board part of the project (its BOARD_PART board, with the project's part); its board
     * configuration is null when the project targets no board. It is also the source key of the
     * board's BOARD_MODIFIED events.
     */
    public ui.data.device.board.DeviceBoardPart getBoardPart() {
        // The board configuration comes from the design's automation helper. A null configuration,
        // or no board found under it, gives a board part without a board, and missing project data
        // gives an empty part id.
        String config = ui.data.model.AutomationHelper.forDesign(getBlockDesign()).getBoardInfo().getConfig();
        engine.EngineObject board = config == null ? null : engine.Engine.find("board", config);
        return new ui.data.device.board.DeviceBoardPart(board == null ? null : new ui.data.Board(board),
                projectData == null ? "" : projectData.getCurrentPartId());
    }

    /** The window frame of the view, whose view manager shows and hides its tabs: this window. */
    public BlockDesignView getDocumentFrame() {
        return this;
    }

    /**
     * The component dialogs and tasks of the view are placed over: the window's root pane (its
     * top-level ancestor is the window), else the pane area of this view.
     */
    public javax.swing.JComponent getViewComponent() {
        Component c = getParentComponent();
        if (c instanceof javax.swing.JComponent) {
            return (javax.swing.JComponent) c;
        }
        if (c instanceof javax.swing.RootPaneContainer) {
            return ((javax.swing.RootPaneContainer) c).getRootPane();
        }
        return paneArea;
    }

    /** The side panes of the window by view type: the diagram drops those a part cannot show. */
    public class ViewRegistry {
        /** Removes the pane of a view type (the pane of the same name), so it is no longer offered. */
        public void remove(ui.views.ViewCategory type) {
            // Iterates over a copy of the keys because removing entries from panes while walking
            // its own key set would throw a ConcurrentModificationException.
            for (PaneId id : new ArrayList<>(panes.keySet())) {
                // The type's name is its enum constant name when it is an enum, else its string
                // form. A pane id of exactly that name is hidden and dropped from the map, so
                // showPane can no longer bring it back.
                String name = type instanceof Enum ? ((Enum<?>) type).name() : String.valueOf(type);
                if (id.name().equals(name)) {
                    hidePane(id);
                    panes.remove(id);
                }
            }
        }
    }

    /** The workspace of the window: the owner that its tasks report to, and its panes by type. */
    public class Workspace {
        /**
         * One registry per workspace, made with it; it works on the enclosing window's panes map.
         */
        private final ViewRegistry registry = new ViewRegistry();

        public ViewRegistry getViewRegistry() {
            return registry;
        }

        public BlockDesignView getView() {
            return BlockDesignView.this;
        }

        /** The updater of the sources' module hierarchy (modules are updated while a task runs). */
        public HierarchyUpdater getHierarchyUpdater() {
            return hierarchyUpdater;
        }
    }

    /** Tells whether the module references of the sources are still being updated. */
    public class HierarchyUpdater {
        public boolean isUpdatePending() {
            // Pending exactly while this window reports a task running.
            return isTaskRunning();
        }
    }

    private final HierarchyUpdater hierarchyUpdater = new HierarchyUpdater();

    /**
     * The object tree of the design that the hierarchy pane shows: the design, its external
     * interfaces and ports, its blocks (a hierarchy block with the blocks inside it) and each
     * block's interface pins and pins. It is one tree for the window; it is rebuilt in place (same
     * root and tree model) when the design changed, so the views that show it follow.
     */
    public class DesignTree {
        private final javax.swing.tree.DefaultMutableTreeNode root = new javax.swing.tree.DefaultMutableTreeNode();
        private final javax.swing.tree.DefaultTreeModel treeModel = new javax.swing.tree.DefaultTreeModel(root);
        /**
         * Maps each shown object to its node. RSB objects are keyed by their handle, so another
         * Java object with the same handle finds the same node; all other objects are keyed by
         * themselves.
         */
        private final java.util.Map<Object, javax.swing.tree.DefaultMutableTreeNode> nodes = new java.util.HashMap<>();
        /**
         * False until the first rebuild. Each getter builds the tree lazily on first use.
         */
        private boolean built;

        public javax.swing.tree.DefaultMutableTreeNode getRootNode() {
            ensureBuilt();
            return root;
        }

        public javax.swing.tree.DefaultTreeModel getTreeModel() {
            ensureBuilt();
            return treeModel;
        }

        /** The node of an object, or null when the tree does not show it. */
        public javax.swing.tree.DefaultMutableTreeNode findTreeNode(SelectableObject object) {
            ensureBuilt();
            return object == null ? null : nodes.get(keyOf(object));
        }

        private Object keyOf(Object o) {
            return o instanceof RsbObject ? (Object) Long.valueOf(((RsbObject) o).getHandle()) : o;
        }

        private void ensureBuilt() {
            if (!built) {
                rebuild();
            }
        }

        /** Reads the design again into the same root. */
        public void rebuild() {
            // Marked built before any work, so a getter reached during the rebuild does not start
            // a second rebuild.
            built = true;
            // Children and the node map are cleared, but root and treeModel are kept. Trees
            // already showing this model pick up the new content from the notification at the end.
            root.removeAllChildren();
            nodes.clear();
            BlockDesign design = getBlockDesign();
            root.setUserObject(design);
            // With no design the tree is a bare root with a null user object and an empty map.
            if (design != null) {
                nodes.put(keyOf(design), root);
                Cell top = design.getTopCell();
                // Under the root come the top cell's external interfaces, then its ports, then its
                // blocks with their contents, in that order.
                for (ExternalInterface i : top.getBlockInstances()) {
                    add(root, i);
                }
                for (Object p : top.getPortItems()) {
                    add(root, p);
                }
                addBlocks(root, top);
            }
            // One structure-changed notification covers the whole root once all nodes are in
            // place.
            treeModel.nodeStructureChanged(root);
        }

        private void addBlocks(javax.swing.tree.DefaultMutableTreeNode parent, Cell cell) {
            // Each block gets its interface pins, then its pins, then, for a hierarchy block, the
            // blocks of its inner cell, recursively. The tree depth follows the design hierarchy.
            for (BlockNode b : cell.getChildren()) {
                javax.swing.tree.DefaultMutableTreeNode n = add(parent, b);
                for (Object i : b.getInterfacePins()) {
                    add(n, i);
                }
                for (Object p : b.getPins()) {
                    add(n, p);
                }
                if (b instanceof HierBlock) {
                    addBlocks(n, ((HierBlock) b).getInnerCell());
                }
            }
        }

        private javax.swing.tree.DefaultMutableTreeNode add(javax.swing.tree.DefaultMutableTreeNode parent, Object o) {
            javax.swing.tree.DefaultMutableTreeNode n = new javax.swing.tree.DefaultMutableTreeNode(o);
            parent.add(n);
            // An object whose key is already in the map replaces the entry, so findTreeNode
            // returns the node added last for that key.
            nodes.put(keyOf(o), n);
            return n;
        }
    }

    /** The design as the panes and property pages see it: the block design and its object tree. */
    public class DesignTreeView {
        public DesignTree getModel() {
            return designTree;
        }

        public BlockDesign getBlockDesign() {
            return BlockDesignView.this.getBlockDesign();
        }

        public BlockDesignView getView() {
            return BlockDesignView.this;
        }
    }

    /** How the window names things (the hierarchy tree and the canvas). */
    public class DisplaySettings {
        /**
         * Blocks are shown by NAME until set otherwise.
         */
        private BlockNode.NameFormat nameFormat = BlockNode.NameFormat.NAME;

        public BlockNode.NameFormat getNameFormat() {
            return nameFormat;
        }

        public void setNameFormat(BlockNode.NameFormat format) {
            // Null resets the format to NAME, so getNameFormat never returns null.
            nameFormat = format == null ? BlockNode.NameFormat.NAME : format;
        }
    }

    /**
     * These field initializers run after the superclass constructor and before the rest of the
     * constructor body, so designTree exists before the system change listener that rebuilds it is
     * registered.
     */
    private final DesignTree designTree = new DesignTree();
    private final DesignTreeView designTreeView = new DesignTreeView();
    private final DisplaySettings displaySettings = new DisplaySettings();

    public DesignTreeView getDesignView() {
        return designTreeView;
    }

    public DisplaySettings getDisplaySettings() {
        return displaySettings;
    }

    /** The project of the design as the block design commands take it. */
    public Project getProjectModel() {
        return getProject();
    }

    /** The IP definition of an IP id (a VLNV or name) in the project's IP catalog, or null. */
    public ui.data.coregen.IpDefinition findIp(String ipId) {
        Project p = getProject();
        // Null without a project or an id. Otherwise a catalog view is built on the project's
        // handle on each call and asked for the definition.
        return p == null || ipId == null ? null : new ui.data.coregen.IpCatalog(p.getHandle(), false).findDefinition(ipId);
    }

    /** The design view in front where the menus act: this window (its popups come from it). */
    public BlockDesignView getActiveView() {
        return this;
    }

    private final Workspace workspace = new Workspace();

    public Workspace getWorkspace() {
        return workspace;
    }

    /** True while blocks of the design wait for an IP upgrade. */
    public boolean hasPendingIpUpgrade() {
        // Null-safe: false when the design is gone.
        return getBlockDesign() != null && getBlockDesign().getUpgradeCount() > 0;
    }

    /** The name of the device (the part) of the design's project. */
    public String getDeviceName() {
        // An empty string when the project data is missing, the same fallback getBoardPart uses.
        return projectData == null ? "" : projectData.getCurrentPartId();
    }

    /**
     * The icon kind of an object: its state icon (connected board interface, debug mark, port
     * direction...) as getIcon gives it, the default icon when there is none.
     */
    public Icons getObjectDisplayType(SelectableObject object) {
        // Objects that are not data objects, and objects getIcon finds no icon for, get the
        // default icon, so the result is never null.
        Icons icon = object instanceof DataObject ? getIcon((DataObject) object) : null;
        return icon == null ? Icons.getDefault() : icon;
    }

    /**
     * The icon of an object. With decorated the state icon (getObjectDisplayType) is used,
     * otherwise the plain icon of its object type.
     */
    public javax.swing.Icon getObjectIcon(SelectableObject object, boolean decorated) {
        // The plain type icon applies only to RSB types. Anything else, including a null object,
        // takes the decorated path.
        if (!decorated && object != null && object.getObjectType() instanceof RsbObjectType) {
            return ((RsbObjectType) object.getObjectType()).getIcon().getIcon();
        }
        return getObjectDisplayType(object).getIcon();
    }

    public javax.swing.Icon getIconFor(SelectableObject object, boolean decorated) {
        return getObjectIcon(object, decorated);
    }

    // ---- the window's parts: diagram, panes, actions (built once by initView) -------------------

    /** The diagram area (canvases, address editor, pages); made by initView. */
    protected DiagramPanel diagramPanel;
    /** The side panes by id, in the order they were added. */
    protected final java.util.Map<PaneId, Component> panes = new java.util.LinkedHashMap<>();
    private final java.util.Map<CommandId, Command> actions = new java.util.HashMap<>();
    private final java.util.Map<CommandType, Command> commands = new java.util.HashMap<>();
    private final javax.swing.JTabbedPane paneArea = new javax.swing.JTabbedPane(javax.swing.JTabbedPane.BOTTOM);
    private ResultsPanel resultsPanel;

    /** Builds the diagram, the panes and the actions the first time; later calls do nothing. */
    public void initView() {
        // diagramPanel doubles as the built flag: once set, a later call returns before making
        // panes or actions twice.
        if (diagramPanel != null) {
            return;
        }
        // The diagram comes first because createPanes reads it in applyViewOnlyMode. Actions come
        // last, after the panes their window actions name.
        diagramPanel = createDiagramPanel();
        createPanes();
        createActions();
    }

    /** The tabbed area that holds the panes (the window places it next to the diagram). */
    public javax.swing.JTabbedPane getPaneArea() {
        return paneArea;
    }

    protected void addPane(PaneId id, Component pane) {
        // The id is both the map key and, through its string form, the tab title; showPane uses
        // the same title when it re-adds a hidden tab.
        panes.put(id, pane);
        paneArea.addTab(id.toString(), pane);
    }

    public Component getPane(PaneId id) {
        return panes.get(id);
    }

    /** Shows a pane (adding its tab again when it was hidden) and brings it to front. */
    public void showPane(PaneId id) {
        Component pane = panes.get(id);
        if (pane == null) {
            return;
        }
        // A hidden pane is added again at the end of the tab row, not at its old place.
        if (paneArea.indexOfComponent(pane) < 0) {
            paneArea.addTab(id.toString(), pane);
        }
        paneArea.setSelectedComponent(pane);
    }

    public void hidePane(PaneId id) {
        Component pane = panes.get(id);
        // Hiding removes only the tab; the pane stays in the map so showPane can bring it back.
        if (pane != null && paneArea.indexOfComponent(pane) >= 0) {
            paneArea.remove(pane);
        }
    }

    public boolean isPaneVisible(PaneId id) {
        Component pane = panes.get(id);
        return pane != null && paneArea.indexOfComponent(pane) >= 0;
    }

    protected void registerAction(CommandId id, Command action) {
        // A second registration under the same id replaces the stored action.
        actions.put(id, action);
        // the popups' command items (and the menus asking this context) find the action as the
        // handler of the command of the same name
        for (ui.frmwork.GuiCommand command : ui.frmwork.GuiCommand.values()) {
            // Matching is by enum constant name only. An id with no GuiCommand of the same name is
            // reachable only through getAction.
            if (command.name().equals(id.name())) {
                registerHandler(command, new ActionCommandHandler(this, action));
            }
        }
    }

    /** Runs a registered action as the handler of a command. */
    private static final class ActionCommandHandler extends ui.frmwork.cmd.CommandHandler {
        private final Command action;

        ActionCommandHandler(BlockDesignView owner, Command action) {
            super(owner);
            this.action = action;
        }

        @Override
        protected boolean checkEnabled() {
            // Enablement and the shown name come from the wrapped action, so the handler follows
            // the action's state at each check.
            return action.canExecute();
        }

        @Override
        public String getHandlerName() {
            // String.valueOf turns a missing name into the text "null" rather than failing.
            return String.valueOf(action.getValue(javax.swing.Action.NAME));
        }

        @Override
        protected void run() {
            // The action runs with a plain ACTION_PERFORMED event whose source is this handler and
            // whose command string is the handler name.
            action.actionPerformed(new java.awt.event.ActionEvent(this, java.awt.event.ActionEvent.ACTION_PERFORMED, getHandlerName()));
        }
    }

    /** The action registered under an id, or null. */
    public Command getAction(CommandId id) {
        return actions.get(id);
    }

    protected void registerCommand(CommandType type, Command command) {
        commands.put(type, command);
    }

    public Command getCommand(CommandType type) {
        return commands.get(type);
    }

    /** Makes an action's key stroke (its accelerator, when it has one) run it anywhere in the component. */
    protected void registerKeyBinding(CommandId id, javax.swing.JComponent component) {
        Command action = actions.get(id);
        // Nothing is bound when the action is missing, when it has no KeyStroke accelerator, or
        // when the component is null. Otherwise the key stroke maps to the id and the id to the
        // action.
        Object key = action == null ? null : action.getValue(javax.swing.Action.ACCELERATOR_KEY);
        if (component == null || !(key instanceof javax.swing.KeyStroke)) {
            return;
        }
        component.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put((javax.swing.KeyStroke) key, id);
        component.getActionMap().put(id, action);
    }

    /** The results area of the window (find results, show_objects): a tab of the pane area. */
    public ResultsPanel getResultsPanel() {
        // Made on first use and kept, so find results of later show_objects calls go to the same
        // panel.
        if (resultsPanel == null) {
            resultsPanel = new ResultsPanel();
        }
        return resultsPanel;
    }

    public void showResults() {
        ResultsPanel results = getResultsPanel();
        // The results tab is added on first show, and again after it was removed, then selected.
        if (paneArea.indexOfComponent(results) < 0) {
            paneArea.addTab("Find Results", results);
        }
        paneArea.setSelectedComponent(results);
    }

    /** The application events of the window's context. */
    public ui.frmwork.EventManager getEventBus() {
        return getEventHub();
    }

    /** Refuses (with a message) when the design may not be changed. */
    public boolean checkDesignWritable() {
        // Same checks and messages as checkEditable.
        return checkEditable();
    }

    /**
     * Refuses (with a message) to change a scope that lies inside a locked or read-only block; the
     * action names what was refused, e.g. "create port".
     */
    public boolean checkBlockEditable(Cell scope, String action, Component parent) {
        // A null or top-level scope is always allowed.
        if (scope == null || scope.isTop()) {
            return true;
        }
        // Walks from the scope up through the cells that own it until the top. For a scope inside
        // hier1/hier2, hier2 is checked before hier1, and the first read-only or inside-IP owner
        // refuses with a message.
        for (Cell c = scope; !c.isTop(); c = c.getScope()) {
            HierBlock owner = c.getOwnerBlock();
            if (owner.isReadOnly() || getBlockDesign().isInsideIp(owner)) {
                MessageDialogs.showMessage(parent, "Unable to " + action + " as '" + owner.getFullName()
                        + "' block is read-only.", AppUtils.getProductName(), 2);
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the automation dialog for the objects among the given ones (the scope first, then its
     * blocks) that have an automation available: block automation or connection automation.
     */
    public void runAutomation(ArrayList<?> objects, boolean blockAutomation, Component parent) {
        ArrayList<Automation> available = new ArrayList<>();
        AutomationFinder finder = AutomationRegistry.forDesign(getBlockDesign()).getRules().getFinder();
        // Each given object is checked in list order, and the automations found are collected into
        // one list.
        for (Object o : objects) {
            // the design object (first in the bar's list) stands for its scope cell: all that scope offers
            o = o instanceof ui.data.design.AutomationRules.Scope ? ((ui.data.design.AutomationRules.Scope) o).getScopeCell() : o;
            // After the substitution only Automation instances are searched, and other objects are
            // skipped without a message. The finder is given the connection flag, the inverse of
            // blockAutomation.
            if (o instanceof Automation) {
                for (Automation a : finder.findFor((Automation) o, !blockAutomation)) {
                    // contains keeps the list free of duplicates, by Automation equality, when
                    // several objects offer the same automation.
                    if (!available.contains(a)) {
                        available.add(a);
                    }
                }
            }
        }
        // An empty result shows an information message naming the kind sought, block or
        // connection, and no dialog opens.
        if (available.isEmpty()) {
            MessageDialogs.showMessage(parent, "No " + (blockAutomation ? "block" : "connection")
                    + " automation is available for the selection.", AppUtils.getProductName(), 1);
            return;
        }
        // The dialog takes the connection flag, the inverse of blockAutomation, as findAutomation
        // passes its connectionMode.
        new RsbMultiAutomationDialog(parent, this, !blockAutomation, available).showDialog();
    }

    /** The design's file among the project's files (the platform and system dialogs preselect it). */
    public SystemFile findActiveDesignFile() {
        // Wraps whatever getDesignFile finds, which may be null when no file set holds the
        // design's file.
        return SystemFile.of(getDesignFile());
    }

    /** True when another block of the design uses the selected container's reference (a partition). */
    public boolean isDuplicatePartition() {
        // Only a hierarchy block as primary selection can be a duplicate; any other selection, or
        // none, gives false.
        SelectableObject primary = getSelectionManager().getPrimarySelection();
        if (!(primary instanceof HierBlock)) {
            return false;
        }
        // An empty reference never counts as a duplicate. The loop skips the selected block itself
        // by identity and stops at the first other hierarchy block with the same current source
        // name.
        String ref = ((HierBlock) primary).getCurrentSourceName();
        for (BlockNode b : getBlockDesign().getAllBlocks()) {
            if (b != primary && b instanceof HierBlock && !ref.isEmpty()
                    && ref.equals(((HierBlock) b).getCurrentSourceName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards selection changes to the web server when it is running.
     */
    class SelectionNotifier implements AppEventListener {
        @Override
        public void handleEvent(AppEvent event) {
            // selection change
            if (event.getId() == 7) {
                // Nothing is collected while the server is not running.
                if (!webserver.isServerRunning()) {
                    return;
                }
                // Only address paths, blocks, external interfaces and block interfaces are
                // gathered from the selection.
                ResourceBackedObject[] types = {RsbObjectType.RSB_ADDR_PATH, RsbObjectType.RSB_BLOCK,
                        RsbObjectType.RSB_EXTERNAL_INTERFACE, RsbObjectType.RSB_BLOCK_INTERFACE};
                Collection<?> selected = BlockDesignView.this.getProject().getSelectionManager()
                        .getSelectedObjects(types);
                TclList names = new TclList();
                for (DataObject object : (Collection<DataObject>) selected) {
                    // Address path nodes send 'addr_path' and the path's full name, and are
                    // skipped when they have no path. Other RSB objects send their type name and
                    // full name, so the list alternates kind and name.
                    if (object instanceof AddressPathNode) {
                        AddressPathNode node = (AddressPathNode) object;
                        if (node.getAddressPath() != null) {
                            names.add("addr_path");
                            names.add(node.getAddressPath().getFullName());
                        }
                        continue;
                    }
                    if (object instanceof RsbObject) {
                        RsbObject rsbObject = (RsbObject) object;
                        names.add(object.getTypeName());
                        names.add(rsbObject.getFullName());
                    }
                    // The size check runs after each object that is not an address path node. With
                    // two entries per object and only RSB objects, it first passes 1000 at 1002
                    // entries, after 501 objects.
                    if (names.size() > 1000) {
                        break;
                    }
                }
                // The whole list goes out as one Tcl string with the project's name, even when it
                // is empty.
                rsbcmdi.HRSBTcCommands_notifySelectionChanged(BlockDesignView.this.getProject().getName(),
                        names.toTclString());
            }
        }

        void cleanup() {}
    }
}
