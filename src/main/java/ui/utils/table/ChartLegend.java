package ui.utils.table;

import com.jidesoft.chart.Chart;

/**
 * Legend under a chart: an entry for each of its first {@code count} series (see {@link LegendPanel}).
 */
@SuppressWarnings("serial")
public class ChartLegend extends LegendPanel {

	public ChartLegend(Chart chart, int count) {
		super(chart, count);
	}
}
