package ui.data.fed;

import ui.data.ahier.HierAttr;
import ui.data.netlist.NetlistPin;

/** Tells whether a pin drives the net outside its cell. */
public final class DriverCheck {

    private DriverCheck() {
    }

    /** An output pin drives the net it connects to; inputs and bidirectional pins do not. */
    public static boolean isDriver(NetlistPin pin) {
        return pin != null && pin.getNet() != null && pin.getDirection() == HierAttr.Direction.OUT;
    }
}
