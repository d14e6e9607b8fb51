/*
 * Shows the packaged component's identification as a form of seven text fields, read from the
 * CoreGenParams of the page's facet context. rebuildPanel clears the content area and refills it
 * when the context's model is a CoreGenParams; the base constructor's init makes the first call.
 * handleTclEvent keeps the base page's message line current and rebuilds the form when a
 * PACKAGER_OBJECT_CHANGE event's first handle is the component's own.
 */
package ui.views.packager;

import java.awt.BorderLayout;

import ui.data.coregen.CoreGenParams;
import ui.dialog.FormPanel;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.views.interfaces.FacetContext;
import ui.views.interfaces.PackagerItem;

/** The packager's Identification page: the IP's VLNV, display name, description and root directory. */
public class IdentificationContentPanel extends PackagerContentPanel {

    private static final long serialVersionUID = 1L;

    public IdentificationContentPanel(FacetContext facetContext) {
        super(facetContext, PackagerItem.IDENTIFICATION);
    }

    @Override
    public void rebuildPanel() {
        // Clearing first stops a rebuild from stacking a second form under the old one; with no
        // CoreGenParams the page stays empty.
        contentPanel.removeAll();
        CoreGenParams params = getCoreGenParams();
        if (params != null) {
            FormPanel form = new FormPanel();
            // row++ puts each field on the next grid row, 0 through 6, in column 0.
            int row = 0;
            form.addTextField(0, row++, "Vendor:", params.getVLNV().getVendor(), (HResource) null, false, true);
            form.addTextField(0, row++, "Library:", params.getVLNV().getLibrary(), (HResource) null, false, true);
            form.addTextField(0, row++, "Name:", params.getVLNV().getName(), (HResource) null, false, true);
            form.addTextField(0, row++, "Version:", params.getVLNV().getVersion(), (HResource) null, false, true);
            form.addTextField(0, row++, "Display name:", params.getDisplayName(), (HResource) null, false, true);
            form.addTextField(0, row++, "Description:", params.getDescription(), (HResource) null, false, true);
            form.addTextField(0, row++, "Root directory:", params.getRootDirectory(), (HResource) null, false, true);
            contentPanel.add(form, BorderLayout.NORTH);
        }
        // The children changed after layout, so the panel is revalidated and repainted to show the
        // new form.
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    @Override
    public void handleTclEvent(TclEvent event) {
        super.handleTclEvent(event);
        CoreGenParams params = getCoreGenParams();
        // Changes to other packager objects, or events that arrive when there is no component,
        // leave the form as it is.
        if (event.getEventType() == TclEventType.PACKAGER_OBJECT_CHANGE && params != null && event.getFirstHandle() == params.getHandle()) {
            rebuildPanel();
        }
    }
}
