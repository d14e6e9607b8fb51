package ui.data.metrics;

import ui.data.SelectableObject;

/** One object a metric has a value for (a site of the device), with that value. */
public class MetricObject {

	private final SelectableObject object;
	private final double value;

	public MetricObject(SelectableObject object, double value) {
		this.object = object;
		this.value = value;
	}

	public SelectableObject getObject() {
		return object;
	}

	public double getValue() {
		return value;
	}
}
