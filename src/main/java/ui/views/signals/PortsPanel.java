package ui.views.signals;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.TreeTableModel;

import ui.bdcmd.PortPlacer;
import ui.data.Design;
import ui.data.ObjectFilter;
import ui.data.SelectableObject;
import ui.data.device.PullType;
import ui.data.device.SlewRate;
import ui.data.device.iostandard.IoStandard;
import ui.data.signal.Bus;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.dlg.common.table.SearchablePanel;
import ui.dlg.diffpair.DeviceOptionCellEditor;
import ui.dlg.diffpair.SignalNameCellEditor;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.project.DesignNode;
import ui.views.DesignView;
import ui.views.tables.editors.ComboCellEditor;

/**
 * The common part of the two cards of the ports view: the rows of the design's I/O ports in a
 * table (a port's direction, pull type and diff-pair partner are edited in the cell), and with
 * autoscroll on, the rows of the ports the object filter selects are selected and scrolled to
 * whenever the filter changes.
 */
abstract class PortsPanel extends SearchablePanel implements EventListener2
{
    protected final DesignView floorplan;
    protected final PortModel model = new PortModel();
    private boolean autoScroll;
    private ObjectFilter filter;
    private boolean following;

    PortsPanel(DesignView floorplan)
    {
        super(null);
        this.floorplan = floorplan;
    }

    /** Puts the table in the panel; the ports of the rows the user selects become the design's selection. */
    protected void install(JTable table)
    {
        add(new JScrollPane(table), BorderLayout.CENTER);
        table.getSelectionModel().addListSelectionListener(e -> {
            if (e.getValueIsAdjusting() || following)
                return;
            List<Signal> ports = new ArrayList<Signal>();
            for (int row : table.getSelectedRows())
                if (portAt(row) != null)
                    ports.add(portAt(row));
            // nothing is sent when no selected row is a port (an interface or bus row)
            if (!ports.isEmpty())
                floorplan.getSelectionManager().setSelection(ports.iterator(), table);
        });
    }

    /** The rows of the ports of the design, as the card groups them. */
    protected abstract List<PortRow> buildRows(Design design, SignalTree tree);

    protected Design getDesign()
    {
        return floorplan.getDesignModel();
    }

    protected SignalTree getSignalTree()
    {
        DesignNode node = floorplan.getSignalData();
        return node == null ? null : node.getSignalTree();
    }

    /** Builds the rows from the design. */
    public void rebuild()
    {
        model.setOriginalRows(buildRows(getDesign(), getSignalTree()));
    }

    /** Rebuilds the rows (the part or the ports changed). */
    public void reload()
    {
        rebuild();
    }

    /** The rows' values changed: the shown rows are read again. */
    public void updateRows()
    {
        model.fireTableRowsUpdated(0, Math.max(0, model.getRowCount() - 1));
    }

    public void clear()
    {
        model.clear();
    }

    public void addSignal(Signal signal)
    {
        rebuild();
    }

    public void removeSignal(Signal signal)
    {
        Row row = find(signal);
        if (row != null)
            model.removeRow(row);
    }

    public void addBus(Bus bus)
    {
        rebuild();
    }

    public void removeBus(Bus bus)
    {
        if (bus == null)
            return;
        Row row = find(bus);
        if (row != null)
            model.removeRow(row);
        for (Signal bit : bus.getSignals())
        {
            Row r = find(bit);
            if (r != null)
                model.removeRow(r);
        }
    }

    /** The row of an interface, bus or port among all rows, or null. */
    protected PortRow find(Object object)
    {
        for (PortRow row : model.getRows(true))
            if (row.represents(object))
                return row;
        return null;
    }

    public void setAutoScroll(boolean autoScroll)
    {
        this.autoScroll = autoScroll;
        if (autoScroll)
            scrollToSelection();
    }

    public boolean isAutoScroll()
    {
        return autoScroll;
    }

    /** The filter whose selected ports the rows follow while autoscroll is on. */
    public void setFilter(ObjectFilter filter)
    {
        if (this.filter == filter)
            return;
        if (this.filter != null)
            this.filter.removeListener((EventListener2) this);
        this.filter = filter;
        if (filter != null)
            filter.addListener((EventListener2) this);
        if (autoScroll)
            scrollToSelection();
    }

    @Override
    public void handleEvent(Event2 e)
    {
        if (autoScroll)
            scrollToSelection();
    }

    /** Selects the visible rows of the ports the filter selects and scrolls to the first one. */
    protected void scrollToSelection()
    {
        if (filter == null)
            return;
        JTable t = (JTable) getTableComponent();
        List<Integer> rows = new ArrayList<Integer>();
        for (int i = 0; i < model.getRowCount(); i++)
        {
            Row row = model.getRowAt(i);
            Object o = row instanceof PortRow ? ((PortRow) row).getObject() : null;
            if (o instanceof SelectableObject && filter.isSelected((SelectableObject) o))
                rows.add(i);
        }
        if (rows.isEmpty())
            return;
        following = true;
        t.clearSelection();
        for (int i : rows)
        {
            int v = t.convertRowIndexToView(i);
            if (v >= 0)
                t.addRowSelectionInterval(v, v);
        }
        following = false;
        int first = t.convertRowIndexToView(rows.get(0));
        if (first >= 0)
            t.scrollRectToVisible(t.getCellRect(first, 0, true));
    }

    public void cleanup()
    {
        setFilter(null);
        model.clear();
    }

    /**
     * The editor of a column of the port rows: the legal directions and pull types, and the
     * diff-pair partner picked from the ports that can pair with the edited port.
     */
    protected TableCellEditor getEditor(int column)
    {
        if (column == PortRow.DIRECTION)
            return new DeviceOptionCellEditor(Signal.SignalAttribute.DIRECTION);
        if (column == PortRow.PULL_TYPE)
            return new DeviceOptionCellEditor(Signal.SignalAttribute.PULLTYPE);
        if (column == PortRow.DRIVE)
            return new DeviceOptionCellEditor(Signal.SignalAttribute.DRIVE);
        if (column == PortRow.SLEW)
            return new DeviceOptionCellEditor(Signal.SignalAttribute.SLEW);
        if (column == PortRow.IO_STD)
            return new ComboCellEditor()
            {
                @Override
                protected ComboBoxModel createComboModel(int row)
                {
                    // the I/O standards of the part; the port's own one selected
                    Signal port = portAt(row);
                    SignalTree tree = getSignalTree();
                    if (port == null || tree == null)
                        return new DefaultComboBoxModel<Object>();
                    DefaultComboBoxModel<Object> m = new DefaultComboBoxModel<Object>(
                        tree.getOptions(getDesign(), port, Signal.SignalAttribute.IOSTANDARD).toArray());
                    m.setSelectedItem(tree.getIoStandard(getDesign(), port));
                    return m;
                }
            };
        if (column != PortRow.PARTNER)
            return null;
        return new SignalNameCellEditor()
        {
            @Override
            public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int col)
            {
                Component c = super.getTableCellEditorComponent(table, value, selected, row, col);
                accept(Collections.singletonList(portAt(row)), floorplan);
                return c;
            }

            @Override
            public Object getCellEditorValue()
            {
                // the hints put the partner's name in the field: the port of that name, none when empty
                String name = getTextField().getText().trim();
                SignalTree tree = getSignalTree();
                return name.isEmpty() || tree == null ? null : tree.findPort(name);
            }
        };
    }

    /** The port of a view row of the table, or null. */
    private Signal portAt(int row)
    {
        JTable t = (JTable) getTableComponent();
        Object o = ((PortRow) model.getRowAt(t.convertRowIndexToModel(row))).getObject();
        return o instanceof Signal ? (Signal) o : null;
    }

    /**
     * Sets an edited attribute on the port through the port placer (the partner is set by its editor).
     * The I/O standard, drive, slew and pull type go through configurePorts, which sends the port's I/O
     * standard with every change: the port's own standard is passed so a drive, slew or pull type keeps it.
     */
    void apply(Signal port, int column, Object value)
    {
        List<Signal> ports = Collections.singletonList(port);
        if (column == PortRow.DIRECTION && value != null)
            new PortPlacer().setDirection(floorplan.getProject(), floorplan.getDesign(), value.toString(), ports);
        else if (column == PortRow.PULL_TYPE && value instanceof PullType)
            new PortPlacer().configurePorts(floorplan.getDesign().getDesign(), new ArrayList<Signal>(ports),
                getSignalTree().getIoStandard(getDesign(), port), false, null, false, null, false, (PullType) value, null, null, null, false, null, false);
        else if (column == PortRow.IO_STD && value instanceof IoStandard)
            configure(ports, (IoStandard) value, null, null);
        else if (column == PortRow.DRIVE && value instanceof Integer)
            configure(ports, getSignalTree().getIoStandard(getDesign(), port), (Integer) value, null);
        else if (column == PortRow.SLEW && value instanceof SlewRate)
            configure(ports, getSignalTree().getIoStandard(getDesign(), port), null, (SlewRate) value);
    }

    private void configure(List<Signal> ports, IoStandard ios, Integer drive, SlewRate slew)
    {
        new PortPlacer().configurePorts(floorplan.getDesign().getDesign(), new ArrayList<Signal>(ports), ios, false,
            drive, false, slew, false, null, null, null, null, false, null, false);
    }

    /** The rows of the ports under the columns of {@link PortRow}. */
    class PortModel extends TreeTableModel<PortRow>
    {
        @Override
        public void setValueAt(Object value, int rowIndex, int columnIndex)
        {
            Row row = getRowAt(rowIndex);
            if (row instanceof PortRow && ((PortRow) row).getObject() instanceof Signal)
                apply((Signal) ((PortRow) row).getObject(), columnIndex, value);
            fireTableRowsUpdated(rowIndex, rowIndex);
        }

        @Override
        public int getColumnCount()
        {
            return PortRow.COLUMNS.length;
        }

        @Override
        public String getColumnName(int column)
        {
            return PortRow.COLUMNS[column];
        }
    }
}
