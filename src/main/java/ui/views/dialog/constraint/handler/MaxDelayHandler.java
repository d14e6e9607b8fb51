package ui.views.dialog.constraint.handler;

import ui.views.ViewContext2;

/** Set Maximum Delay: the paths must not take longer than a delay (ns). */
public class MaxDelayHandler extends TimingExceptionHandler {

    public MaxDelayHandler(ViewContext2 owner) {
        super(owner);
    }

    @Override
    public String getHandlerName() {
        return "MaxDelayHandler";
    }

    @Override
    protected String getTclCommand() {
        return "set_max_delay";
    }

    @Override
    protected String getValuePrompt() {
        return "Maximum delay (ns):";
    }
}
