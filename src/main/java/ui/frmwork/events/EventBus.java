package ui.frmwork.events;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;

/**
 * A small event bus: listeners are posted (subscribed) and cancelled (unsubscribed); a dispatched
 * event reaches every listener subscribed at that moment, in subscription order.
 */
public class EventBus {

	private final List<EventListener2> listeners = new CopyOnWriteArrayList<>();

	/** Subscribes a listener (once; posting it again keeps one subscription). */
	public void post(EventListener2 listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** Unsubscribes a listener. */
	public void cancel(EventListener2 listener) {
		listeners.remove(listener);
	}

	/** Hands the event to every subscribed listener. */
	public void dispatch(Event2 event) {
		for (EventListener2 listener : new ArrayList<>(listeners)) {
			listener.handleEvent(event);
		}
	}
}
