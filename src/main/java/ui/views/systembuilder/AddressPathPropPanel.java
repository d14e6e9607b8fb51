/*
 * Shows a selected address path in a tabbed properties dialog with three parts: a General tab of
 * combo boxes for the path's master, slave, segments, interfaces and address space; a Path tab
 * holding a connection tree under a tool bar; and, when the environment enables it, a Graph tab.
 * buildTabs creates the pages, then setObject fills them for each path it is given, and with the
 * graph enabled it also builds a new graph page each time. The inactive-aperture check box and a
 * stored application setting are kept in step, so the tree's filter carries over from one path to
 * the next. A private table model turns a path's aperture entries into base, range and high
 * address rows.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import ui.data.SelectableObject;
import ui.data.model.ApertureEntry;
import ui.data.model.ApertureRow;
import ui.data.model.AddressPath;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PropDialogBase;
import ui.icon.Icons;
import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.AppEnvironment;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.ToolBar;
import ui.views.ViewContext;

/**
 * GUI to view properties of the selected
 * address path data object.
 */
public class AddressPathPropPanel extends PropDialogBase {
    /**
     * Tab indices used by the tab callbacks; TAB_GRAPH_COUNT is the tab total with the graph
     * present, and the graph index is last, so dropping it leaves indices 0 and 1 valid.
     */
    public static final int TAB_GENERAL = 0, TAB_PATH = 1, TAB_GRAPH = 2, TAB_GRAPH_COUNT = 3;

    private FormPanel2 generalPanel;
    private SlaveInterfaceCombo masterValue;
    private RecordableLabel externalMasterLabel;
    private SlaveInterfaceCombo addressSpaceValue;
    private SlaveInterfaceCombo masterSegmentValue;
    private SlaveInterfaceCombo masterInterfaceValue;
    private SlaveInterfaceCombo slaveInterfaceValue;
    private SlaveInterfaceCombo slaveSegmentValue;
    private SlaveInterfaceCombo slaveValue;
    private RecordableLabel externalSlaveLabel;
    private ConnectionTreePanel addressPathTree;
    private JPanel pathPanel;
    /**
     * The path currently shown; null until setObject runs, and read by the check box listener each
     * time the box is toggled.
     */
    private AddressPath addressPathResource;
    private ResourceCheckBox showInactiveApertures;
    /**
     * Shared application settings that hold the inactive-aperture choice between paths.
     */
    private AppSettings settings;
    private AddrPathGraphPanel graphPanel;
    /**
     * Read once per instance; it decides both the tab count and whether setObject builds a graph
     * page.
     */
    private final boolean graphEnabled = AppEnvironment.isShowAddrPathGraph();

    /**
     * Construct address path properties panel using the specified view context.
     *
     * @param context  context that contains a project and environment
     * @param viewComp the view in which this properties editor is constructed
     */
    public AddressPathPropPanel(ViewContext context, Component viewComp) {
        super(context, viewComp);
        settings = AppSettings.getInstance();
    }

    /**
     * Get subclass tabbed difference.
     *
     * @return boolean indication of tabbed
     */
    @Override
    protected boolean isTabbed() {
        return true;
    }

    /**
     * Builds the property tabs and selects the path tab.
     */
    @Override
    protected void buildTabs() {
        buildGeneralTab();

        buildPathTab();

        // the pages are built before they get a path: setObject builds the graph of its path
        if (graphEnabled && addressPathResource != null)
            buildGraphTab();

        // Runs on a later pass of the event queue, after this build returns; fitGraph is queued
        // once more so it runs after the tab selection has been handled.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                /* select the path tab, then fit the graph */
                final int path_tab = 1;
                // Guards against a pane with fewer than two tabs, where index 1 would be out of
                // range.
                if (getTabbedPane().getTabCount() > path_tab )
                    getTabbedPane().setSelectedIndex( path_tab);

                if (graphEnabled)
                    SwingUtilities.invokeLater( () -> graphPanel.fitGraph());
            }
        });
    }

    private void buildGeneralTab() {
        generalPanel = new FormPanel2();
        FormPanel form = generalPanel.getFormPanel();
        final int col0 = 0;
        int row = 0;

        // master
        form.addLabel( col0, row, "Master: ");
        masterValue =  new SlaveInterfaceCombo(view, listener);
        externalMasterLabel = new RecordableLabel("External", 10);
        // The label and the combo share one grid cell, because row only advances on the second
        // add; updateGeneral makes one of them visible and hides the other.
        form.addComponent(1, row, externalMasterLabel, false);
        form.addComponent(1, row++, masterValue, false);

        // address space
        form.addLabel( col0, row, "Address Space: ");
        addressSpaceValue = new SlaveInterfaceCombo(view, listener);
        form.addComponent(1, row++, addressSpaceValue, false);

        // master interface
        form.addLabel( col0, row, "Master Interface: ");
        masterInterfaceValue = new SlaveInterfaceCombo(view, listener);
        form.addComponent(1, row++, masterInterfaceValue, false);

        // master segment
        form.addLabel( col0, row, "Master Segment: ");
        masterSegmentValue = new SlaveInterfaceCombo(view, listener);
        form.addComponent(1, row++, masterSegmentValue, false);

        // slave interface
        form.addLabel( col0, row, "Slave Interface: ");
        slaveInterfaceValue =  new SlaveInterfaceCombo(view, listener);
        form.addComponent(1, row++, slaveInterfaceValue, false);

        // slave segment
        form.addLabel( col0, row, "Slave Segment: ");
        slaveSegmentValue = new SlaveInterfaceCombo(view, listener);
        form.addComponent(1, row++, slaveSegmentValue, false);

        // slave
        form.addLabel( col0, row, "Slave: ");
        slaveValue =  new SlaveInterfaceCombo(view, listener);
        externalSlaveLabel = new RecordableLabel("External", 10);
        // Same shared-cell layout as the master row, switched by updateGeneral according to
        // getSlave.
        form.addComponent(1, row, externalSlaveLabel, false);
        form.addComponent(1, row++, slaveValue, false);
    }

    private void buildPathTab() {
        final String name = "Address Path Tree Table";
        // Built with the path field as it is at build time, which may still be null;
        // updatePathTree later hands the tree its path through setPath.
        addressPathTree = new ConnectionTreePanel(view, addressPathResource,true,
                                                  PAResourceQtoS.RSBAddrPathPropPanels_ADDRESS_PATH_TREE_TABLE);
        addressPathTree.setListener(listener);
        // Must follow the tree's creation, because the tool bar's buttons and check box act on
        // addressPathTree.
        ToolBar toolBar = createToolbar();
        pathPanel = new BorderPanel(new BorderLayout());
        pathPanel.add(SwingUtils.createToolBarPanel(toolBar,
                        addressPathTree, false), BorderLayout.CENTER);
    }

    private ToolBar createToolbar() {
        ToolBar toolBar = new ToolBar("Details", null, toolBarHandler);

        toolBar.addButton("collapse_all", Icons.COLLAPSE, "Collapse All",
                PAResourceQtoS.RSBAddrPathPropPanels_COLLAPSE_ALL)
                .addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addressPathTree.collapseAll();
            }
        });

        toolBar.addButton("expand_all", Icons.EXPAND, "Expand All",
                PAResourceQtoS.RSBAddrPathPropPanels_EXPAND_ALL)
                .addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addressPathTree.expandAll();
            }
        });

        showInactiveApertures = new ResourceCheckBox("Show Inactive Apertures",
                false, PAResourceQtoS.RSBAddrPathPropPanels_SHOW_INACTIVE_APERTURES);
        showInactiveApertures.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The second setPath argument is the inverse of the box: checked passes false and
                // unchecked passes true. The setting is stored first, so the next path loaded by
                // updatePathTree starts in the same state.
                if (showInactiveApertures.isSelected()) {
                    settings.setBoolSetting("SHOW_ADDRESS_PATH_ACTIVE_APERTURES", true);
                    addressPathTree.setPath(addressPathResource, false);
                } else {
                    settings.setBoolSetting("SHOW_ADDRESS_PATH_ACTIVE_APERTURES", false);
                    addressPathTree.setPath(addressPathResource, true);
                }
                // The tree has just been given its path again, so it is expanded and redrawn after
                // every toggle.
                addressPathTree.expandAll();
                addressPathTree.refreshTree();
            }
        });
        BorderPanel checkPanel = new BorderPanel(new BorderLayout());
        checkPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
        checkPanel.add(showInactiveApertures, BorderLayout.CENTER);
        toolBar.getContainer().add(checkPanel);


        // Expands and redraws the tree once while the tool bar is built, before setObject has
        // supplied a path.
        addressPathTree.expandAll();
        addressPathTree.refreshTree();
        return toolBar;
    }

    private void buildGraphTab() {
        graphPanel = new AddrPathGraphPanel( view, addressPathResource);
    }


    /**
     * Set address path resource object. This method sets the
     * fields to the values of the given address path.
     *
     * @param resource address path resource to edit
     */
    @Override
    protected void setObject(SelectableObject resource) {
        // The cast throws ClassCastException for any other kind of SelectableObject. resetFields
        // runs before the updates, and with a null path each update method returns without
        // touching its widgets.
        addressPathResource = (AddressPath) resource;
        resetFields();
        updateGeneral(addressPathResource);
        updatePathTree(addressPathResource);

        // Each call puts a new panel for this path into graphPanel, and getTabPanel returns
        // whichever panel is current.
        if (graphEnabled)
            updateGraph( addressPathResource);
    }


    private void updateGeneral(AddressPath resource) {
        if (resource == null)
            return;

        // With an external master, its combo is shown holding that value; otherwise the combo is
        // hidden and the External label fills the cell.
        if (resource.getExternalMaster() != null) {
            externalMasterLabel.setVisible(false);
            masterValue.setVisible(true);
            masterValue.setValue(resource.getExternalMaster());
        }
        else {
            masterValue.setVisible(false);
            externalMasterLabel.setVisible(true);
        }
        addressSpaceValue.setValue(resource.getAddressSpace());
        masterSegmentValue.setValue(resource.getMasterSegment());
        // The interface getters' results are cast to SelectableObject for setValue, so each
        // returned object must be one or the cast throws.
        masterInterfaceValue.setValue((SelectableObject) resource.getMasterInterface());
        slaveInterfaceValue.setValue((SelectableObject) resource.getSlaveInterface());
        slaveSegmentValue.setValue(resource.getSlaveSegment());
        // Same visibility switch as the master, driven by getSlave.
        if (resource.getSlave() != null) {
            externalSlaveLabel.setVisible(false);
            slaveValue.setVisible(true);
            slaveValue.setValue(resource.getSlave());
        } else {
            slaveValue.setVisible(false);
            externalSlaveLabel.setVisible(true);
        }
    }


    private void updatePathTree(AddressPath resource) {
        if (resource == null)
            return;

        // Only a path with a master segment enables the check box. Its state comes from the stored
        // setting, false if the setting is absent, and setPath receives the inverse, so a stored
        // true passes false.
        if (resource.getMasterSegment() != null) {
            boolean bShowInactive = settings.getBoolSetting("SHOW_ADDRESS_PATH_ACTIVE_APERTURES", false);

            showInactiveApertures.setEnabled(true);
            showInactiveApertures.setSelected(bShowInactive);
            if (bShowInactive) {
                addressPathTree.setPath(resource, false);
            } else {
                addressPathTree.setPath(resource, true);
            }
        }
        else {
            // Without a master segment the box is disabled and cleared, and setPath gets false,
            // the same argument it gets when inactive apertures are shown.
            showInactiveApertures.setEnabled(false);
            showInactiveApertures.setSelected(false);
            addressPathTree.setPath(resource, false);
        }
        addressPathTree.expandAll();
        addressPathTree.refreshTree();
    }


    private void updateGraph(AddressPath resource)
    {
        // Ignores its argument and builds from addressPathResource, which setObject sets just
        // before calling here.
        buildGraphTab();
    }

    /* -------------------------------------------------- */
    /*                                                    */
    /* ---- Multiple Tab Pure Virtual Function Impls ---- */
    /*                                                    */
    /* -------------------------------------------------- */

    @Override
    public int getTabCount()  {
        // For example, with the graph disabled this returns 2, so only the General and Path
        // indices are requested.
        return graphEnabled ? TAB_GRAPH_COUNT : TAB_GRAPH_COUNT - 1;
    }

    /**
     * Requests the component at the tab index. These are used to lay out the
     * tabbed content.
     *
     * @param   index       index of the tab to return component for
     * @return  component at given index
     */
    @Override
    public JPanel getTabPanel( int index) {
        switch( index) {
        case TAB_GENERAL: return generalPanel;
        case TAB_PATH:    return pathPanel;
        // Returns the current graph panel, which stays null until buildGraphTab has run.
        case TAB_GRAPH:   return graphPanel;
        // Indices beyond the three known tabs defer to the base class, and the title and resource
        // callbacks below do the same.
        default:          return super.getTabPanel( index);
        }
    }

    /**
     * Requests the title at the tab index. These are used to set the
     * names on tabbed content.
     *
     * @param   index       index of the tab to get name for
     * @return  title for this tab
     */
    @Override
    public String getTabTitle( int index) {
        switch( index) {
        case TAB_GENERAL: return "General";
        case TAB_PATH:    return "Path";
        case TAB_GRAPH:   return "Graph";
        default:          return super.getTabTitle( index);
        }
    }

    /**
     * Implementers of this interface provide resource IDs associated with
     * the tab at the given index.
     *
     * @param index index of the tab to return the associated resource ID
     * @return res resource ID of tab content.
     */
    @Override
    public HResource getTabResource( int index) {
        HResource res = null;
        switch( index) {
        case TAB_GENERAL:
            final String generalName = "General";
            res = PAResourceQtoS.RSBAddrPathPropPanels_GENERAL;
            break;
        case TAB_PATH:
            final String capAddrTable = "Path";
            res = PAResourceQtoS.RSBAddrPathPropPanels_PATH;
            break;
        case TAB_GRAPH:
            final String graphTable = "Graph";
            res = PAResourceQtoS.RSBAddrPathPropPanels_GRAPH;
            break;
        default: res = super.getTabResource( index);
        }
        return res;
    }


/**
 * Table model over a path's aperture rows with three fixed columns. The rows list is created by
 * its field initializer before the constructor body calls loadRows.
 */
private class AddressPathTableModel extends DefaultTableModel
{
    private final int columnCount = 3;
    private final String[] columnNames = {"Base Address", "Range", "High Address"};
    private ArrayList<ApertureRow> rows = new ArrayList<ApertureRow>();


    public AddressPathTableModel( AddressPath addressPath)
    {
        loadRows(addressPath);
    }


    /**
     * Load rows for this table model.
     *
     * @param addressPath Address path to display.
     */
    public void loadRows( AddressPath addressPath) {
        // Clears first, so loading another path replaces the rows instead of appending; a null
        // path, or a null or empty aperture list, leaves zero rows.
        rows.clear();

        if (addressPath != null) {
            ArrayList<ApertureEntry> apertures = addressPath.getApertureEntries();

            if (apertures != null && apertures.size() > 0 ) {
                for (ApertureEntry aperture : apertures) {
                    ApertureRow row = aperture.getRow();
                    // Entries without a row are skipped, so the table can hold fewer rows than the
                    // path has apertures.
                    if (row != null)
                        rows.add(row);
                }
            }
        }
        // getRowCount is not overridden and comes from DefaultTableModel, while getValueAt reads
        // from rows, so this keeps the base model's count equal to rows.size().
        setRowCount(rows.size());
    }


    @Override
    public int getColumnCount()
    {
        return columnCount;
    }


    @Override
    public String getColumnName( int column)
    {
        // Columns past the name array get an empty title.
        return columnNames.length > column ?
               columnNames[ column] : "";
    }


    @Override
    public Object getValueAt( int row, int column)
    {
        // A row index beyond the list, or a column other than 0 to 2, yields null. Column 1 gives
        // the range as value text, while columns 0 and 2 give address text.
        if (rows.size() > row)
        {
            ApertureRow rowEntry = rows.get( row);

            switch( column)
            {
                case 0: return rowEntry.getBaseAddress().getText();
                case 1: return rowEntry.getRange().getValueText();
                case 2: return rowEntry.getHighAddress().getText();
            }
        }
        return null;
    }
}}
