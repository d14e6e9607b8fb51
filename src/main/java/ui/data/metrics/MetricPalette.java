package ui.data.metrics;

/** The colours of a metric's values: the style of a value is the metric entry (band) holding it. */
public class MetricPalette {

	private final Metric metric;

	public MetricPalette(Metric metric) {
		this.metric = metric;
	}

	/** The style of an object's value, or null when no band of the metric holds it. */
	public MetricStyle getStyle(MetricObject object) {
		return object == null ? null : metric.getEntry(object.getValue());
	}
}
