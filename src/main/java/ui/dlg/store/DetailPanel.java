/*
 * Lays out a store item's fields as label and value pairs in a two-column GridBag grid that is
 * rebuilt from scratch on each refresh. The constructor and itemChanged both go through refresh,
 * which clears the panel, adds one row per field through addRow, and then revalidates and repaints
 * so the new labels appear.
 */
package ui.dlg.store;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.frmwork.xhub.XItem;
import ui.frmwork.xhub.XItemState;

/** The details of a store item: name, vendor, category, revisions, state and description. */
public class DetailPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final XItem item;

    public DetailPanel(XItem item) {
        super(new GridBagLayout());
        this.item = item;
        refresh();
    }

    /** Shows the item's current values again. */
    public void refresh() {
        // Without clearing first, each refresh would stack a second set of rows below the old
        // ones.
        removeAll();
        int row = 0;
        row = addRow(row, "Name:", item.getDisplayName());
        row = addRow(row, "Vendor:", item.getVendor());
        row = addRow(row, "Category:", item.getCategory());
        row = addRow(row, "Latest version:", item.getRevision());
        // An empty installed version is shown as "-"; a null one would throw here, because isEmpty
        // is called on it.
        row = addRow(row, "Installed version:", item.getInstalledVersion().isEmpty() ? "-" : item.getInstalledVersion());
        row = addRow(row, "Status:", statusText(item.getState()));
        addRow(row, "Description:", item.getDescription());
        revalidate();
        repaint();
    }

    /** Refreshes when the changed item is this panel's item. */
    public void itemChanged(XItem changed) {
        // The match uses the item's equals, so a different instance that equals this panel's item
        // also triggers a refresh.
        if (item.equals(changed)) {
            refresh();
        }
    }

    static String statusText(XItemState state) {
        // NOT_INSTALLED reads "Not available in this release", while any state without its own
        // case falls to "Not Installed".
        switch (state) {
            case INSTALLED: return "Installed";
            case UPDATE_AVAILABLE: return "Needs Update";
            case NOT_INSTALLED: return "Not available in this release";
            default: return "Not Installed";
        }
    }

    /**
     * The label takes the first free cell of the row and the value goes in column 1, taking all
     * extra width. The constraints object is reused because GridBagLayout copies it on add. For
     * example, row 0 adds "Name:" and returns 1 for the next field.
     */
    private int addRow(int row, String label, String value) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(2, 4, 2, 4);
        add(new JLabel(label), c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(new JLabel(value), c);
        return row + 1;
    }
}
