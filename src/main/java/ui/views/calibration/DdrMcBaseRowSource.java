package ui.views.calibration;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ui.utils.collections.pairs.Pair2;
import ui.utils.swing.panel.BorderPanel;

/**
 * The register panel of a memory-controller view: a two-column table (Register, Value) of the
 * ISR entries the view reads from its device. An entry without a value is a group title (UB_ISR,
 * DDRMC_ISR) and is shown in bold.
 */
public abstract class DdrMcBaseRowSource extends BorderPanel {
    protected final AnalysisPanel<?> view;
    private final DefaultTableModel rows = new DefaultTableModel(new Object[] {"Register", "Value"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable table = new JTable(rows) {
        @Override
        public java.awt.Component prepareRenderer(javax.swing.table.TableCellRenderer r, int row, int column) {
            java.awt.Component c = super.prepareRenderer(r, row, column);
            c.setFont(isGroupRow(row) ? c.getFont().deriveFont(Font.BOLD) : c.getFont().deriveFont(Font.PLAIN));
            return c;
        }
    };

    protected DdrMcBaseRowSource(AnalysisPanel<?> view) {
        super(new BorderLayout());
        this.view = view;
        table.setFillsViewportHeight(true);
        add(new JScrollPane(table), BorderLayout.CENTER);
        refreshRows();
    }

    /** The ISR entries (register, value) to show; a null value marks a group title. */
    protected abstract ArrayList<Pair2<String, String>> getIsrEntries();

    /** Reads the entries again from the view's device. */
    public void refreshRows() {
        rows.setRowCount(0);
        if (view == null || view.getData() == null) {
            return;
        }
        for (Pair2<String, String> e : getIsrEntries()) {
            rows.addRow(new Object[] {e.getFirst(), e.getSecond() == null ? "" : e.getSecond()});
        }
    }

    public int getRowCount() {
        return rows.getRowCount();
    }

    public String getRegister(int row) {
        return (String) rows.getValueAt(row, 0);
    }

    private boolean isGroupRow(int row) {
        return row < getIsrEntries().size() && getIsrEntries().get(row).getSecond() == null;
    }
}
