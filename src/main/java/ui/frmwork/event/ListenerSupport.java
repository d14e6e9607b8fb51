package ui.frmwork.event;

import java.util.ArrayList;
import java.util.List;

/**
 * The change listeners of a component and the selection events it announces: fire(event) hands an
 * event to every listener; a selection event added with addSelectionListener is handed to them
 * each time fireSelection() runs.
 */
public class ListenerSupport {

  private final List<EventListener2> listeners = new ArrayList<>();
  private final List<Event2> selectionEvents = new ArrayList<>();

  public synchronized void addListener(EventListener2 listener) {
    if (listener != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public synchronized void removeListener(EventListener2 listener) {
    listeners.remove(listener);
  }

  public synchronized void addSelectionListener(Event2 event) {
    if (event != null) {
      selectionEvents.add(event);
    }
  }

  public void fire(Event2 event) {
    List<EventListener2> copy;
    synchronized (this) {
      copy = new ArrayList<>(listeners);
    }
    for (EventListener2 l : copy) {
      l.handleEvent(event);
    }
  }

  public void fireSelection() {
    List<Event2> events;
    synchronized (this) {
      events = new ArrayList<>(selectionEvents);
    }
    for (Event2 e : events) {
      fire(e);
    }
  }
}
