package ui.views.platform.addressspace;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import ui.utils.collections.pairs.Pair2;

/**
 * Tables of the platform and IP compatibility pages: name/value lists that a page edits through
 * small dialogs (e.g. the compatible families with their life-cycles).
 */
public final class AddressSpaces {

    private AddressSpaces() {
    }

    /** A two-column list of name/value entries, in the order added. */
    public static class Table extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        private final String[] columnNames;
        private final List<Object[]> rows = new ArrayList<Object[]>();

        public Table(String nameColumn, String valueColumn) {
            columnNames = new String[] { nameColumn, valueColumn };
        }

        /** Adds a row for the entry (name, value). */
        public void addEntry(Pair2<String, String> entry) {
            rows.add(new Object[] { entry.getFirst(), entry.getSecond() });
            fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
        }

        public void removeRow(int row) {
            rows.remove(row);
            fireTableRowsDeleted(row, row);
        }

        /** The entries of the table, in row order. */
        public List<Pair2<String, String>> getEntries() {
            List<Pair2<String, String>> out = new ArrayList<Pair2<String, String>>();
            for (Object[] r : rows) {
                out.add(new Pair2<String, String>((String) r[0], (String) r[1]));
            }
            return out;
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            return rows.get(row)[column];
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            rows.get(row)[column] = value == null ? null : value.toString();
            fireTableCellUpdated(row, column);
        }
    }
}
