package ui.data;

import java.util.ArrayList;

import ui.frmwork.event.AppEvent;
import ui.frmwork.event.EventListener2;
import ui.frmwork.events.AppEventListener;

/** A source of selected objects that views filter on and listen to (a selection manager). */
public interface ObjectFilter {

  void addListener(EventListener2 l);

  void removeListener(EventListener2 l);

  /** The selected objects of the types. */
  ArrayList<SelectableObject> getSelectedObjects(Object[] types);

  boolean isSelected(SelectableObject o);

  /** Whether an object is among the selected ones. */
  boolean contains(Object o);

  /**
   * Adds a listener given as any kind: an EventListener2 as it is, an AppEventListener gets the
   * application events (the selection changes) among the events.
   */
  default void addListener(Object listener) {
    EventListener2 l = adapt(listener);
    if (l != null) {
      addListener(l);
    }
  }

  /** Removes a listener added with {@link #addListener(Object)}. */
  default void removeListener(Object listener) {
    EventListener2 l = adapt(listener);
    if (l != null) {
      removeListener(l);
    }
  }

  private static EventListener2 adapt(Object listener) {
    if (listener instanceof EventListener2) {
      return (EventListener2) listener;
    }
    return listener instanceof AppEventListener ? new AppEventAdapter((AppEventListener) listener) : null;
  }

  /** Passes the application events to an AppEventListener; equal to any adapter of the same listener. */
  final class AppEventAdapter implements EventListener2 {
    private final AppEventListener target;

    AppEventAdapter(AppEventListener target) {
      this.target = target;
    }

    @Override
    public void handleEvent(ui.frmwork.event.Event2 event) {
      if (event instanceof AppEvent) {
        target.handleEvent((AppEvent) event);
      }
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof AppEventAdapter && ((AppEventAdapter) o).target == target;
    }

    @Override
    public int hashCode() {
      return System.identityHashCode(target);
    }
  }
}
