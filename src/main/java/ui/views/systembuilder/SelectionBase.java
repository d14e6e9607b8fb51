package ui.views.systembuilder;

import java.lang.ref.WeakReference;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;

/**
 * Row selection model of a table whose rows show design objects: subclasses answer
 * isSelectedIndex from the application's selection (so the rows follow the canvas and the other
 * views), while the model itself keeps the rows the user picked so listeners are told. The table
 * is held weakly, as the model may outlive it while a drag swaps models.
 */
public class SelectionBase extends DefaultListSelectionModel {

    private static final long serialVersionUID = 1L;

    protected final WeakReference<JTable> tableRef;

    public SelectionBase(JTable table) {
        this.tableRef = new WeakReference<>(table);
    }

    /** The table, or null once it is gone. */
    public JTable getTable() {
        return tableRef.get();
    }

    /** Selected when the application selection holds the row's object; subclasses decide. */
    @Override
    public boolean isSelectedIndex(int row) {
        return super.isSelectedIndex(row);
    }

    @Override
    public boolean isSelectionEmpty() {
        JTable table = tableRef.get();
        if (table == null) {
            return super.isSelectionEmpty();
        }
        for (int row = 0; row < table.getRowCount(); row++) {
            if (isSelectedIndex(row)) {
                return false;
            }
        }
        return true;
    }
}
