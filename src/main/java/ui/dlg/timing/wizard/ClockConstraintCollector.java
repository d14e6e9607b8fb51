package ui.dlg.timing.wizard;

import java.util.Vector;

import ui.data.timing.constraints.paths.CheckablePath;
import ui.views.model.items.ClockItem;
import ui.data.timing.TimingPath;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.StringUtils3;
import ui.views.DesignView;

/**
 * Path table panel that builds clock items from the rows the user has checked.
 */
public class ClockConstraintCollector extends PathTablePanel {
    /**
     * Holds whatever the caller supplies; it stays null until setItems is called.
     */
    protected Vector<Object> items = null;

    public ClockConstraintCollector(ConstraintsWizard parent, DesignView timingNet, PathTableModel tableModel, HResource resource) {
        super(parent, timingNet, tableModel, resource);
    }

    /**
     * @param items the items to set
     */
    public void setItems(Vector<Object> items) {
        this.items = items;
    }

    /**
     * @return the items
     */
    public Vector<Object> getItems() {
        return items;
    }

    /**
     * Determines the names and sources of all the clocks in the selected rows
     *
     * @return a vector of clocks found in the selected rows
     */
    public Vector<Object> getClockItems() {
        int row;
        TimingPath path;

        SortedPathTableModel table = getSortedModel();
        // The initial capacity is the row count, an upper bound. The vector is trimmed once
        // filled.
        Vector<Object> list = new Vector<Object>(table.getRowCount());
        for (row = 0; row < table.getRowCount(); row++) {
            // Rows are read in sorted order, so the clocks come out in the order shown.
            path = table.getPathAt(row);
            if (path instanceof CheckablePath && ((CheckablePath)path).isChecked()) {
                String clockName = describeClock(path);
                // Rows without a clock name are skipped. This base describeClock always returns
                // null, so the list stays empty unless a subclass overrides it.
                if (clockName != null) {
                    list.add(new ClockItem(clockName));
                }
            }
        }
        list.trimToSize();
        return list;
    }

    /**
     * Determines the name and source of the specified clock
     *
     * @param path the path in which to search for clocks
     * @return the name of the clock
     */
    protected String describeClock(TimingPath path) {
        return null;
    }

    /**
     * Ensures the clock name does not allow white space or any of the following characters: { } \ $ * ? # ;
     *
     * @param clockName the clock name to check
     * @return an error message or empty string
     */
    public static String validateClockName(String clockName) {
        String msg = "";
        // An empty result means the name is valid. The message ends with a newline so several
        // messages can be concatenated. The literal "\\\\" prints as two backslashes.
        if (!StringUtils3.isValidName(clockName)) {
            msg = "Clock names cannot contain white space or any of the following characters: { } \\\\ $ * ? # ;\n";
        }
        return msg;
   }

    public static Icons getClockResource() {
        return Icons.CLOCK;
    }
}
