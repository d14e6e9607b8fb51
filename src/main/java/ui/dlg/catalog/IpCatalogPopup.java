/*
 * Builds a searchable IP picker popup. loadCatalog runs the engine command get_ipdefs once, splits
 * its result into VLNVs and wraps each one as an InterfaceItem, keeping those the optional filter
 * accepts. CatalogPanel keeps that full list plus a shown sublist. Each edit of the search field
 * rebuilds shown and refreshes the table, whose model reads shown directly. Callers get the chosen
 * IPs through getCatalogPanel().getSelectedObjects(), which maps the selected table rows back into
 * shown.
 */
package ui.dlg.catalog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;

import com.jidesoft.popup.JidePopup;

import ui.AppController;
import ui.data.coregen.InterfaceItem;
import ui.data.coregen.IpEntry;
import ui.data.coregen.Vlnv;
import ui.views.ViewContext;

/**
 * The "Add IP" search popup of a block design canvas: a search field over the IP catalog (the IPs
 * the engine's get_ipdefs lists) and a table of the IPs whose name or VLNV contain the search text.
 * An optional filter drops the IPs that may not be added where the popup was opened. The caller
 * reads the chosen IPs from {@link #getCatalogPanel()}.
 */
public class IpCatalogPopup extends JidePopup {

    private static final long serialVersionUID = 1L;

    private final CatalogPanel catalogPanel;

    public IpCatalogPopup(ViewContext context, Predicate<Object> filter) {
        // The catalog is read here only; later searches filter this snapshot and never query the
        // engine again.
        catalogPanel = new CatalogPanel(loadCatalog(filter));
        setMovable(true);
        setResizable(true);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(catalogPanel, BorderLayout.CENTER);
        // Focus starts in the search field, so the user can type at once when the popup opens.
        setDefaultFocusComponent(catalogPanel.getSearchField());
        setPreferredSize(new Dimension(420, 320));
    }

    /** The IPs of the catalog that pass the filter (all of them without one). */
    static List<InterfaceItem> loadCatalog(Predicate<Object> filter) {
        List<InterfaceItem> out = new ArrayList<>();
        AppController controller = AppController.getInstance();
        // A nonzero return from evaluate counts as failure and yields an empty catalog rather than
        // an exception.
        if (controller.evaluate("get_ipdefs") != 0) {
            return out;
        }
        String result = controller.getLastResult();
        if (result == null || result.trim().isEmpty()) {
            return out;
        }
        // The trimmed result is split on runs of whitespace, so "a:b:c:1.0\n  x:y:z:2.0" gives two
        // VLNVs. Each IpEntry takes the VLNV's name as its display name and an empty description.
        for (String vlnv : result.trim().split("\\s+")) {
            Vlnv v = Vlnv.parse(vlnv);
            InterfaceItem item = new InterfaceItem(new IpEntry(v, v.getName(), ""));
            if (filter == null || filter.test(item)) {
                out.add(item);
            }
        }
        return out;
    }

    public CatalogPanel getCatalogPanel() {
        return catalogPanel;
    }

    /** The search field and the table of matching IPs. */
    public static class CatalogPanel extends JPanel {

        private static final long serialVersionUID = 1L;

        private final List<InterfaceItem> all;
        private final List<InterfaceItem> shown = new ArrayList<>();
        private final JTextField searchField = new JTextField();
        private final CatalogModel model = new CatalogModel();
        private final JTable table = new JTable(model);

        CatalogPanel(List<InterfaceItem> items) {
            super(new BorderLayout(0, 4));
            // The list is copied, so later changes to the caller's list do not change what the
            // search covers.
            this.all = new ArrayList<>(items);
            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            table.setFillsViewportHeight(true);
            // All three document events re-run the filter, so typing, deleting and attribute
            // changes each refresh the rows.
            searchField.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    applyFilter();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    applyFilter();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    applyFilter();
                }
            });
            add(searchField, BorderLayout.NORTH);
            add(new JScrollPane(table), BorderLayout.CENTER);
            // This first call fills the table with every item, since empty search text matches
            // all.
            applyFilter();
        }

        private void applyFilter() {
            // The test is a case-insensitive substring match of the trimmed text against both the
            // IP name and the VLNV string. For example, "axi" matches the name "AXI_GPIO".
            String text = searchField.getText().trim().toLowerCase();
            shown.clear();
            for (InterfaceItem item : all) {
                if (text.isEmpty() || item.getIpName().toLowerCase().contains(text)
                        || item.getVLNV().toLowerCase().contains(text)) {
                    shown.add(item);
                }
            }
            // shown is rebuilt before this event, so the row count and values the table reads
            // already reflect the new filter.
            model.fireTableDataChanged();
            // The first match is selected after each refilter, so an IP is ready to take without a
            // click.
            if (!shown.isEmpty()) {
                table.setRowSelectionInterval(0, 0);
            }
        }

        public JTextField getSearchField() {
            return searchField;
        }

        public JTable getTable() {
            return table;
        }

        /** The IPs of the selected rows. */
        public ArrayList<Object> getSelectedObjects() {
            ArrayList<Object> out = new ArrayList<>();
            for (int row : table.getSelectedRows()) {
                // Rows are converted to model indexes so the lookup stays right if the table is
                // sorted. The bounds check drops indexes outside shown.
                int i = table.convertRowIndexToModel(row);
                if (i >= 0 && i < shown.size()) {
                    out.add(shown.get(i));
                }
            }
            return out;
        }

        /**
         * The model holds no data of its own and reads shown, so every change to shown must be
         * followed by fireTableDataChanged.
         */
        private class CatalogModel extends AbstractTableModel {
            private static final long serialVersionUID = 1L;

            @Override
            public int getRowCount() {
                return shown.size();
            }

            @Override
            public int getColumnCount() {
                return 2;
            }

            @Override
            public String getColumnName(int column) {
                return column == 0 ? "Name" : "VLNV";
            }

            @Override
            public Object getValueAt(int row, int column) {
                InterfaceItem item = shown.get(row);
                // Column 0 gives the IP name; any other column gives the VLNV.
                return column == 0 ? item.getIpName() : item.getVLNV();
            }
        }
    }
}
