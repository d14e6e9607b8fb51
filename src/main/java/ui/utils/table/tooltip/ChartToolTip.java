package ui.utils.table.tooltip;

import java.awt.Component;
import java.util.function.Supplier;

import javax.swing.JComponent;

import ui.utils.table.chart.ChartTooltip;

/**
 * Tooltip of a chart's points, switched on with {@link #setActive(boolean)} (see {@link ChartTooltip}).
 */
public class ChartToolTip extends ChartTooltip {

	public ChartToolTip(JComponent chart, Supplier<? extends Component> content) {
		super(chart, content);
	}

	public void setActive(boolean active) {
		setEnabled(active);
	}

	public boolean isActive() {
		return isEnabled();
	}
}
