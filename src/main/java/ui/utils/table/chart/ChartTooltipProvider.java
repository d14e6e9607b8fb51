package ui.utils.table.chart;

import java.awt.Component;
import java.util.function.Supplier;

import javax.swing.JComponent;

/**
 * Gives a bar chart tooltips built on demand for the bar under the mouse (see {@link ChartTooltip}).
 */
public class ChartTooltipProvider extends ChartTooltip {

	public ChartTooltipProvider(JComponent chart, Supplier<? extends Component> content) {
		super(chart, content);
	}
}
