package ui.frmwork.event;

/**
 * Receives framework events (FrameworkEvent). It is also an application event listener: an
 * application event (Event2) given to it is handed on as a framework event with the same type,
 * source and object, so it can be registered wherever application listeners are.
 */
public interface FrameworkEventListener extends EventListener2 {

  void handleEvent(FrameworkEvent event);

  @Override
  default void handleEvent(Event2 event) {
    if (event == null) {
      return;
    }
    handleEvent(event instanceof FrameworkEvent ? (FrameworkEvent) event
        : new FrameworkEvent(event.getType(), event.getSource(), event.getObject()));
  }
}
