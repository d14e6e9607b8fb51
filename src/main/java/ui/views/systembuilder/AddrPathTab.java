/*
 * Hosts one address path graph as a view tab and keeps it in step with the block design it listens
 * to. The constructor wraps an AddrPathGraphPanel and registers the tab as a listener on the block
 * design. For connection, property and address-assignment changes, handleChange refreshes the path
 * and, when it still needs rebuilding, rebuilds the graph. Any other event closes every address
 * path tab in the host. cleanup unregisters the listener before cleaning up the graph panel.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;

import ui.data.DesignObjectType;
import ui.data.SelectableObject;
import ui.data.model.Automation;
import ui.data.model.SystemModel;
import ui.data.model.AddressPath;
import ui.frmwork.event.TclEventType;
import ui.views.BaseView;
import ui.views.ViewOwner;
import ui.views.ViewType2;
import ui.views.base.DiagramViewManager;

/**
 * getOwnerView returns whatever setContent stored, and null until it is called.
 */
public class AddrPathTab extends BaseView implements SystemModel.Listener, ViewOwner {
    private AddressPath addrPath;
    private String title;
    private AddrPathGraphPanel graphPanel;

    private Component content;
    private BlockDesignView systemTab;
    private DiagramViewManager tabHost;

    public AddrPathTab(BlockDesignView systemTab, AddressPath addrPath) {
        super(ViewType2.RSB_ADDR_PATH_GRAPH, systemTab);
        this.systemTab = systemTab;
        this.addrPath = addrPath;
        // tabHost is null unless the diagram's view area is a DiagramViewManager; in that case
        // closeTabs does nothing.
        tabHost = systemTab.getDiagramPanel().getViewArea() instanceof DiagramViewManager ? (DiagramViewManager) systemTab.getDiagramPanel().getViewArea() : null;

        setLayout(new BorderLayout());
        add(graphPanel = new AddrPathGraphPanel(systemTab, addrPath), BorderLayout.CENTER);

        assert(systemTab != null && systemTab.getSelection() != null) : "Neither system tab nor system tab's selection can be null";

        //  set listeners
        systemTab.getDesignView().getBlockDesign().addListener(this);
    }



    private void refreshGraph() {
        graphPanel.rebuildGraph();
    }

    public void refreshAddrPath() {
        SelectableObject selectedObject = systemTab.getSelection().getSelectedObject();

        // The panel only follows the current selection when it is an address path equal to the one
        // held. The held reference is then replaced by the selected instance and the graph
        // rebuilt; any other selection leaves the tab unchanged.
        if (selectedObject != null &&
                selectedObject.getObjectType() == DesignObjectType.RSB_ADDR_PATH) {

            AddressPath newAddrPath = (AddressPath)selectedObject;

            if (addrPath != null && addrPath.equals(newAddrPath)) {
                //  Refresh what we have
                addrPath = newAddrPath;
                graphPanel.setAddrPath(newAddrPath);
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public AddressPath getAddrPath() {
        return addrPath;
    }

    @Override
    public Component getOwnerView() {
        return content;
    }

    public void setContent(Component c) {
        this.content = c;
    }

    @Override
    public void handleChange(TclEventType id, boolean isIp) {

        switch(id) {
        case RSB_CONNECTION_CHANGE:
        case RSB_PROPERTY_CHANGE:
        case RSB_UPDATE_ADDRASSIGN:
            // IP events of these types are ignored. For a design event, a path that does not need
            // rebuilding causes all address path tabs to close, this one included.
            if (!isIp)  {
                refreshAddrPath();
                if (addrPath.needsRebuild()) {
                    refreshGraph();
                } else {
                    closeTabs();
                }
            }
            break;
        default:
            // Any other event type closes every address path tab.
            closeTabs();
            break;
        }
    }

    @Override
    public void notifyRSBSystemChange(boolean bRemove) {
        if (!bRemove) {
            // Tabs close only when bRemove is false.
            closeTabs();
        }
    }

    public void closeTabs() {
        if (tabHost != null) {
            // Closes every object view the host reports, not just this tab.
            for (AddrPathTab addrTab : tabHost.getObjectViews()) {
                tabHost.closeView(addrTab);
            }
        }
    }
    @Override
    public void cleanup() {
        ((BlockDesignView)getViewContext()).getDesignView().getBlockDesign().removeListener(this);
        graphPanel.cleanup();
        super.cleanup();
    }

    public String buildDescriptionHtml() {
        StringBuilder description = new StringBuilder("<html>");
        // A missing master or slave shows as "External". Missing spaces, interfaces and segments
        // show an empty value. Master and slave are cast to Automation before display.
        description.append("<b>Master: </b>").append(addrPath.getMaster() != null ? SystemModel.getDisplayName((Automation)addrPath.getMaster()) : "External").append("<br>");
        description.append("<b>Address Space: </b>").append(addrPath.getAddressSpace() != null ? SystemModel.getDisplayName(addrPath.getAddressSpace()) : "").append("<br>");
        description.append("<b>Master Interface: </b>").append(addrPath.getMasterInterface() != null ? SystemModel.getDisplayName(addrPath.getMasterInterface()) : "").append("<br>");
        description.append("<b>Master Segment: </b>").append(addrPath.getMasterSegment() != null ? SystemModel.getDisplayName(addrPath.getMasterSegment()) : "").append("<br>");
        description.append("<b>Slave Interface: </b>").append(addrPath.getSlaveInterface() != null ? SystemModel.getDisplayName(addrPath.getSlaveInterface()) : "").append("<br>");
        description.append("<b>Slave Segment: </b>").append(addrPath.getSlaveSegment() != null ? SystemModel.getDisplayName(addrPath.getSlaveSegment()) : "").append("<br>");
        description.append("<b>Slave: </b>").append(addrPath.getSlave() != null ? SystemModel.getDisplayName((Automation)addrPath.getSlave()) : "External").append("<br>");
        description.append("</html>");
        return description.toString();
    }

}
