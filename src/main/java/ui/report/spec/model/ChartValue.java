package ui.report.spec.model;

/**
 * A chart of a report section (a gauge such as total on-chip power): its id, the chart's data (its
 * title and unit, as "title|unit") and the value it shows. Updates with the same id move the value.
 */
public class ChartValue {
	private final long id;
	private final String data;
	private final double value;

	public ChartValue(long id, String data, double value) {
		this.id = id;
		this.data = data;
		this.value = value;
	}

	public long getId() {
		return id;
	}

	/** The chart's description: "title|unit" (the unit may be left out). */
	public String getData() {
		return data;
	}

	public double getValue() {
		return value;
	}

	/** The title part of the data. */
	public String getTitle() {
		int bar = data == null ? -1 : data.indexOf('|');
		return bar < 0 ? data : data.substring(0, bar);
	}

	/** The unit part of the data, or "". */
	public String getUnit() {
		int bar = data == null ? -1 : data.indexOf('|');
		return bar < 0 ? "" : data.substring(bar + 1);
	}

	/** The same chart with another value (an update). */
	public ChartValue withValue(double newValue) {
		return new ChartValue(id, data, newValue);
	}
}
