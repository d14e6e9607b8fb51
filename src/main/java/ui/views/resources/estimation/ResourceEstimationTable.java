package ui.views.resources.estimation;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;

import ui.data.model.BlockNode;
import ui.views.systembuilder.BlockDesignView;

/**
 * The resource estimates of blocks of a block design: LUT, FF and memory counts that the engine
 * estimated for each block (EST_LUT, EST_FF, EST_BRAM), with a total row. Blocks without an
 * estimate show "-".
 */
public class ResourceEstimationTable extends JPanel {

    static final String[] COLUMNS = {"Block", "IP", "LUT", "FF", "BRAM"};

    private final BlockDesignView owner;
    private final List<BlockNode> blocks = new ArrayList<>();
    private List<String> considered;
    /** The estimated usage of each resource (LUT, FF, BRAM) over the blocks, as the last report counted it. */
    protected final Map<String, Long> resourceUsage = new LinkedHashMap<>();
    private final JTextArea reportArea = new JTextArea(4, 40);
    private final AbstractTableModel model = new AbstractTableModel() {
        @Override
        public int getRowCount() {
            return blocks.isEmpty() ? 0 : blocks.size() + 1;
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int c) {
            return COLUMNS[c];
        }

        @Override
        public Object getValueAt(int r, int c) {
            if (r == blocks.size()) {
                return c == 0 ? "Total" : c == 1 ? "" : String.valueOf(total(COLUMNS[c]));
            }
            BlockNode b = blocks.get(r);
            if (c == 0) {
                return b.getFullName();
            }
            if (c == 1) {
                return b.getIpName();
            }
            String v = b.getProperty("EST_" + COLUMNS[c]);
            return v.isEmpty() ? "-" : v;
        }
    };

    public ResourceEstimationTable(BlockDesignView owner) {
        super(new BorderLayout());
        this.owner = owner;
        add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        reportArea.setEditable(false);
        add(new JScrollPane(reportArea), BorderLayout.SOUTH);
    }

    /**
     * The text of the estimation report shown under the table. It also fills {@link #resourceUsage}
     * with the totals of the blocks shown.
     */
    protected String buildReport() {
        resourceUsage.clear();
        StringBuilder b = new StringBuilder();
        for (int c = 2; c < COLUMNS.length; c++) {
            long t = total(COLUMNS[c]);
            resourceUsage.put(COLUMNS[c], t);
            b.append(COLUMNS[c]).append(": ").append(t).append('\n');
        }
        return b.toString();
    }

    public String getReport() {
        return reportArea.getText();
    }

    /** The sum of an estimate over the blocks that have one. */
    public long total(String column) {
        long sum = 0;
        for (BlockNode b : blocks) {
            try {
                sum += Long.parseLong(b.getProperty("EST_" + column));
            } catch (NumberFormatException e) {
                // no estimate for this block
            }
        }
        return sum;
    }

    public void setBlocks(List<BlockNode> list) {
        blocks.clear();
        blocks.addAll(list);
        model.fireTableDataChanged();
    }

    /** Restricts the table to the blocks of these full names (null: all). */
    public void setBlocksToConsider(List<String> names) {
        considered = names == null ? null : new ArrayList<>(names);
    }

    /** Reads the blocks of the design again (those considered). */
    public void update() {
        List<BlockNode> list = new ArrayList<>();
        for (BlockNode b : owner.getBlockDesign().getAllBlocks()) {
            if (considered == null || considered.contains(b.getFullName()) || considered.contains(b.getName())) {
                list.add(b);
            }
        }
        setBlocks(list);
        String report = buildReport();
        reportArea.setText(report == null ? "" : report);
    }

    public void cleanup() {
        blocks.clear();
    }
}
