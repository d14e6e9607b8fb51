/*
 * Holds one controller's table row: its Select flag, placement status, performance text and the
 * ports it sits on. Column values come from getColumnValue by the model's column constants, with
 * the ports joined into one text.
 */
package ui.dlg.instances;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.device.ports.DevicePort;
import ui.data.signal.Bus2;

/**
 * One controller instance: its name, Select state, the device ports it is placed on (shown as the
 * IO Bank column), its placement status and its performance.
 */
public class InstanceRow extends TableRow {
    /**
     * Both texts start empty, and their setters turn null into "", so these columns never show
     * null.
     */
    private String status = "";
    private String performance = "";
    private final List<DevicePort> ports = new ArrayList<DevicePort>();

    public InstanceRow(InstanceTableModel model, Bus2 controller) {
        super(model, controller);
    }

    @Override
    public String getDisplayName(boolean recursive) {
        return controller == null ? "" : controller.getName();
    }

    @Override
    public Object getColumnValue(int columnIndex) {
        // Any index other than the five model columns yields null.
        switch (columnIndex) {
        case InstanceTableModel.COLUMN_INSTANCE:
            return getDisplayName(false);
        case InstanceTableModel.COLUMN_SELECT:
            // The Select flag is inherited from TableRow.
            return selected;
        case InstanceTableModel.COLUMN_IO_BANK:
            return getPortText();
        case InstanceTableModel.COLUMN_STATUS:
            return status;
        case InstanceTableModel.COLUMN_PERFORMANCE:
            return performance;
        default:
            return null;
        }
    }

    /** The port names joined with ", ", empty when the instance is not placed. */
    public String getPortText() {
        // Example: ports A and B give "A, B"; no ports give "".
        StringBuilder b = new StringBuilder();
        for (DevicePort p : ports) {
            if (b.length() > 0) {
                b.append(", ");
            }
            b.append(p.getName());
        }
        return b.toString();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status == null ? "" : status;
    }

    public String getPerformance() {
        return performance;
    }

    public void setPerformance(String performance) {
        this.performance = performance == null ? "" : performance;
    }

    /**
     * The row's own list, not a copy, so changes made through it alter the row.
     */
    public Collection<DevicePort> getPorts() {
        return ports;
    }

    public void setPorts(Collection<DevicePort> newPorts) {
        // Clearing first means a null argument leaves the row with no ports.
        ports.clear();
        if (newPorts != null) {
            ports.addAll(newPorts);
        }
    }
}
