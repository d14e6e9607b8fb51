package ui.frmwork.event;

/** Receives the engine's Tcl events. */
public interface EventHandler2 {
  void handleTclEvent(TclEvent event);
}
