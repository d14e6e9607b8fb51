package ui.views.platform.addressspace;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Tables of the modules a platform or IP is associated with, e.g. the simulators it supports.
 */
public final class ModuleAssociation {

    private ModuleAssociation() {
    }

    /** A one-column list of simulator names (as shown to the user), in the order added. */
    public static class SimulatorTable extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        private final List<String> items = new ArrayList<String>();

        public void addItem(String name) {
            if (name != null && !items.contains(name)) {
                items.add(name);
                fireTableRowsInserted(items.size() - 1, items.size() - 1);
            }
        }

        /** Removes the entry of that name; false when there was none. */
        public boolean removeItem(String name) {
            int row = items.indexOf(name);
            if (row < 0) {
                return false;
            }
            items.remove(row);
            fireTableRowsDeleted(row, row);
            return true;
        }

        public List<String> getItems() {
            return new ArrayList<String>(items);
        }

        @Override
        public int getRowCount() {
            return items.size();
        }

        @Override
        public int getColumnCount() {
            return 1;
        }

        @Override
        public String getColumnName(int column) {
            return "Simulator";
        }

        @Override
        public Object getValueAt(int row, int column) {
            return items.get(row);
        }
    }
}
