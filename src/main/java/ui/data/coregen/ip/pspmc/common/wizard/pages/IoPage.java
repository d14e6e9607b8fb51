package ui.data.coregen.ip.pspmc.common.wizard.pages;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.debugport.BasePage;
import ui.data.coregen.parameters.ComplexValue.WidgetType;
import ui.data.coregen.parameters.ConfigContext;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.panel.BorderPanel;

/**
 * The IO page of the PS/PSX customizer: the I/O voltage of each PMC/PS bank, and an overview of
 * the I/O locations the core's peripherals use (every parameter named "..._IO" with a location).
 * A location used by more than one peripheral is marked as a conflict and reported as a problem
 * of the page.
 */
public class IoPage extends BasePage
{
    /** Column titles of the location table. */
    static final String[] COLUMNS = { "Peripheral I/O", "Location", "Status" };

    private final LocationModel m_locations = new LocationModel();

    public IoPage(String id, ConfigContext ctx)
    {
        super(id, ctx);
    }

    @Override
    protected boolean isScrollable()
    {
        return true;
    }

    @Override
    protected JComponent buildContent()
    {
        FormPanel banks = createGroupPanel("Bank I/O Voltages");
        int row = 0;
        addRow(banks, row++, "PMC Bank 0", createWidget(reader.getPowerPmcBank0IO(), WidgetType.COMBOBOX, (HResource) null));
        addRow(banks, row++, "PMC Bank 1", createWidget(reader.getPowerPmcBank1IO(), WidgetType.COMBOBOX, (HResource) null));
        addRow(banks, row++, "PS Bank 2", createWidget(reader.getPowerPsBank2IO(), WidgetType.COMBOBOX, (HResource) null));
        addRow(banks, row++, "PS Bank 3", createWidget(reader.getPowerPsBank3IO(), WidgetType.COMBOBOX, (HResource) null));

        m_locations.reload();
        JTable table = new JTable(m_locations);
        table.setName("IoLocationTable");
        table.setFillsViewportHeight(true);

        BorderPanel tablePanel = createTitledPanel("I/O Locations", true);
        tablePanel.add(new JScrollPane(table), BorderLayout.CENTER);

        BorderPanel main = new BorderPanel(new BorderLayout());
        main.add(toComponent(banks), BorderLayout.NORTH);
        main.add(tablePanel, BorderLayout.CENTER);
        return main;
    }

    @Override
    public void refreshOnChange(ArrayList<String> names)
    {
        super.refreshOnChange(names);
        m_locations.reload();
    }

    /** The parameter errors of the page plus one line per conflicting location. */
    @Override
    public HashSet<String> collectDependencies()
    {
        HashSet<String> errors = super.collectDependencies();
        m_locations.reload();
        for (int i = 0; i < m_locations.getRowCount(); i++)
        {
            if (m_locations.isConflict(i))
            {
                errors.add(m_locations.getValueAt(i, 0) + ": location " + m_locations.getValueAt(i, 1)
                        + " is used by another peripheral");
            }
        }
        return errors;
    }

    /** The location rows, for the table and tests. */
    public LocationModel getLocations()
    {
        return m_locations;
    }

    /** True for a parameter that holds a peripheral's I/O location (not a bank voltage). */
    boolean isLocationParam(String name, Set<String> bankParams)
    {
        return name.endsWith("_IO") && !bankParams.contains(name);
    }

    /** Rows (parameter, location, status) of the I/O location parameters that have a location. */
    public class LocationModel extends AbstractTableModel
    {
        private static final long serialVersionUID = 1L;

        private final List<String> m_params = new ArrayList<String>();

        /** Re-reads the location parameters of the core. */
        public void reload()
        {
            m_params.clear();
            HACGCJModel core = configContext.getModel();
            if (core != null)
            {
                Set<String> bankParams = new HashSet<String>();
                bankParams.add(reader.getPowerPmcBank0IO());
                bankParams.add(reader.getPowerPmcBank1IO());
                bankParams.add(reader.getPowerPsBank2IO());
                bankParams.add(reader.getPowerPsBank3IO());
                for (String name : core.getDRCModel().getParamNames())
                {
                    String value = drcModel.getParamValue(name);
                    if (isLocationParam(name, bankParams) && value != null && !value.isEmpty()
                            && !value.equalsIgnoreCase("none"))
                    {
                        m_params.add(name);
                    }
                }
            }
            fireTableDataChanged();
        }

        public boolean isConflict(int row)
        {
            return drcModel.isInConflict(drcModel.getParamValue(m_params.get(row)));
        }

        @Override
        public int getRowCount()
        {
            return m_params.size();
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
            String name = m_params.get(row);
            switch (column)
            {
                case 0:
                    return drcModel.getParamTitle(name);
                case 1:
                    return drcModel.getParamDisplayValue(name);
                default:
                    return isConflict(row) ? "Conflict" : "OK";
            }
        }
    }
}
