/*
 * Shows one address path as a graph, with a colour legend above it and a zoom toolbar on top.
 * rebuildGraph discards the previous view and lays out the current path with a new
 * SystemBuilderLayout. It then builds the legend, which reads that layout's reorder flag, and
 * queues a fit-to-view. setAddrPath swaps the path and rebuilds. The toolbar buttons report back
 * to actionPerformed, which dispatches on the action command. After cleanup the view and layout
 * are null, and the zoom and fit methods do nothing.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import ui.data.model.AssignmentConnection;
import ui.data.model.BoundaryConnection;
import ui.data.model.Connection;
import ui.data.model.Connection2;
import ui.data.model.AddressPath;
import ui.frmwork.resource.HResource;
import ui.utils.LabelFactory;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.ToolBar;
import ui.views.ViewContext;
import ui.views.ViewType2;
import ui.views.systembuilder.layout.AddressGraphView;
import ui.views.systembuilder.layout.AddressColors;
import ui.views.systembuilder.layout.SystemBuilderLayout;
import ui.views.systembuilder.elements.BlockType;

/**
 * Panel displaying the address path graph
 */
public class AddrPathGraphPanel extends BorderPanel implements ActionListener {

    private AddressPath addrPath;
    private ViewContext mainWindow;
    private BorderPanel graphHolder;
    private ToolBar toolbar;

    private SystemBuilderLayout graphController;
    private AddressGraphView graphView;

    public AddrPathGraphPanel(ViewContext mainWindow, AddressPath addrPath) {
        super(new BorderLayout());
        this.mainWindow = mainWindow;
        this.addrPath = addrPath;

        // createToolbar assigns the toolbar field itself, so its return value is not needed here.
        createToolbar();
        add(toolbar, BorderLayout.NORTH);
        add(createGraphArea(), BorderLayout.CENTER);
    }

    private ToolBar createToolbar() {
        toolbar = new ToolBar(ViewType2.RSB_ADDR_PATH_GRAPH, mainWindow);
        toolbar.setLayoutMode(0);
        // The action commands "zoom_in", "zoom_out" and "zoom_fit" must match the cases in
        // actionPerformed, because unmatched commands are ignored.
        toolbar.addButton("zoom_in", "Zoom In", (HResource) null, this,
                this, "_address_path_graph_panel");
        toolbar.addButton("zoom_out", "Zoom Out", (HResource) null, this,
                this, "_address_path_graph_panel");
        toolbar.addButton("zoom_fit", "Zoom Fit", (HResource) null, this,
                this, "_address_path_graph_panel");
        toolbar.finishLayout();
        return toolbar;
    }

    private BorderPanel createGraphArea() {
        graphHolder = new BorderPanel(new BorderLayout());
        rebuildGraph();
        return graphHolder;
    }

    /**
     * Rebuild/refresh the graph on the panel
     */
    public void rebuildGraph() {
        // Clearing first keeps repeated rebuilds from stacking old views and legends in the
        // holder.
        graphHolder.removeAll();
        graphView = new AddressGraphView();
        graphController = new SystemBuilderLayout(graphView);
        // The layout must be built before createLegend, which asks graphController whether it
        // reordered the path.
        graphController.buildLayout(addrPath);

        graphHolder.add(graphView, BorderLayout.CENTER);
        graphHolder.add(createLegend(addrPath), BorderLayout.NORTH);
        // The fit runs later on the event queue, after the current event has finished and the new
        // view is in the holder.
        SwingUtilities.invokeLater(this::fitGraph);
    }

    public void setAddrPath(AddressPath addrPath) {
        this.addrPath = addrPath;
        rebuildGraph();
    }

    public Component createLegend(AddressPath path) {
        BorderPanel legendPanel = new BorderPanel(new FlowLayout(FlowLayout.LEFT));
        legendPanel.add(LabelFactory.createColorLabel("Address space", AddressColors.ADDRESS_SPACE_COLOR));

        // At most one state label is shown. Excluded wins over invalid, and invalid wins over
        // assigned. A valid, unassigned, non-excluded path gets none.
        if (path.isExcluded()) {
            legendPanel.add(LabelFactory.createColorLabel("Excluded", AddressColors.EXCLUDED_COLOR));
        } else if (!path.isValid()) {
            legendPanel.add(LabelFactory.createColorLabel("Error", AddressColors.ERROR_COLOR));
        } else if (path.isAssigned()) {
            legendPanel.add(LabelFactory.createColorLabel("Assigned", AddressColors.ASSIGNED_COLOR));
        }
        legendPanel.add(LabelFactory.createColorLabel("Slave Segment", AddressColors.SLAVE_SEGMENT_COLOR));
        boolean hasRemap = false;
        boolean hasAlias = false;
        boolean hasBDC = false;
        boolean hasDFX = false;
        for (Connection2 step : path.getConnections()) {
            // Plain steps between two interfaces open no group and have no legend entry.
            if (!(step instanceof Connection)) {
                continue;
            }
            Connection conn = (Connection) step;
            // A boundary step marks DFX or BDC, and DFX takes precedence when a step is both. An
            // assignment step counts as remap if isRemap is true, and as alias otherwise.
            if (conn.isConnection()) {
                if (((BoundaryConnection)conn).isDfx()) {
                    hasDFX = true;
                } else if (((BoundaryConnection)conn).isBdc()){
                    hasBDC = true;
                }
            } else if (conn.isAssignmentConnection()) {
                if (((AssignmentConnection)conn).isRemap()) {
                    hasRemap = true;
                } else {
                    hasAlias = true;
                }
            }

            // Once all four flags are set, later steps cannot add entries, so the scan stops.
            if (hasRemap && hasAlias && hasBDC && hasDFX) {
                break;
            }
        }

        if (hasBDC) {
            legendPanel.add(LabelFactory.createColorLabel("BDC", AddressColors.BDC_COLOR));
        }

        if (hasDFX) {
            legendPanel.add(LabelFactory.createColorLabel("DFX", AddressColors.DFX_COLOR));
        }

        if (hasAlias) {
            legendPanel.add(LabelFactory.createIcon(BlockType.BRIDGE));
        }
        if (hasRemap) {
            legendPanel.add(LabelFactory.createIcon(BlockType.REMAP));
        }
        // This icon depends on the layout's result, not on the path's steps.
        if (graphController.isReordered()) {
            legendPanel.add(LabelFactory.createIcon(BlockType.ALIAS));
        }


        return legendPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        String action = event.getActionCommand();
        switch(action) {
        case "zoom_in":
            zoomIn();
            break;
        case "zoom_out":
            zoomOut();
            break;
        case "zoom_fit":
            fitGraph();
            break;
        default:
            break;
        }
    }

    @Override
    public void cleanup() {
        graphController = null;
        graphView = null;
        super.cleanup();
    }

    public void fitGraph() {
        // attachToViewer serves as the fit action, for the toolbar button and the deferred fit
        // after a rebuild.
        if (graphView != null) {
            graphView.attachToViewer();
        }
    }
    public void zoomIn() {
        if (graphView != null) {
            graphView.zoomIn();
        }
    }

    public void zoomOut() {
        if (graphView != null) {
            graphView.zoomOut();
        }
    }

}
