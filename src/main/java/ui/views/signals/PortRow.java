package ui.views.signals;

import com.jidesoft.grid.DefaultExpandableRow;

import ui.data.Design;
import ui.data.device.PullType;
import ui.data.device.SlewRate;
import ui.data.device.iostandard.IoStandard;
import ui.data.device.pin.PackagePin;
import ui.data.signal.Bus;
import ui.data.signal.Interface;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;

/**
 * A row of the ports views: an interface, a bus or a port (a scalar port or a bus bit). A port shows
 * its direction, package pin, I/O standard, pull type, diff-pair partner, drive strength and slew; an interface or bus
 * shows its name only.
 */
class PortRow extends DefaultExpandableRow
{
    static final String[] COLUMNS = { "Name", "Direction", "Package Pin", "I/O Std", "Pull Type", "Diff Partner", "Drive Strength", "Slew Type" };
    /** The columns whose cells of a port can be edited (the attribute editors of the ports view). */
    static final int DIRECTION = 1, IO_STD = 3, PULL_TYPE = 4, PARTNER = 5, DRIVE = 6, SLEW = 7;

    private final Object object;
    private final Design design;
    private final SignalTree tree;

    PortRow(Object object, Design design, SignalTree tree)
    {
        this.object = object;
        this.design = design;
        this.tree = tree;
    }

    /** The value of a column, read from the port each time (edits and placement show at once). */
    private Object value(int column)
    {
        if (column == 0)
            return nameOf(object);
        if (!(object instanceof Signal) || tree == null || design == null)
            return "";
        Signal s = (Signal) object;
        switch (column)
        {
            case DIRECTION:
                return s.getDirection() == null ? "" : s.getDirection();
            case 2:
                PackagePin pin = tree.getPackagePin(design, s);
                return pin == null ? "" : pin.getName();
            case IO_STD:
                IoStandard ios = tree.getIoStandard(design, s);
                return ios == null ? "" : ios.getName();
            case PULL_TYPE:
                PullType pull = tree.getPullType(design, s);
                return pull == null ? "" : pull;
            case PARTNER:
                Signal partner = tree.getDiffPairSignal(s);
                return partner == null ? "" : partner;
            case DRIVE:
                Integer drive = tree.getDriveStrength(design, s);
                return drive == null ? "" : drive;
            case SLEW:
                SlewRate slew = tree.getSlew(design, s);
                return slew == null ? "" : slew;
            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int column)
    {
        return object instanceof Signal && (column == DIRECTION || column == IO_STD || column == PULL_TYPE || column == PARTNER
            || column == DRIVE || column == SLEW);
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
        return column < COLUMNS.length ? value(column) : null;
    }

    @Override
    public String toString()
    {
        return nameOf(object);
    }
}
