package ui.views.ports;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import ui.data.Design;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;

/**
 * A table of the I/O ports of a design, one port a row. The values an I/O attribute of a row can
 * take (drive strength, VOH, slew, off-chip termination) depend on the port's I/O standard; the
 * port's signal tree gives them.
 */
public class PortsTable extends JTable {

    private final Design design;
    private final SignalTree tree;
    private final List<Signal> ports = new ArrayList<>();

    public PortsTable(Design design, SignalTree tree, Collection<Signal> ports) {
        this.design = design;
        this.tree = tree;
        this.ports.addAll(ports);
        setModel(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return PortsTable.this.ports.size();
            }

            @Override
            public int getColumnCount() {
                return 1;
            }

            @Override
            public String getColumnName(int column) {
                return "Name";
            }

            @Override
            public Object getValueAt(int row, int column) {
                return PortsTable.this.ports.get(row).getName();
            }
        });
    }

    /** The port of a view row. */
    public Signal getPortAt(int row) {
        return ports.get(convertRowIndexToModel(row));
    }

    public List<Object> getDriveOptions(int row) {
        return options(row, Signal.SignalAttribute.DRIVE);
    }

    public List<Object> getVohOptions(int row) {
        return options(row, Signal.SignalAttribute.VOH);
    }

    public List<Object> getSlewOptions(int row) {
        return options(row, Signal.SignalAttribute.SLEW);
    }

    public List<Object> getOffchipTermOptions(int row) {
        return options(row, Signal.SignalAttribute.OFFCHIP_TERM);
    }

    @SuppressWarnings("unchecked")
    private List<Object> options(int row, Signal.SignalAttribute attr) {
        Collection<Object> values = tree.getOptions(design, getPortAt(row), attr);
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }
}
