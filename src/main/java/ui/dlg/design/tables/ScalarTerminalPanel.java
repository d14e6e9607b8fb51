/*
 * Fills a read-only table of terminals with three columns (name, direction and net) and lets the
 * base panel map a selected row back to its terminal. setTerminals drains an iterator into a list
 * of HierAttr rows and swaps that list into the private table model, which then fires one full
 * data change. getRowObject reads rows through the same model, so a selection always resolves
 * against the rows currently shown. clearTable empties the model and then also calls the base
 * panel's clearRows.
 */
package ui.dlg.design.tables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import ui.data.SelectableObject;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierNet;
import ui.dialog.BaseTablePanel;
import ui.frmwork.resource.HResource;
import ui.views.ViewContext;

/**
 * The scalar terminals (bits) of a bus terminal: one row per terminal with its name, direction and
 * the net it connects to. Selecting a row tells the selection handler (see
 * {@link BaseTablePanel#setSelectionHandler}).
 */
public class ScalarTerminalPanel extends BaseTablePanel {

    private static final long serialVersionUID = 1L;

    private final TerminalModel model = new TerminalModel();

    public ScalarTerminalPanel(ViewContext viewContext) {
        // The null is cast to HResource so that the call resolves to that constructor overload.
        super(viewContext, (HResource) null);
        setModel(model);
        setSelectionEnabled(true);
    }

    /** Shows the terminals of the iterator (objects that are not terminals are skipped). */
    public void setTerminals(Iterator terminals) {
        List<HierAttr> rows = new ArrayList<>();
        // A null iterator gives an empty table instead of failing.
        while (terminals != null && terminals.hasNext()) {
            Object o = terminals.next();
            if (o instanceof HierAttr) {
                rows.add((HierAttr) o);
            }
        }
        // The list is built completely before it is swapped in, so the table is told about a
        // single change.
        model.setRows(rows);
    }

    /** Empties the table. */
    public void clearTable() {
        model.setRows(new ArrayList<>());
        clearRows();
    }

    @Override
    public SelectableObject getRowObject(int row) {
        return model.getRow(row);
    }

    private static final class TerminalModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;
        private static final String[] COLUMNS = {"Name", "Direction", "Net"};
        private List<HierAttr> rows = new ArrayList<>();

        void setRows(List<HierAttr> rows) {
            this.rows = rows;
            fireTableDataChanged();
        }

        HierAttr getRow(int row) {
            // Out-of-range indices, such as -1, give null instead of throwing.
            return row >= 0 && row < rows.size() ? rows.get(row) : null;
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            // Unlike getRow, there is no bounds check here, so this relies on being asked only for
            // rows below getRowCount.
            HierAttr t = rows.get(row);
            switch (column) {
                case 0:
                    return t.getName();
                case 1:
                    return t.getDirection().getLabel();
                // Column 2 (Net) is handled by this default branch, as is any higher index.
                default:
                    HierNet net = t.getNet();
                    // A terminal that has no net shows an empty cell.
                    return net == null ? "" : net.getHierarchicalName();
            }
        }
    }
}
