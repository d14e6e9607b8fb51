package ui.utils.table;

import ui.frmwork.resource.HResource;

/**
 * Base of the line-chart series of the device measurement charts.
 */
public class ChartSeriesBase extends ResourceChartModel {

	public ChartSeriesBase(String name, HResource description) {
		super(name, description);
	}
}
