/*
 * Shows a graph report with a graph view, a side properties panel, a tool bar and an options side
 * pane, and delegates zooming, layout, undo and expand/collapse to a layout controller.
 * Construction order matters. The loading overlay and graph data are built first, then the graph
 * view, then the controller, which needs both. The tool bar and the split pane holding the options
 * dialog and content come last. Object selection events fill the properties panel. Preference
 * events rebuild the data through refresh, which keeps the same controller. Tooltips merge a
 * node's attributes, plus a connection's endpoint attributes, into grouped HTML.
 */
package ui.flexml.layout;

import com.jidesoft.swing.JideButton;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.utils.I;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Stack;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.frmwork.AppContext;
import ui.core.app.HtmlText;
import ui.core.model.ObjectTypes;
import ui.flexml.graph.Attribute;
import ui.flexml.graph.Connection;
import ui.flexml.graph.GraphElement;
import ui.flexml.graph.Network;
import ui.flexml.graph.ParameterInfo;
import ui.core.navigator.categories.ReportCategory;
import ui.utils.swing.view.ViewPanel;
import ui.profile.resources.strings.LogReportStrings;
import ui.data.ObjectFilter;
import ui.data.ObjectType;
import ui.data.ReportObjectTypes;
import ui.data.SelectableObject;
import ui.frmwork.Activatable;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.frmwork.event.AppEvent;
import ui.frmwork.events.AppEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.ResourceCheckBoxMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.utils.AppEnvironment;
import ui.utils.InteractionMode;
import ui.utils.InteractionModes;
import ui.utils.table.CollapsibleSidePanel;
import ui.utils.table.ComponentFactory;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.dialog.DialogOwner;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.yfiles.display.GraphComponentHandler;
import ui.views.diagram.layout.tooltips.TooltipProvider;

/**
 * Panel showing a FlexML graph report with a tool bar and a properties panel.
 */
public class GraphReportPanel extends ViewPanel implements AppEventListener, Activatable, TooltipProvider {
   
	/**
	 * Key handed to every tool bar button this panel adds.
	 */
	private static final String VIEW_KEY = "_flexml_graph";

    private ReportFileView reportTable;
 
    private LayoutController controller;

    /**
     * Stays null in headless mode, because createGraphPanel returns before creating it; the
     * controller is still constructed with this value.
     */
    private GroupingGraphEditorMode graphView;

    /**
     * Replaced on every refresh by resetGraphData, which cleans up the previous instance first.
     */
    private GraphReportData graphData;
  
    private final Network graph;

    /**
     * Wraps contentPanel and owns the loading overlay; whether the overlay is visible decides the
     * enable state of every tool bar button.
     */
    private ComponentFactory overlay;

    private JideButton zoomInButton;

    private JideButton zoomOutButton;

    private JideButton zoomFitButton;

    private ResourceToggleButton autoFitToggle;

    private ResourceToggleButton selectAreaButton;

    private ToolbarButton collapseAllButton;

    private ToolbarButton expandAllButton;

    private ResourceToggleButton showGraphToggle;

    private ToolbarButton infoButton;

    // Flag used to know if we are in the middle of an expand all.
    private boolean expanding = false;

    // Flag used to know if we are in the middle of a collapse all.
    private boolean collapsing = false;

    /**
     * Split pane whose side panel is the options dialog and whose main area is the overlay-wrapped
     * content; its divider logic is overridden in init.
     */
    private DialogOwner splitPane;

    private FlexmlGraphOptionsDialog splitPaneController;

    private CollapsibleSidePanel mainSplit;

    private JPanel graphPanel;

    private JPanel contentPanel;

    private JPanel graphWrapper;

    private PropertiesPanel propertiesPanel;

    /**
     * The object source for event handling.
     */
    private ObjectFilter eventSource;
    
	/**
	 * Constructs a panel with a given Flexml graph report file.
	 * 
	 * @param reportFile the report file.
	 * @param reportTable the table view of the report.
	 */
	public GraphReportPanel(ReportFile reportFile, ReportFileView reportTable) {
		super(reportFile);
        this.reportTable = reportTable;
        graph = reportFile.getModel();
        
        eventSource = AppContext.getObjectManager().getObjectFilter();
        // init must come first because updateViewLayout moves graphPanel and mainSplit, which init
        // creates.
        init();
        // Applies the stored preference, which defaults to shown, and writes it back.
        updateViewLayout(isShowPropertiesEnabled());
	}
	
	/**
	 * Initialize the components.
	 */
    private void init() {
    	setLayout(new BorderLayout());
    	
        // Create a container we add components on and where we can place an overlay component
        contentPanel = new JPanel(new BorderLayout());
        // Everything in contentPanel is shown beneath the overlay, so the loading panel can cover
        // the graph and the properties panel together.
        overlay = new ComponentFactory(contentPanel);
        overlay.addOverlayComponent(createLoadingPanel());
        
        // Initialize graph data
        resetGraphData();
        
        graphPanel = createGraphPanel();
        mainSplit = new CollapsibleSidePanel(1);

        graphWrapper = new JPanel(new BorderLayout());
        graphWrapper.add(graphPanel);
        mainSplit.add(graphWrapper);

        JPanel propertiesPanel = createPropertiesPanel();
        mainSplit.add(propertiesPanel);

        mainSplit.setShowGripper(true);
        mainSplit.setProportionalLayout(true);
        // A single proportion, 0.7, is given for the two children added above: the graph wrapper
        // and the properties panel.
        double[] proportions = {0.7};

        mainSplit.setProportions(proportions);
        contentPanel.add(mainSplit, BorderLayout.CENTER);

        // Create controller (must happen after graph view has been created)
        createController();
        
        add(createToolBar(), BorderLayout.NORTH);
        
        // The override returns early when the requested state is already current. When the pane is
        // shown and has width, it moves the divider to the visible width minus the last
        // component's preferred width. For example, a visible width of 1000 px and a side panel
        // preferring 300 px puts the divider at 700.
        splitPane = new DialogOwner(getReportContext().getMainFrame()){
        	@Override
        	public void setSidePanelVisible(boolean show) {
        		if(isSidePanelVisible() == show)
        			return;

                super.setSidePanelVisible(show);
            	Component cnt = getComponent(getComponentCount()-1);

            	if (show) {
            		if (getVisibleRect().width > 0) {
                        setDividerLocation(getSideDividerIndex(), getVisibleRect().width
                            - cnt.getPreferredSize().width);
            		}
            	}
        	}
        };
        add(splitPane);
        
        splitPaneController = new FlexmlGraphOptionsDialog(splitPane, this);
        splitPane.setComponents(splitPaneController, overlay);
        // The options pane starts hidden, and the side-panel toggle in the tool bar flips it.
        splitPane.setSidePanelVisible(false);
        
        if (controller != null) {
        	controller.updateView();
        }

        // register to object events
        eventSource.addListener(this);

        // register for application events
        AppContext.getEventDispatcher().addListener(this);
	}

    /**
     * Creates a properties panel.
     * @return the properties panel
     */
    private JPanel createPropertiesPanel() {
        // The supplier always yields this panel's model, which is fixed at construction.
        this.propertiesPanel = new PropertiesPanel(() -> graph);
        return this.propertiesPanel;
    }

    private void updateViewLayout(boolean showProperties) {
        // The preference is saved before the layout changes, so the popup menu's next read
        // reflects this call.
        storePropertiesPreference(showProperties);

        // When shown, graphPanel is put back into graphWrapper inside the split. When hidden, the
        // split is removed and graphPanel sits directly in contentPanel. A Swing component has one
        // parent, so each add also takes graphPanel out of its previous container.
        if (showProperties) {
            graphWrapper.add(graphPanel);
            contentPanel.add(mainSplit);
        } else {
            contentPanel.remove(mainSplit);
            contentPanel.add(graphPanel);
        }
        mainSplit.repaint();
        // Revalidation is needed after swapping children so the container lays itself out again.
        revalidate();
    }

    /**
     * Gets whether the properties panel is enabled.
     * @return whether the properties panel is enabled
     */
    private boolean isShowPropertiesEnabled() {
        return AppSettings.getInstance().getBoolean("FLEXML_GRAPH_REPORT_SHOW_PROPERTY", true);
    }

    /**
     * Stores property show enabled preference.
     * @param enabled whether the property panel is shown
     */
    private void storePropertiesPreference(boolean enabled) {
        AppSettings.getInstance().setBoolean("FLEXML_GRAPH_REPORT_SHOW_PROPERTY", enabled);
    }
    
    /**
     * Creates the panel that shown while the data is loading.
     *
     * @return the loading panel.
     */
    private JPanel createLoadingPanel() {
        JPanel loadingPanel = new JPanel();
        loadingPanel.setBackground(ColorScheme.getPanelBackground());
        loadingPanel.setLayout(new BoxLayout(loadingPanel, BoxLayout.Y_AXIS));

        JLabel textLabel = new JLabel("Loading graph data. Please wait...");
        textLabel.setHorizontalAlignment(SwingConstants.CENTER);
        textLabel.setAlignmentX(0.5f);
        textLabel.setForeground(Color.gray);

        JProgressBar progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        progressBar.setBorderPainted(false);
        progressBar.setAlignmentX(0.5f);
        progressBar.setPreferredSize(new Dimension(SwingUtils.scale(120.0f), SwingUtils.scale(8.0f)));

        loadingPanel.add(textLabel);
        loadingPanel.add(Box.createVerticalStrut(SwingUtils.scale(10.0f)));
        loadingPanel.add(progressBar);

        return loadingPanel;
    }

    /**
     * Reset graph data.
     */
    private void resetGraphData() {
        // Releases the old layer map and slot list before building a fresh GraphReportData from
        // the same model.
        if (graphData != null) {
            graphData.cleanup();
        }
    	graphData = new GraphReportData(graph);
    }

    /**
     * Creates a graph panel containing a graphView component.
     *
     * @return the graph panel.
     */
    private JPanel createGraphPanel() {
        JPanel graphPanel = new BorderPanel(new BorderLayout());

        // In headless mode no graph view is created
        if (getReportFile().isHeadless()) {
            return graphPanel;
        }

        // Create diagram component
        graphView = new GroupingGraphEditorMode(reportTable);
        graphView.setFoldingEnabled(true);
        // Folding and grouping are enabled here; the expand-all and collapse-all actions depend on
        // them.
        graphView.setNodeGroupingEnabled(true);

        // Forward navigation events to the controller
        graphView.getNavigationInputMode().aI((node, d) -> onNodeSelected(node, (I<INode>) d));
        graphView.getNavigationInputMode().aG((node, d) -> onNodeDeselected(node, (I<INode>) d));

        JLayeredPane gpLayer = new JLayeredPane();
        graphPanel.add(gpLayer, BorderLayout.CENTER);
        GraphComponentHandler gch = new GraphComponentHandler(graphView, gpLayer);
        graphView.setComponentHandler(gch);
        
        // BorderLayout makes the graph view fill the layered pane.
        gpLayer.setLayout(new BorderLayout());
        gpLayer.add(graphView);
       
        return graphPanel;
    }

    /**
     * Creates the layout controller, or hands the current graph data to the existing one.
     */
    private void createController() {
        // The first call picks the controller class from the report's object type. Later calls
        // come from refresh and only pass in the new graph data, so the controller class never
        // changes for the life of the panel.
        if (controller == null) {
        	if (isMappedGraphReport()) {
        		controller = new ExpandableGraphView(graphData, graphView, this);
        	}
        	else {
        		controller = new LayoutController(graphData, graphView, this);
        	}    
        }
        else {
            controller.setLayoutData(graphData);
        }
    }

    /**
     * Create the tool bar.
     * @return the tool bar.
     */
    @SuppressWarnings("serial")
	private ToolBar createToolBar() {
    	final ToolBar toolBar = new ToolBar(ReportCategory.AIE_GRAPH_REPORT, getReportFile().getProject().getProjectName()) {
			@Override
			public void onInteractionModeChanged(InteractionMode mode) {
				// The null check covers mode changes reported before selectAreaButton is assigned
				// below; otherwise the toggle follows the current interaction mode.
				if(selectAreaButton != null)
					selectAreaButton.setSelected(mode == InteractionModes.SELECT_AREA_MODE);
			}
    	};
    	
		AppContext.getObjectManager().registerToolBar(toolBar);

        zoomInButton = toolBar.addCommandButton(GuiCommand.ZOOM_IN, this, VIEW_KEY);

		toolBar.addSeparator();

        zoomOutButton = toolBar.addCommandButton(GuiCommand.ZOOM_OUT, this, VIEW_KEY);

		toolBar.addSeparator();

        zoomFitButton = toolBar.addCommandButton(GuiCommand.ZOOM_FIT, this, VIEW_KEY);

		toolBar.addSeparator();

        selectAreaButton = toolBar.addCommandToggle(GuiCommand.SELECT_AREA, this, VIEW_KEY);

		toolBar.addSeparator();

        autoFitToggle = toolBar.addSettingToggle(GuiCommand.AUTO_FIT_SELECTION, "AUTO_FIT_SELECTION_FLEXML_GRAPH_VIEW", false, false);
		autoFitToggle.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Stores the toggle state under the same key the toggle was created with, then has
				// the controller apply pending changes.
				AppSettings.getInstance().setBoolean("AUTO_FIT_SELECTION_FLEXML_GRAPH_VIEW", autoFitToggle.isSelected());
                flushChanges();
			}
		});

		toolBar.addSeparator();

        // Add collapse and expand all
        ExpandCollapseAction expandCollapseAction = new ExpandCollapseAction();
        collapseAllButton = toolBar.addActionButton("collapse_all",
                "Collapse All", LogReportStrings.AieGraphReportContainer_COLLAPSE_ALL, null,
                expandCollapseAction, VIEW_KEY);
        toolBar.addSeparator();
        expandAllButton = toolBar.addActionButton("expand_all",
                "Expand All", LogReportStrings.AieGraphReportContainer_EXPAND_ALL, null,
                expandCollapseAction, VIEW_KEY);
        toolBar.addSeparator();

        // add information button
        this.infoButton = toolBar.addIconButton("Info",
                Icons.INFORMATION, "Show Details...", (HResource) null);
        this.infoButton.setIcon(Icons.toButtonIcon(Icons.INFORMATION.getIcon()));
        // The popup opens later on the event thread, from a synthetic click placed at the
        // bottom-left corner of the info button.
        infoButton.addActionListener(event -> {
            SwingUtilities.invokeLater(
                    () -> this.showContextMenu(new MouseEvent(infoButton, MouseEvent.MOUSE_CLICKED, 0L, 0, 0, infoButton.getHeight(), 1, false))
            );
        });


        showGraphToggle = toolBar.addSidePanelToggle();

        showGraphToggle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (splitPane != null) {
                    // Inverts the current side-panel state; the null check covers clicks before
                    // init assigns splitPane.
                    splitPane.setSidePanelVisible(!splitPane.isSidePanelVisible());
                }
            }
        });

		// Sets the initial enable states; the overlay already exists because init creates it
		// before the tool bar.
		updateButtonStates();

		return toolBar;
    }

    private void showContextMenu(MouseEvent e) {
        Point pt = MouseInfo.getPointerInfo().getLocation();
        pt.x -= 5;
        pt.y -= 5;

        JPopupMenu popupMenu = new ResourcePopupMenu();

        ResourceCheckBoxMenuItem showProperties = new ResourceCheckBoxMenuItem("Show Properties", (HResource) null);
        showProperties.setSelected(isShowPropertiesEnabled());
        // The new state is the inverse of the stored preference rather than of the checkbox.
        showProperties.addActionListener(ae -> this.updateViewLayout(!this.isShowPropertiesEnabled()));
        popupMenu.add(showProperties);

        ResourceCheckBoxMenuItem showTable = new ResourceCheckBoxMenuItem("Show Table", (HResource) null);
        showTable.setSelected(reportTable.isTableVisible());
        // The table visibility is owned by the report table view; this item only inverts it.
        showTable.addActionListener(ae -> this.reportTable.setTableVisible(!reportTable.isTableVisible()));
        popupMenu.add(showTable);

        SwingUtils.showPopup(popupMenu, e);
    }

    /**
     * Adjusts the button states to the current selection/availability.
     */
    public void updateButtonStates() {
        // Every button is disabled while the loading overlay shows. The expand-all and
        // collapse-all buttons also require graphData.isSupported().
        if (zoomInButton != null)
            zoomInButton.setEnabled(!overlay.isOverlayVisible());
        if (zoomOutButton != null)
            zoomOutButton.setEnabled(!overlay.isOverlayVisible());
        if (zoomFitButton != null)
            zoomFitButton.setEnabled(!overlay.isOverlayVisible());
        if (autoFitToggle != null)
            autoFitToggle.setEnabled(!overlay.isOverlayVisible());
        if (selectAreaButton != null)
            selectAreaButton.setEnabled(!overlay.isOverlayVisible());
        if (infoButton != null)
            infoButton.setEnabled(!overlay.isOverlayVisible());
        if (expandAllButton != null) expandAllButton.setEnabled(graphData.isSupported() && !overlay.isOverlayVisible());
        if (collapseAllButton != null) collapseAllButton.setEnabled(graphData.isSupported() && !overlay.isOverlayVisible());
    }

    /**
     * Shows or hides the loading overlay.
     *
     * @param visible whether to show or hide the overlay.
     */
    void setOverlayVisible(boolean visible) {
        // Button states are recomputed right away so the tool bar matches the overlay.
        overlay.setOverlayVisible(visible);
        updateButtonStates();
    }
    
    /**
     * Refresh view.
     */
    public void refresh() {
        // Order matters: fresh data first, then the existing controller receives it, then buttons
        // are re-enabled from the new data.
        resetGraphData();
        createController();
        updateButtonStates();
    }

    /**
     * Runs the layout again.
     */
    public void clearSelection() {
    	// Only reruns the layout, passing false; no selection state is touched here.
    	controller.runLayout(false);
    }

    /**
     * Handle object events.
     * @param event The notifying event.
     */
    @Override
    public void handleEvent(AppEvent event) {
        switch (event.getType()) {
        	// For event type 7, the properties panel receives the currently selected objects,
        	// limited to the listed object types.
        	case 7:
                // Show the selected objects in the properties panel
                ObjectTypes[] handle = new ObjectTypes[]{ObjectTypes.FRANK_FLEXML_DESIGN,
                                                      ObjectTypes.FRANK_FLEXML_CONNECTION,
                                                      ObjectTypes.FRANK_FLEXML_LAYER,
                                                      ObjectTypes.FRANK_FLEXML_OPERATOR,
                                                      ObjectTypes.FRANK_FLEXML_PORT,
                                                      ObjectTypes.FRANK_FLEXML_BLOCK,
                                                      ObjectTypes.FRANK_FLEXML_BLOCK_PORT,
                                                      ObjectTypes.FRANK_FLEXML_DATA_TRANSFER
                };
                propertiesPanel.setProperties(getEventSource().getSelectedObjects(handle));
                repaint();
                break;
            // For type 544, a rebuild happens only when the event object equals one of the three
            // preference keys; other keys and other event types are ignored.
            case 544:
                Object source = event.getObject();
                if (source != null &&
                         (source.equals("FRANK_SHOW_FLEXML_GRAPH_VERTICAL_LAYOUT_PREFERENCE") ||
                          source.equals("FRANK_SHOW_FLEXML_GRAPH_TENSOR_INFO_PREFERENCE") ||
                          source.equals("FRANK_SHOW_FLEXML_GRAPH_PORT_NAME_PREFERENCE"))) {
                    // The options dialog is updated before the data is rebuilt, so both reflect
                    // the changed setting.
                    splitPaneController.update();
                    // Refresh view as appropriate settings changes
                    refresh();
                }
        }
    }

    @Override
    public void cleanup() {
    	// Unregister from object events
        if (eventSource != null) {
        	// Stops this panel from receiving object events once it is disposed.
        	eventSource.removeListener(this);
        }

        // Unregister for application events
        AppContext.removeListener(this);

        // Clean up data
        if (graphData != null) {
        	// Releases the layer map and slot list; the controller is cleaned up after the data.
        	graphData.cleanup();
        }
        if (controller != null) {
        	controller.cleanup();
        }

        // Remove any held components
        removeAll();
    }

    /**
     * Returns the object source for event handling.
     * @return The object source for event handling.
     */
    private ObjectFilter getEventSource() {
        return eventSource;
    }
    
    @Override
    public boolean canZoomIn() {
        // Each zoom query answers false, and each zoom command does nothing, while no controller
        // exists.
        return controller != null && controller.canZoomIn();
    }

    @Override
    public boolean canZoomOut() {
        return controller != null && controller.canZoomOut();
    }

    @Override
    public boolean canZoomFit() {
        return controller != null && controller.canZoomFit();
    }

    @Override
    public void zoomIn() {
        if (controller != null) {
        	controller.zoomIn();
        }
    }

    @Override
    public void zoomOut() {
        if (controller != null) {
        	controller.zoomOut();
        }
    }

    @Override
    public void zoomFit() {
        if (controller != null) {
        	controller.zoomFit();
        }
    }

    @Override
    public void selectArea() {
        if (controller != null) {
        	controller.selectArea();
        }
    }
    
    public boolean isProcessing() {
        return controller != null && controller.isProcessing();
    }

    public void cancelProcessing() {
        if (controller != null) {
        	controller.cancelProcessing();
        }
    }

    @Override
    public void flushChanges() {
        if (controller != null) {
        	controller.flushChanges();
        }
    }

    public boolean canUndo() {
        return controller != null && controller.canUndo();
    }

    public void undo() {
        if (controller != null) {
            controller.undo();
        }
    }
    
    /**
     * Forwards the event to the controller together with the expand-all flag.
     */
    private void onNodeSelected(Object sender, I<INode> d) {
    	if (controller != null) {
    		// Passes the expanding flag so the controller can tell events raised during expand all
    		// from ordinary ones.
    		controller.moveNodeGroup(sender, d, expanding);
    	}
    }
    
    /**
     * Forwards the event to the controller together with the collapse-all flag.
     */
    private void onNodeDeselected(Object sender, I<INode> d) {
    	if (controller != null) {
    		// Passes the collapsing flag so the controller can tell events raised during collapse
    		// all from ordinary ones.
    		controller.moveSingleNode(sender, d, collapsing);
    	}
    }
    
    /**
     * Check whether mapped graph is set
     * @return true if mapped graph report is set, otherwise false
     */
    public boolean isMappedGraphReport() {
    	// True only when the report file's object type is the mapped graph report type; this
    	// decides which controller class createController builds.
    	return getReportFile().getObjectType().equals(ReportObjectTypes.FRANK_FLEXML_MAPPED_GRAPH_REPORT);
    }

    /**
     * Builds the HTML tooltip for a graph object.
     */
    public String getNodeTooltip(SelectableObject node) {
        // Objects that are not GraphElement instances get an empty tooltip.
        String tooltip = "";

        if (node instanceof GraphElement) {
            GraphElement tableNode = (GraphElement) node;
            // The attribute list is copied, so appending endpoint attributes does not change the
            // element's own list.
            ArrayList<Attribute> attributes = new ArrayList<>(tableNode.getAttributes());

            // For connection, add source and target node informations.
            if(tableNode instanceof Connection && graphData!=null) {
                // Source and target are resolved by key through graphData; an endpoint not found
                // adds nothing.
                ParameterInfo sourceNode = graphData.findNode(((Connection)tableNode).getSourceKey());

                if(null!=sourceNode)
                    attributes.addAll(sourceNode.getAttributes());

                ParameterInfo targetNode = graphData.findNode(((Connection)tableNode).getTargetKey());

                if(null!=targetNode)
                    attributes.addAll(targetNode.getAttributes());
            }



            // Sorting and grouping put attributes that share name prefixes next to each other,
            // which buildTooltipHtml needs to print each heading once.
            PropertiesPanel.sortAndGroup(attributes);

            tooltip = buildTooltipHtml(attributes);
        }

        return tooltip;
    }

    /**
     * Build a hierarchical html tooltip for a list of attributes.
     * @param attributes the attributes
     * @return the built html tooltip
     */
    private String buildTooltipHtml(ArrayList<Attribute> attributes) {
        // Walks the attributes in their sorted order while a stack holds the headings currently
        // open. One-part names print as "name:value". Multi-part names print a bold heading for
        // each prefix level not already open, then "last: value". Example: a name with parts A, B,
        // x opens headings A and B; a following A, B, y prints only "y: value"; then A, C, z pops
        // B, pushes C and prints heading C.
        String html = "";
        Stack<String> prefixes = new Stack<>();
        for (Attribute attribute : attributes) {
            // Internal attributes are omitted unless the application runs in internal mode.
            if (attribute.isInternal() && !AppEnvironment.isInternalMode()) {
                continue;
            }
            String fullName = attribute.getName();
            int parts = PropertiesPanel.countParts(fullName);
            // A null value prints as an empty string.
            String val = attribute.getValue() != null ? attribute.getValue().toString() : "";
            if (parts > 1) {
                for (int level = 0; level < parts; level++) {
                    String prefix = PropertiesPanel.prefixAt(level, fullName);
                    if (level == parts - 1) {
                        html = HtmlText.appendLine(html, PropertiesPanel.lastPart(fullName) + ": " + val);
                    } else {
                        String part = PropertiesPanel.lastPart(prefix);
                        // Only a top-level heading gets a preceding line break, separating groups.
                        String prefix2 = level == 0 ? "<br>" : "";
                        // The stack is shallower than this level, so this is a new, deeper
                        // heading: print it and open it.
                        if (prefixes.size() <= level) {
                            html = HtmlText.appendLine(html, prefix2 + "<b>" + part + "</b>");
                            prefixes.push(part);
                        } else {
                            // Stack.search counts from the top starting at 1, so size minus search
                            // gives the part's level; a mismatch means this heading is not the one
                            // open at this level.
                            if (prefixes.size() - prefixes.search(part) != level) {
                                String prefixPart = part;
                                // Pop the stack back to the group this part belongs to
                                for (int currentLevel = level; prefixes.size() - prefixes.search(prefixPart) != currentLevel
                                        && !prefixes.isEmpty(); currentLevel--, prefixPart = PropertiesPanel.lastPart(
                                                PropertiesPanel.prefixAt(currentLevel, fullName))) {
                                    prefixes.pop();
                                }
                                html = HtmlText.appendLine(html, prefix2 + "<b>" + part + "</b>");
                                prefixes.push(part);
                            }
                        }
                    }
                }
            } else {
                html = HtmlText.appendLine(html, fullName + ":" + val);
            }
        }
        return html;
    }

    /**
     * Collapse or expand all the graph nodes.
     */
    private class ExpandCollapseAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The flag is true only during the controller call, so node events raised inside it
            // carry true; the layout then runs once for the whole operation.
            if ("expand_all".equals(e.getActionCommand())) {
                // Expand all
                expanding = true;
                controller.expandAll();
                expanding = false;
            } else {
                // Collapse all
                collapsing = true;
                controller.collapseAll();
                collapsing = false;
            }
            controller.runLayout(false);
        }
    }
}
