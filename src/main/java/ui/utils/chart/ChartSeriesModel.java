package ui.utils.chart;

import ui.frmwork.resource.HResource;
import ui.utils.table.ResourceChartModel;

/**
 * A line-chart series of device measurements (one power rail, one temperature sensor): points of
 * (time, value), named, with an optional resource (icon/description) for its toggle.
 */
public class ChartSeriesModel extends ResourceChartModel {

	public ChartSeriesModel(String name, HResource resource) {
		super(name, resource);
	}
}
