package ui.frmwork;

import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEventType;

/** The Tcl events of the engine, for a handler that listens for a while (see EventManager). */
public final class TclEventDispatcher {

    private static final TclEventDispatcher INSTANCE = new TclEventDispatcher();

    private TclEventDispatcher() {
    }

    public static TclEventDispatcher getDispatcher() {
        return INSTANCE;
    }

    /** The handler hears the events of a type (of a source object, or of all when null) on the event thread. */
    public void addListener(TclEventType type, Object source, EventHandler2 handler) {
        EventManager.getInstance().addTclListener(type, source, handler, true);
    }

    /** The handler hears no more events. */
    public void removeListener(EventHandler2 handler) {
        EventManager.getInstance().unregister(handler);
    }
}
