package ui.data.coregen.debugport;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import ui.data.coregen.parameters.ComplexValue;
import ui.data.coregen.parameters.ConfigContext;
import ui.utils.swing.panel.BorderPanel;

/**
 * The clocking page: one table row per PLL with its source, feedback divider, clock-out divider,
 * the computed output ratio, the output clock, its divisor and the divided output. The base lists
 * the NPLL, PPLL and RPLL of the PS wizard; a subclass adds rows in buildTableData.
 */
public class PagePllBase extends BasePage {
    public static final String[] COLUMNS = {"PLL", "Source", "Feedback Divider", "Clock Out Divider",
        "Output (MHz)", "Output Clock", "Divisor", "Divided Output (MHz)"};

    protected PllTableModel tableModel;

    public PagePllBase(String id, ConfigContext ctx) {
        super(id, ctx);
    }

    /** The PLL table: read-only but for the ComplexValue cells that are enabled. */
    public class PllTableModel extends AbstractTableModel {
        private Object[][] data;

        public PllTableModel(Object[][] data) {
            this.data = data;
        }

        public void setData(Object[][] data) {
            this.data = data;
        }

        @Override
        public int getRowCount() {
            return data.length;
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
        public Object getValueAt(int row, int col) {
            Object v = data[row][col];
            return v instanceof ComplexValue ? ((ComplexValue) v).getStringValue() : v;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return data[row][col] instanceof ComplexValue && ((ComplexValue) data[row][col]).isEnabled();
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            if (data[row][col] instanceof ComplexValue && value != null) {
                ComplexValue cv = (ComplexValue) data[row][col];
                cv.setStringValue(value.toString());
                ArrayList<String> changed = new ArrayList<>();
                changed.add(cv.getName());
                onParamsChanged(changed);
            }
        }
    }

    @Override
    protected JComponent buildContent() {
        tableModel = new PllTableModel(buildTableData());
        JTable table = new JTable(tableModel);
        table.setFillsViewportHeight(true);
        BorderPanel panel = new BorderPanel(new BorderLayout());
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        return panel;
    }

    /** The rows of the PLLs the reader names (NPLL, PPLL, RPLL). */
    protected Object[][] buildTableData() {
        String[][] plls = {
            {"NPLL", parameters.getNpllSource(), parameters.getNpllFbDiv(), parameters.getNpllClkOutDiv(), "NPLL_TO_XPD_CLK", parameters.getNpllDivisor()},
            {"PPLL", parameters.getPpllSource(), parameters.getPpllFbDiv(), parameters.getPpllClkOutDiv(), "PPLL_TO_XPD_CLK", parameters.getPpllDivisor()},
            {"RPLL", parameters.getRpllSource(), parameters.getRpllFbDiv(), parameters.getRpllClkOutDiv(), "RPLL_TO_XPD_CLK", parameters.getRpllDivisor()}};
        Object[][] ret = new Object[plls.length][COLUMNS.length];
        for (int i = 0; i < plls.length; i++) {
            ret[i][0] = plls[i][0];
            ret[i][1] = getParam(plls[i][1]);
            ret[i][2] = getParam(plls[i][2]);
            ret[i][3] = getParam(plls[i][3]);
            ret[i][4] = computeRatio(getParam(plls[i][1]), getParam(plls[i][2]), getParam(plls[i][3]));
            ret[i][5] = plls[i][4];
            ret[i][6] = getParam(plls[i][5]);
            ret[i][7] = divideBy((Float) ret[i][4], getParam(plls[i][5]));
        }
        return ret;
    }

    /** Source frequency times feedback divider over clock-out divider; 0 when a value is not a number. */
    protected float computeRatio(ComplexValue pSource, ComplexValue pDiv, ComplexValue oDiv) {
        try {
            return Integer.parseInt(pDiv.getStringValue()) * parseFrequency(pSource.getStringValue())
                / Integer.parseInt(oDiv.getStringValue());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected float divideBy(float val, ComplexValue d) {
        try {
            return val / Integer.parseInt(d.getStringValue());
        } catch (NumberFormatException e) {
            return val;
        }
    }

    /**
     * The frequency in MHz a PLL source names: the first number in the text (e.g. "REF_CLK
     * (33.333 MHz)" gives 33.333). Throws NumberFormatException when there is none.
     */
    protected float parseFrequency(String source) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+(\\.\\d+)?)").matcher(source);
        if (!m.find()) {
            throw new NumberFormatException("no frequency in '" + source + "'");
        }
        return Float.parseFloat(m.group(1));
    }

    @Override
    public void onParamsChanged(ArrayList<String> names) {
        super.onParamsChanged(names);
        if (tableModel != null) {
            tableModel.setData(buildTableData());
            tableModel.fireTableDataChanged();
        }
    }
}
