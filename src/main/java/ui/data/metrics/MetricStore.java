package ui.data.metrics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;

/**
 * The metrics loaded in the session, shared by the device views, and the listeners told about
 * changes of a metric (event METRIC_CHANGED whose object is the metric).
 */
public final class MetricStore {

	/** A metric's settings or entries changed. */
	public static final int METRIC_CHANGED = 131;

	private static final MetricStore INSTANCE = new MetricStore();

	private final List<Metric> metrics = new CopyOnWriteArrayList<>();
	private final List<EventListener2> listeners = new CopyOnWriteArrayList<>();

	private MetricStore() {
	}

	public static MetricStore instance() {
		return INSTANCE;
	}

	public void add(Metric metric) {
		if (!metrics.contains(metric))
			metrics.add(metric);
	}

	public void remove(Metric metric) {
		metrics.remove(metric);
	}

	public List<Metric> getMetrics() {
		return new ArrayList<>(metrics);
	}

	public void addListener(EventListener2 listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(EventListener2 listener) {
		listeners.remove(listener);
	}

	/** Tells every listener about the event. */
	public void post(Event2 event) {
		for (EventListener2 l : listeners)
			l.handleEvent(event);
	}
}
