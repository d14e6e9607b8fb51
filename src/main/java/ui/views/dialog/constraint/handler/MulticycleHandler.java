package ui.views.dialog.constraint.handler;

import ui.views.ViewContext2;

/** Set Multicycle Path: the paths get a setup multiplier of several clock cycles. */
public class MulticycleHandler extends TimingExceptionHandler {

    public MulticycleHandler(ViewContext2 owner) {
        super(owner);
    }

    @Override
    public String getHandlerName() {
        return "MulticycleHandler";
    }

    @Override
    protected String getTclCommand() {
        return "set_multicycle_path";
    }

    @Override
    protected String getValuePrompt() {
        return "Setup path multiplier (clock cycles):";
    }

    @Override
    protected String formatValue(String value) {
        return "-setup " + value;
    }

    /** A multiplier is a whole number of at least 1. */
    @Override
    protected boolean isValidValue(String value) {
        try {
            return Integer.parseInt(value) >= 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
