package ui.dlg.props;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JPanel;

import ui.data.HierNode;
import ui.data.SelectableObject;
import ui.data.common.BuildInfo;
import ui.data.device.bel.Device;
import ui.data.device.bel.Instance;
import ui.data.device.iobank.IoBankRef;
import ui.data.device.node.NodeRef;
import ui.data.device.site.Site;
import ui.data.device.tile.TileRef;
import ui.data.fed.DriverCheck;
import ui.data.netlist.NetRef;
import ui.data.netlist.NetlistPin;
import ui.dlg.device.links.BelPanel;
import ui.dlg.device.links.BelPinPanel;
import ui.dlg.device.links.IoBankPanel;
import ui.dlg.device.links.NodePanel;
import ui.dlg.device.links.SitePanel;
import ui.dlg.device.links.TilePanel;
import ui.dlg.device.tables.BelPinsPanel;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PropDialogBase;
import ui.dlg.panels.links.CellPanel;
import ui.dlg.panels.links.NetPanel;
import ui.dlg.panels.tables.ModuleAssociationModel;
import ui.dlg.panels.tables.SpeedModelsPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.table.tree.columns.model.TimingModel;
import ui.utils.swing.text.TextField;
import ui.views.DesignView;
import ui.views.panes.load.DelayLoadChecker;

/**
 * This object defines the property page for an Instance Term of the
 * Netlist Window properties.  It adds tabs as necessary for the object.
 */
public class InstTermPropertiesPage extends PropDialogBase {
    /**
     * Tab indexes 
     */
    private static final int TAB_GENERAL = 0;
    private static final int TAB_UNUSED = 1;
    private static final int TAB_TIMING = 2;
    private static final int TAB_SPEED = 3;
    /**
     * The tab layout depends on the timing build flag. With timing: 0 General, 1 from the base
     * class, 2 Timing Arcs, 3 Speed Models, 4 BEL Pins. Without timing, BEL Pins sits at 2, the
     * same value as TAB_TIMING. getTabPanel tests belPinsTabIndex first, so index 2 then means BEL
     * Pins.
     */
    public static final int belPinsTabIndex = isTimingEnabled() ? TAB_SPEED + 1 : TAB_UNUSED + 1;

    /**
     * Tab counts for a pin with at most one instance and with several instances
     */
    public static int tabCountSmall =  isTimingEnabled() ? TAB_SPEED + 1 : TAB_UNUSED + 1;
    /**
     * The BEL Pins tab is the one extra tab in the large count: 4 versus 5 with timing, 2 versus 3
     * without. These counts are static and shared by every page. refreshTabCounts recomputes them,
     * while belPinsTabIndex keeps the value from class load.
     */
    public static int tabCountLarge = isTimingEnabled() ? TAB_SPEED + 2 : TAB_UNUSED + 2;

    private NetlistPin netlistObject;

    private FormPanel generalGrid;
    private CellPanel cellPanel;
    private NetPanel netPanel;
    private RecordableLabel netLabel;
    private RecordableLabel netLoadDelayLabel;
    private TextField netLoadDelayValue;
    
    private BelPinsPanel belPinsPanel;

    private ModuleAssociationModel timingArcsPanel;
    private SpeedModelsPanel speedModelsPanel;

    private RecordableLabel belPinLabel;
    private BelPinPanel belPinPanel;
    
    private RecordableLabel partitionPinLabel;
    private RecordableLabel partitionPinTrueLabel;

    private RecordableLabel invertedLabel;
    private RecordableLabel invertedTrueLabel;

    private BelPanel belPanel;
    private RecordableLabel belLabel;

    private RecordableLabel siteLabel;
    private SitePanel sitePanel;
    private RecordableLabel tileLabel;
    private TilePanel tilePanel;

    private RecordableLabel ioBankLabel;
    private IoBankPanel ioBankPanel;

    private RecordableLabel nodeLabel;
    private NodePanel nodePanel;
    
    // the CLB and interconnect tiles of a partition pin
    private RecordableLabel clbTileLabel;
    private TilePanel clbTilePanel;
    private RecordableLabel interconnectTileLabel;
    private TilePanel interconnectTilePanel;

    private FormPanel2 generalPanel;
    private TextField nameField;
    private TextField typeField;
    private RecordableLabel routeStatusLabel;
    private TextField routeStatusValue;

    private ArrayList<Instance> sortedInstances;

    // The base class keeps only a block design view as its view; this page works in any design view.
    private final DesignView view;

    public InstTermPropertiesPage(DesignView view, Component frame) {
        super(view, frame);
        this.view = view;
    }

    /**
     * This initializes the property panels for the design 
     * object view.
     */
    @Override
    public void initPanels() {
        // Build the general panel manually
        buildGeneralPanel();
        setInitialTabIndex(TAB_UNUSED);
        buildBelPinsPanel();
        // Only the timing arcs panel is built up front; the speed models panel is built on first
        // update.
        buildTimingArcsPanel();
    }

    /**
     * Builds the BEL pins panel
     */
    private void buildBelPinsPanel() {
        belPinsPanel = new BelPinsPanel(getParentView());
        belPinsPanel.setFrame(frame);
    }

    /**
     * Set the data object for this property page
     *
     * @param obj the data object to set for this page
     */
    @Override
    public void setObject(SelectableObject obj) {
        netlistObject = (NetlistPin) obj;

        setDisplayedObject(netlistObject);
        // sortedInstances must be set before updateTabs, since getTabCount reads its size, and
        // before the general and BEL pins updates that read it. Collections.sort sorts the
        // returned list in place.
        sortedInstances = netlistObject.getInstances(designContext.getDevice());
        Collections.sort(sortedInstances);
        updateTabs();
        updateGeneralValues();
        updateBelPinsPanel();
        updateProperties(netlistObject);
        updateTimingArcsPanel();
        updateSpeedModelsPanel();
    }
    
    
    
    /**
     * Updates the BEL pins panel
     */
    private void updateBelPinsPanel() {
        belPinsPanel.setInstances(sortedInstances.iterator());
    }

    /**
     * Returns whether the dialog is closeable.
     * 
     * @return true
     */
    @Override
    protected boolean isCloseable() {
        return true;
    }

    /**
     * Builds the general panel.
     */
    private void buildGeneralPanel() {
        int gridY = 0;
        generalPanel = new FormPanel2();
        generalGrid = generalPanel.getFormPanel();

        String gapString =  "";
        // Add the first row of labels
        nameField = generalGrid.addTextField(0, gridY, "Name: ", gapString, false);
        gridY += 1;
        typeField = generalGrid.addTextField(0, gridY, "Type: ", gapString, false);
        gridY += 1;

        // Add label and value for partition pin
        partitionPinLabel = generalGrid.addLabel(0, gridY, "Partition Pin:");
        partitionPinTrueLabel = generalGrid.addLabel(1, gridY, "True");
        gridY += 1;
        
        // Add label and value for inverted pin
        invertedLabel = generalGrid.addLabel(0, gridY, "Inverted:");
        invertedTrueLabel = generalGrid.addLabel(1, gridY, "True");
        gridY += 1;
        
        

        // add the label and panel
        generalGrid.addLabel(0, gridY, "Cell:");
        cellPanel = new CellPanel(view, frame);
        generalGrid.addComponent(1, gridY, cellPanel,false);
        gridY += 1;

        // add the label and panel
        netLabel = generalGrid.addLabel(0, gridY, "Net:");
        netPanel = new NetPanel(view, frame);
        generalGrid.addComponent(1, gridY, netPanel,false);
        gridY += 1;
        
        // add net load delay labels (shown only when timing data is available)
        netLoadDelayLabel = generalGrid.addLabel(0, gridY, "Net load delay:");
        netLoadDelayValue = generalGrid.addTextField(1, gridY, null, "", false);
        gridY += 1;
        
        // This is decided once, when the panel is built; later changes to timing availability do
        // not add or remove the row.
        if (designContext != null && designContext.isTimingAvailable() && !designContext.isRouteStatusSuppressed()) {
            routeStatusLabel = generalGrid.addLabel(0, gridY, "Route status:");
            routeStatusValue = generalGrid.addTextField(1, gridY, null, "", false);
            gridY += 1;
        }

        // add the label and panel
        belPinLabel = generalGrid.addLabel(0, gridY, "BEL pin:");
        belPinPanel = new BelPinPanel(view, frame);
        generalGrid.addComponent(1, gridY, belPinPanel,false);
        gridY += 1;

        // add the label and panel
        belLabel = generalGrid.addLabel(0, gridY, "BEL:");
        belPanel = new BelPanel(view, frame);
        generalGrid.addComponent(1, gridY, belPanel,false);
        gridY += 1;

        // add the label and panel
        siteLabel = generalGrid.addLabel(0, gridY, "Site:");
        sitePanel = new SitePanel(view, frame);
        generalGrid.addComponent(1, gridY, sitePanel,false);
        gridY += 1;
        // add the label and panel
        tileLabel = generalGrid.addLabel(0, gridY, "Tile:");
        tilePanel = new TilePanel(view, frame);
        generalGrid.addComponent(1, gridY, tilePanel,false);
        gridY += 1;

        // add the I/O bank label and panel
        ioBankLabel = generalGrid.addLabel(0, gridY, "I/O bank: ");
        ioBankPanel = new IoBankPanel(getParentView(), frame);
        // gridY++ here advances the row like the += 1 in the other rows.
        generalGrid.addComponent(1, gridY++, ioBankPanel, false);
        ioBankLabel.setLabelFor(ioBankPanel);

        // nodePanel and nodeLabel stay null for other views, which is why updateGeneralValues
        // checks nodePanel before use.
        if (view instanceof DesignView) {
            // add a node panel only for a design view
            nodeLabel = generalGrid.addLabel(0, gridY, "Node:");
            nodePanel = new NodePanel(view, frame);
            generalGrid.addComponent(1, gridY, nodePanel, false);
            gridY += 1;
        }

        clbTileLabel = generalGrid.addLabel(0, gridY, "CLB Tile:");
        clbTilePanel = new TilePanel(view, frame);
        generalGrid.addComponent(1, gridY, clbTilePanel, false);
        gridY += 1;
        
        interconnectTileLabel = generalGrid.addLabel(0, gridY, "Interconnect Tile:");
        interconnectTilePanel = new TilePanel(view, frame);
        generalGrid.addComponent(1, gridY, interconnectTilePanel, false);
        gridY += 1;
    }

    /**
     * Updates the values for the general panel.
     */
    private void updateGeneralValues() {
        // The name stays empty when there is no name resolver.
        String name = "";
        if (nameResolver != null) {
            name = nameResolver.getName(netlistObject);
        }
        if (netlistObject.isPartitionPin(designContext.getPhysicalNetlist())) {
            partitionPinLabel.setVisible(true);
            partitionPinTrueLabel.setVisible(true);
        }
        else {
            partitionPinLabel.setVisible(false);
            partitionPinTrueLabel.setVisible(false);
        }
        nameField.setText(name);
        String typeName = netlistObject.getTypeName();
        
        if (netlistObject.isInverted(designContext.getDevice())) {
            invertedLabel.setVisible(true);
            invertedTrueLabel.setVisible(true);
        }
        else {
            invertedLabel.setVisible(false);
            invertedTrueLabel.setVisible(false);
        }
        
        // The driver suffix is added only when the delay load checker is enabled for this design.
        if (DelayLoadChecker.isEnabled(designContext, true)) {
            if (DriverCheck.isDriver(netlistObject))
                typeField.setText(typeName + " (driver)");
            else
                typeField.setText(typeName);
        }
        else {
            typeField.setText(typeName);
        }

        NetRef net = netlistObject.getNet();
        netPanel.setNet(net);
        netPanel.setVisible(net != null);
        netLabel.setVisible(net != null);
        
        // The load delay row needs a net, timing data and net delays; the value is shown with a ps
        // suffix.
        if (net != null && designContext.isTimingAvailable() && designContext.hasNetDelays()) {
            netLoadDelayValue.setText(designContext.getTimingData().getNetLoadDelay(net, netlistObject) + " ps");
            netLoadDelayLabel.setVisible(true);
            netLoadDelayValue.setVisible(true);
        }
        else {
            netLoadDelayLabel.setVisible(false);
            netLoadDelayValue.setVisible(false);
        }
        
        // The route status row exists only if buildGeneralPanel met its conditions, so a null
        // field means there is no row to update. Its rows show only when the pin has a route
        // status.
        if (routeStatusValue != null) {
            boolean routed = designContext.getTimingData().isRouted(netlistObject);
            routeStatusValue.setText(routed ? "Routed" : "Unrouted");
            routeStatusLabel.setVisible(netlistObject.hasRouteStatus());
            routeStatusValue.setVisible(netlistObject.hasRouteStatus());
        }
        
        HierNode hier = netlistObject.getHierNode();
        cellPanel.setCell(nameResolver, hier);

        // initially hide the belpin, bel, site and tile panels 
        belPinPanel.setVisible(false);
        belPinLabel.setVisible(false);
        belLabel.setVisible(false);
        belPanel.setVisible(false);
        siteLabel.setVisible(false);
        sitePanel.setVisible(false);
        tileLabel.setVisible(false);
        tilePanel.setVisible(false);

        IoBankRef bank = netlistObject != null 
                       ? getDeviceModel().getIoBank(netlistObject) : null;
        if (bank != null) {
            ioBankPanel.setIoBank(bank);
        }
        ioBankLabel.setVisible(bank != null);
        ioBankPanel.setVisible(bank != null);
        
        if (nodePanel != null) {
            nodePanel.setVisible(false);
            nodeLabel.setVisible(false);
        }

        clbTileLabel.setVisible(false);
        clbTilePanel.setVisible(false);
        interconnectTileLabel.setVisible(false);
        interconnectTilePanel.setVisible(false);

        // add the information if it applies
        if (sortedInstances.size() == 1) {
            belPinPanel.setInstance(sortedInstances.get(0));
            belPinPanel.setVisible(true);
            belPinLabel.setVisible(true);
        }

        Device bli = netlistObject.getBel(designContext.getDevice());
        Site s = netlistObject.getSite(designContext.getDevice());
        TileRef ti = netlistObject.getTile(designContext.getDevice());
        TileRef interconnectTi = null;
        TileRef clbTi = null;
        NodeRef node = null;
        // The CLB and interconnect tiles and the node are looked up only for a partition pin that
        // has no tile of its own. The boolean picks the interconnect tile when true.
        if (ti == null && netlistObject.isPartitionPin(designContext.getPhysicalNetlist())) {
            clbTi = netlistObject.getConnectedTile(designContext.getPhysicalNetlist(), false);
            interconnectTi = netlistObject.getConnectedTile(designContext.getPhysicalNetlist(), true);
            node = netlistObject.getNode(designContext.getPhysicalNetlist());
        }
        if (bli != null) {
            belLabel.setVisible(true);
            belPanel.setVisible(true);
            belPanel.setBel(bli);
        }
        if (s != null) {
            siteLabel.setVisible(true);
            sitePanel.setVisible(true);
            sitePanel.setSite(s);
        }
        if (ti != null) {
            tileLabel.setVisible(true);
            tilePanel.setVisible(true);
            tilePanel.setTile(ti);
        }
        if (clbTi != null) {
            clbTileLabel.setVisible(true);
            clbTilePanel.setVisible(true);
            clbTilePanel.setTile(clbTi);
        }
        if (interconnectTi != null) {
            interconnectTileLabel.setVisible(true);
            interconnectTilePanel.setVisible(true);
            interconnectTilePanel.setTile(interconnectTi);
        }
        if (node != null && nodePanel != null) {
            nodeLabel.setVisible(true);
            nodePanel.setVisible(true);
            nodePanel.setNode(node);
        }
    }


    /**
     * Builds the timing arcs panel
     */
    private void buildTimingArcsPanel() {
        // Returns without building when timing is off or unavailable, leaving timingArcsPanel
        // null.
        if (!isTimingEnabled() || !designContext.isTimingAvailable())
            return;
        String tableName = "Timing Arcs Table";
        timingArcsPanel = new ModuleAssociationModel(view, PAResourceItoN.InstTermPropPanels_TIMING_ARCS_TABLE);
        timingArcsPanel.setFrame(frame);
    }

    /**
     * Clears the timing arcs panel
     */
    private void clearTimingArcsPanel() {
        if (timingArcsPanel != null) {
            timingArcsPanel.cleanup();
            timingArcsPanel = null;
        }
    }

    /**
     * Updates the timing arcs panel. If timing data is not present,
     * the panel is removed. If it was not present and has become nonempty,
     * then it is added.
     */
    private void updateTimingArcsPanel() {
        // The counts are recomputed on each update so the static values follow the current timing
        // flag.
        refreshTabCounts();
        
        if (!isTimingEnabled() || !designContext.isTimingAvailable()) {
            clearTimingArcsPanel();
            return;
        }
        
        TimingModel model = designContext.getTimingData().getTimingArcs(netlistObject);
        if (model == null) {
            clearTimingArcsPanel();
            return;
        }

        // clearTimingArcsPanel nulls the field, so a later object with arcs gets a fresh panel.
        // The guards above match buildTimingArcsPanel's own, so the panel is non-null after this
        // call.
        if (timingArcsPanel == null) {
            buildTimingArcsPanel();
        }
        timingArcsPanel.setModel(model);        
    }


    /**
     * Builds the speed models panel
     */
    private void buildSpeedModelsPanel() {
        if (!isTimingEnabled() || !designContext.isTimingAvailable())
            return;
        String tableName = "Speed Models Table";
        speedModelsPanel = new SpeedModelsPanel(view, PAResourceItoN.InstTermPropPanels_SPEED_MODELS_TABLE);
        speedModelsPanel.setFrame(frame);        
    }

    /**
     * Clears the speed models panel
     */
    private void clearSpeedModelsPanel() {
        if (speedModelsPanel != null) {
            speedModelsPanel.cleanup();
            speedModelsPanel = null;
        }
    }

    /**
     * Updates the speed panel. If timing data is not present,
     * the panel is removed. If it was not present and has become nonempty,
     * then it is added.
     */
    private void updateSpeedModelsPanel() {
        refreshTabCounts();
        
        if (!isTimingEnabled() || !designContext.isTimingAvailable()) {
            clearSpeedModelsPanel();
            return;
        }
        
        TimingModel model = designContext.getTimingData().getSpeedModels(netlistObject, netlistObject.getNet());
        if (model == null) {
            clearSpeedModelsPanel();
            return;
        }

        // The speed models panel is built lazily here, not in initPanels. The guards above match
        // those in buildSpeedModelsPanel, so the panel exists after this call.
        if (speedModelsPanel == null) {
            buildSpeedModelsPanel();
        }
        speedModelsPanel.setModel(model);        
    }
    
    /**
     * Refreshes the tab counts based on build info
     */
    private void refreshTabCounts() {
        tabCountSmall =  isTimingEnabled() ? TAB_SPEED + 1 : TAB_UNUSED + 1;
        tabCountLarge = isTimingEnabled() ? TAB_SPEED + 2 : TAB_UNUSED + 2;
    }

    /**
     * Gets the number of tabs for this dialog.
     *
     * @return the tab count
     */
    @Override
    public int getTabCount() {
        // More than one instance adds the BEL Pins tab; null or a single instance keeps the small
        // count. For example, timing on with three instances gives 5 tabs.
        return sortedInstances == null || sortedInstances.size() <= 1 ?  tabCountSmall : tabCountLarge;
    }

    /**
     * Returns the panel in tab i
     *
     * @param i the tab index
     */
    @Override
    public JPanel getTabPanel(int i) {
        JPanel panel = null;
        if (i == TAB_GENERAL) {
            panel = generalPanel;
        } else if (i == belPinsTabIndex) {
            panel = belPinsPanel;
        } else if (i == TAB_TIMING) {
            panel = timingArcsPanel;
        } else if (i == TAB_SPEED) {
            panel = speedModelsPanel;
        }
        
        // Indexes with no panel here, such as 1 or a timing tab that was cleared, fall back to the
        // base class.
        return panel != null ? panel : super.getTabPanel(i);
    }

    /**
     * Returns the name of tab i
     *
     * @param i the tab index
     */
    @Override
    public String getTabName(int i) {
        String name = null;
        if (i == TAB_GENERAL) {
            name = generalPanel.getName();
        } else if (i == belPinsTabIndex) {
            name = "BEL Pins";
        }
        else if (i == TAB_TIMING) {
            name = "Timing Arcs";
        } else if (i == TAB_SPEED) {
            name = "Speed Models";
        }
        return name != null ? name : super.getTabName(i);
    }

    /**
     * Returns the help object for the tab
     */
    @Override
    public HResource getTabResource(int i) {
        String name = "";
        PAResourceItoN resource = null;
        if (i == TAB_GENERAL) {
            name = "General";
            resource = PAResourceItoN.InstTermPropPanels_GENERAL;
        }
        else if (i == belPinsTabIndex) {
            name = "BEL Pins";
            resource = PAResourceItoN.InstTermPropPanels_BEL_PINS;
        }
        else if (i == TAB_TIMING) {
            name = "Timing Arcs";
            resource = PAResourceItoN.InstTermPropPanels_TIMING_ARCS;
        }
        else if (i == TAB_SPEED) {
            name = "Speed Models";
            resource = PAResourceItoN.InstTermPropPanels_SPEED_MODELS;
        }

        return resource != null ? resource : super.getTabResource(i);
    }

    /**
     * Called when the object currently being viewed is about to change to another
     * object and therefore should clear.
     */
    @Override
    public void clear() {
        // Only the data is cleared; the panels stay built for the next object. cleanup disposes
        // them.
        if (timingArcsPanel != null) {
            timingArcsPanel.clearData();
        }
        if (speedModelsPanel != null) {
            speedModelsPanel.clearData();
        }
        super.clear();
    }

    /**
     * Called when the property page is no longer needed and can perform any lasting cleanup.
     */
    @Override
    public void cleanup() {
        // belPinsPanel is built by initPanels, so that must have run before cleanup.
        belPinsPanel.cleanup();
        if (timingArcsPanel != null) {
            timingArcsPanel.cleanup();
        }
        if (speedModelsPanel != null) {
            speedModelsPanel.cleanup();
        }
        super.cleanup();
    }
    
    /**
     * Whether timing-enabled modules should be shown
     * 
     * @return true iff timing modules should be shown
     */
    private static boolean isTimingEnabled() {
        // This is read on every call, unlike belPinsTabIndex, which keeps the value seen at class
        // load.
        return BuildInfo.isTimingEnabled();
    }
}
