package ui.data.metrics;

import java.awt.Color;

/**
 * One band of a metric: the values from min (inclusive) up to max (exclusive) are drawn in a
 * colour, or not at all when the band is not visible. The colour and visibility a band is made
 * with are its defaults, which reset puts back.
 */
public class MetricEntry implements MetricStyle {

	private final String label;
	private final double min;
	private final double max;
	private final Color defaultColor;
	private final boolean defaultVisible;
	private Color color;
	private boolean visible;

	public MetricEntry(String label, double min, double max, Color color, boolean visible) {
		this.label = label;
		this.min = min;
		this.max = max;
		this.defaultColor = color;
		this.defaultVisible = visible;
		this.color = color;
		this.visible = visible;
	}

	/** Puts the colour and visibility of the entry back to the ones it was made with. */
	public static void reset(MetricEntry entry) {
		entry.color = entry.defaultColor;
		entry.visible = entry.defaultVisible;
	}

	/** Whether a value falls in the band. */
	public boolean contains(double value) {
		return value >= min && value < max;
	}

	public String getLabel() {
		return label;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
