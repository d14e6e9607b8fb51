package ui.views.coretree;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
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
 * has rebuilt the catalog (CREATE_IP_CATALOG: update_ip_catalog, Refresh All Repositories...) and
 * each time a part changes (PART_MODIFIED: set_property PART), as compatible cores follow the part.
 */
public class IpCatalogView extends BaseView {

    private static final long serialVersionUID = 1L;

    /** The view type of the IP catalog window. */
    public static final ViewType2 TYPE = ViewType2.CORE_VIEW;

    private final CoreTreePanel panel;
    /** How many cores the tree shows of the catalog's (the panel's counts). */
    private final JLabel counts = new JLabel();
    private final EventHandler2 refresher = event -> {
        if (!event.isStarting()) {
            SwingUtilities.invokeLater(() -> {
                getCoreTreePanel().reloadRepositories();
                getCoreTreePanel().updateMatchLabel();
                showCounts();
            });
        }
    };

    public IpCatalogView(ViewContext context) {
        super(TYPE, context);
        panel = new CoreTreePanel(context, null, false, true, false, null);
        panel.setSearchVisible(true);
        // the panel's choices: production cores only, cores compatible with the project's part only
        JCheckBox production = new JCheckBox("Production IP only", panel.isProductionOnly());
        production.addActionListener(e -> {
            panel.setProductionOnly(production.isSelected());
            panel.refreshView();
            panel.updateMatchLabel();
            showCounts();
        });
        JCheckBox compatible = new JCheckBox("Compatible IP only", panel.isCompatibleOnly());
        compatible.addActionListener(e -> {
            panel.setCompatibleOnly(compatible.isSelected());
            panel.refreshView();
            panel.updateMatchLabel();
            showCounts();
        });
        JPanel choices = new JPanel(new FlowLayout(FlowLayout.LEADING));
        choices.add(production);
        choices.add(compatible);
        choices.add(counts);
        add(choices, BorderLayout.NORTH);
        add(panel, BorderLayout.CENTER);
        showCounts();
        // the search field's text refilters the tree (as the panel's match label hears it); the counts follow
        panel.getFilterField().addPropertyChangeListener("searchText", e -> SwingUtilities.invokeLater(this::showCounts));
        AppContext.getEventHandler().register(TclEventType.CREATE_IP_CATALOG, null, refresher);
        AppContext.getEventHandler().register(TclEventType.PART_MODIFIED, null, refresher); // the project's part changed: what is compatible changed
    }

    /** Shows the panel's counts: the cores listed (while searching, those the search keeps) and those of the repositories. */
    private void showCounts() {
        // a core listed by two repositories is two cores of the panel's counts: its items are equal (same VLNV) but
        // not the same; the rows of one core under several taxonomies share its item
        java.util.Set<Object> found = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        com.jidesoft.grid.TreeTable table = (com.jidesoft.grid.TreeTable) panel.getTable();
        for (int r = 0; r < table.getRowCount(); r++) {
            Object ip = table.getRowAt(r) instanceof CoreTreeRow ? ((CoreTreeRow) table.getRowAt(r)).getData() : null;
            if (ip instanceof ui.data.coregen.InterfaceItem) {
                found.add(ip);
            }
        }
        boolean searching = !panel.getFilterField().getSearchText().isEmpty();
        counts.setText((searching ? found.size() : panel.getFilteredCount()) + " of " + panel.getTotalCount() + " IP");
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
