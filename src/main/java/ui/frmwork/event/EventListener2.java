package ui.frmwork.event;

/** Receives application events (Event2). */
public interface EventListener2 {
  void handleEvent(Event2 event);
}
