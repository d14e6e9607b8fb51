package ui.views.command;

import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext2;

/**
 * A command handler of a view. It knows whether it was started from a popup menu and whether
 * its checks are to be skipped (forced).
 */
public abstract class ViewCommandHandler extends CommandHandler {

    private boolean popupTriggered;
    private boolean forced;

    public ViewCommandHandler(ViewContext2 owner) {
        super(owner);
    }

    public void setPopupTriggered(boolean popupTriggered) {
        this.popupTriggered = popupTriggered;
    }

    public boolean isPopupTriggered() {
        return popupTriggered;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public boolean isForced() {
        return forced;
    }
}
