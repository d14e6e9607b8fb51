package ui.utils.table;

import ui.frmwork.resource.HResource;

/**
 * A time series of counter samples (x = time, y = value) with a name.
 */
public class ChartDataSeries extends ResourceChartModel {

	public ChartDataSeries(String name, HResource description) {
		super(name, description);
	}
}
