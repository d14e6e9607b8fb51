package ui.views.signals;

import com.jidesoft.grid.DefaultExpandableRow;

import ui.data.Design;
import ui.data.device.iostandard.IoStandard;
import ui.data.device.pin.PackagePin;
import ui.data.signal.Bus;
import ui.data.signal.Interface;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;

/**
 * A row of the ports views: an interface, a bus or a port (a scalar port or a bus bit). A port shows
 * its direction, package pin and I/O standard; an interface or bus shows its name only.
 */
class PortRow extends DefaultExpandableRow
{
    static final String[] COLUMNS = { "Name", "Direction", "Package Pin", "I/O Std" };

    private final Object object;
    private final Object[] values;

    PortRow(Object object, Design design, SignalTree tree)
    {
        this.object = object;
        this.values = new Object[COLUMNS.length];
        values[0] = nameOf(object);
        if (object instanceof Signal)
        {
            Signal s = (Signal) object;
            values[1] = s.getDirection() == null ? "" : s.getDirection().toString();
            PackagePin pin = tree == null || design == null ? null : tree.getPackagePin(design, s);
            values[2] = pin == null ? "" : pin.getName();
            IoStandard ios = tree == null || design == null ? null : tree.getIoStandard(design, s);
            values[3] = ios == null ? "" : ios.getName();
        }
        else
        {
            values[1] = values[2] = values[3] = "";
        }
    }

    static String nameOf(Object object)
    {
        if (object instanceof Signal)
            return ((Signal) object).getName();
        if (object instanceof Bus)
            return ((Bus) object).getName();
        if (object instanceof Interface)
            return ((Interface) object).getName();
        return String.valueOf(object);
    }

    /** The interface, bus or port of the row. */
    Object getObject()
    {
        return object;
    }

    /** Whether the row stands for the object or holds a port of it (a bus row for one of its bits). */
    boolean represents(Object o)
    {
        return object.equals(o);
    }

    @Override
    public Object getValueAt(int column)
    {
        return column < values.length ? values[column] : null;
    }

    @Override
    public String toString()
    {
        return String.valueOf(values[0]);
    }
}
