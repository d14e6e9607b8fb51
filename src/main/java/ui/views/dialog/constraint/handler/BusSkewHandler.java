package ui.views.dialog.constraint.handler;

import ui.views.ViewContext2;

/** Set Bus Skew: the arrival times of the paths of a bus must not differ by more than a value (ns). */
public class BusSkewHandler extends TimingExceptionHandler {

    public BusSkewHandler(ViewContext2 owner) {
        super(owner);
    }

    @Override
    public String getHandlerName() {
        return "BusSkewHandler";
    }

    @Override
    protected String getTclCommand() {
        return "set_bus_skew";
    }

    @Override
    protected String getValuePrompt() {
        return "Maximum bus skew (ns):";
    }
}
