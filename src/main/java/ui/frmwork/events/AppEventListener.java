package ui.frmwork.events;

import ui.frmwork.event.AppEvent;

/** Receives the application's own events (a preference a view shows was toggled...). */
public interface AppEventListener {
  void handleEvent(AppEvent event);
}
