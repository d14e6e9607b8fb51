package ui.views.ports;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.TableModel;

import ui.data.Design;
import ui.data.device.iostandard.IoStandard;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.utils.table.grid.ResourceTable;

/**
 * A table of the I/O ports of a design, one port a row (the flat table of the I/O Ports view). The
 * values an I/O attribute of a row can take (drive strength, VOH, slew, off-chip termination)
 * depend on the port's I/O standard; the port's signal tree gives them.
 */
public abstract class PortsTable extends ResourceTable {

    public PortsTable(TableModel model) {
        super(model, null);
    }

    /** The port of a view row, or null when the row is not a port. */
    public abstract Signal getPortAt(int row);

    protected abstract Design getDesign();

    protected abstract SignalTree getSignalTree();

    public List<Object> getDriveOptions(int row) {
        return options(row, Signal.SignalAttribute.DRIVE);
    }

    public List<Object> getVohOptions(int row) {
        return options(row, Signal.SignalAttribute.VOH);
    }

    /** The slew rates of the row, narrowed to those of the port's I/O standard when it has one. */
    public List<Object> getSlewOptions(int row) {
        List<Object> slews = options(row, Signal.SignalAttribute.SLEW);
        Signal port = getPortAt(row);
        IoStandard ios = port == null || getSignalTree() == null ? null : getSignalTree().getIoStandard(getDesign(), port);
        if (ios != null)
            slews.retainAll(ios.getSlewList());
        return slews;
    }

    public List<Object> getOffchipTermOptions(int row) {
        return options(row, Signal.SignalAttribute.OFFCHIP_TERM);
    }

    @SuppressWarnings("unchecked")
    private List<Object> options(int row, Signal.SignalAttribute attr) {
        Signal port = getPortAt(row);
        SignalTree tree = getSignalTree();
        Collection<Object> values = port == null || tree == null ? null : tree.getOptions(getDesign(), port, attr);
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }
}
