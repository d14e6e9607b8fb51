package ui.frmwork.events;

import ui.frmwork.event.EventHandler2;

/** Receives the engine's Tcl events (registered with the event hub like any EventHandler2). */
public interface TclEventListener extends EventHandler2 {
}
