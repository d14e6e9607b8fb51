package ui.data.metrics;

import java.awt.Color;

/** How the objects of one value band of a metric are drawn: in a colour, or not at all. */
public interface MetricStyle {

	boolean isVisible();

	Color getColor();
}
