package ui.views.coretree;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

import ui.frmwork.AppContext;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEventType;
import ui.views.BaseView;
import ui.views.ViewContext;
import ui.views.ViewType2;

/**
 * The IP Catalog window (Window > IP Catalog): the project's IP repositories and their cores in a
 * CoreTreePanel with its search field. The tree reads the repositories again each time the engine
 * has rebuilt the catalog (CREATE_IP_CATALOG: update_ip_catalog, Refresh All Repositories...).
 */
public class IpCatalogView extends BaseView {

    private static final long serialVersionUID = 1L;

    /** The view type of the IP catalog window. */
    public static final ViewType2 TYPE = ViewType2.CORE_VIEW;

    private final CoreTreePanel panel;
    private final EventHandler2 refresher = event -> {
        if (!event.isStarting()) {
            SwingUtilities.invokeLater(() -> getCoreTreePanel().reloadRepositories());
        }
    };

    public IpCatalogView(ViewContext context) {
        super(TYPE, context);
        panel = new CoreTreePanel(context, null, false, true, false, null);
        add(panel, BorderLayout.CENTER);
        AppContext.getEventHandler().register(TclEventType.CREATE_IP_CATALOG, null, refresher);
    }

    public CoreTreePanel getCoreTreePanel() {
        return panel;
    }

    @Override
    public void cleanup() {
        AppContext.getEventHandler().unregister(refresher);
        super.cleanup();
    }
}
