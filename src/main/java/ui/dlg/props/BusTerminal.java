package ui.dlg.props;

import ui.data.ahier.HierAttr;

/**
 * A terminal of more than one bit (a bus pin or bus port) as the Properties window shows it: its
 * own class gives it its own pages ({@link BusTerminalProps}) apart from single-bit terminals.
 */
public class BusTerminal extends HierAttr {

    public BusTerminal(long handle) {
        super(handle);
    }

    /** The terminal as a bus terminal when it has more than one bit, else null. */
    public static BusTerminal of(Object object) {
        if (object instanceof BusTerminal) {
            return (BusTerminal) object;
        }
        if (object instanceof HierAttr && ((HierAttr) object).getWidth() > 1) {
            return new BusTerminal(((HierAttr) object).getHandle());
        }
        return null;
    }
}
