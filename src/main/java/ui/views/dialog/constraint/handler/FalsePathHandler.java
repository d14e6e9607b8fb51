package ui.views.dialog.constraint.handler;

import ui.views.ViewContext2;

/** Set False Path: the paths from the source to the destination are not timed. */
public class FalsePathHandler extends TimingExceptionHandler {

    public FalsePathHandler(ViewContext2 owner) {
        super(owner);
    }

    @Override
    public String getHandlerName() {
        return "FalsePathHandler";
    }

    @Override
    protected String getTclCommand() {
        return "set_false_path";
    }
}
