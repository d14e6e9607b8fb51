package ui.views.noc;

import ui.frmwork.EventManager;

/** The runtime services of the NoC views: the dispatcher of the Tcl events they listen to. */
final class HdtRuntime {

    private HdtRuntime() {
    }

    /** The dispatcher the views register their Tcl event handlers with. */
    static EventManager getTclEventDispatcher() {
        return EventManager.getInstance();
    }
}
