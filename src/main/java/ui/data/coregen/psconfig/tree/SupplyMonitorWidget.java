/*
 * Reads each cell from the customizer model when asked, so the table keeps no copy of the values:
 * the row count comes from getSupplyCount and each cell maps to one parameter name. The widget
 * registers itself as a model listener when built, and cleanup unregisters it. On update it fires
 * a full data change, so the table reads count and cells again.
 */
package ui.data.coregen.psconfig.tree;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import ui.customizerjni.HACGCJModel;

/**
 * The supply monitor table of a customizer: one row per sysmon measurement of the model
 * (SMON_MEASUREMENT_COUNT of them), with the measured supply's name (SMON_MEAS&lt;i&gt;_NAME) and
 * its supply number (SMON_MEAS&lt;i&gt;_SUPPLY_NUM), which can be edited. An edit writes the
 * parameter; every model update reads the rows again.
 */
public class SupplyMonitorWidget extends JPanel implements HACGCJModel.HACGCJCustomizerListener
{
    private static final long serialVersionUID = 1L;

    static final String[] COLUMNS = { "Supply", "Supply Number" };

    private final HACGCJModel m_model;
    private final SupplyModel m_tableModel = new SupplyModel();

    public SupplyMonitorWidget(HACGCJModel model)
    {
        super(new BorderLayout());
        m_model = model;
        JTable table = new JTable(m_tableModel);
        table.setName("SupplyMonitorTable");
        add(new JScrollPane(table), BorderLayout.CENTER);
        model.addListener(this);
    }

    /** The number of measurements (0 when the model gives none or no number). */
    public int getSupplyCount()
    {
        try
        {
            // A blank, non-numeric or negative count gives 0 rows; " 3 " trims to 3 rows.
            return Math.max(0, Integer.parseInt(m_model.getParamValue("SMON_MEASUREMENT_COUNT").trim()));
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public AbstractTableModel getTableModel()
    {
        return m_tableModel;
    }

    @Override
    public void update(HACGCJModel model)
    {
        // The row count can change with SMON_MEASUREMENT_COUNT, so a full data change is fired
        // rather than a row update.
        m_tableModel.fireTableDataChanged();
    }

    @Override
    public void updateToolTip(HACGCJModel model)
    {
        setToolTipText(getSupplyCount() + " supplies monitored");
    }

    @Override
    public void cleanup()
    {
        m_model.removeListener(this);
    }

    private final class SupplyModel extends AbstractTableModel
    {
        private static final long serialVersionUID = 1L;

        private String key(int row, int column)
        {
            // Rows count from 0: row 2, column 1 reads SMON_MEAS2_SUPPLY_NUM, and any column other
            // than 0 maps to the supply number.
            return "SMON_MEAS" + row + (column == 0 ? "_NAME" : "_SUPPLY_NUM");
        }

        @Override
        public int getRowCount()
        {
            return getSupplyCount();
        }

        @Override
        public int getColumnCount()
        {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column)
        {
            return COLUMNS[column];
        }

        @Override
        public Object getValueAt(int row, int column)
        {
            return m_model.getParamValue(key(row, column));
        }

        @Override
        public boolean isCellEditable(int row, int column)
        {
            return column == 1;
        }

        @Override
        public void setValueAt(Object value, int row, int column)
        {
            String v = value == null ? "" : value.toString().trim();
            // Only the supply number column writes, and only when the trimmed text differs from
            // the stored value, so committing an unchanged cell does not set the parameter again.
            if (column == 1 && !v.equals(m_model.getParamValue(key(row, column))))
            {
                m_model.setParamValue(key(row, column), v);
            }
        }
    }
}
