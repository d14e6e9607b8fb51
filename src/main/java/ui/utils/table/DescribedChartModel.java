package ui.utils.table;

import ui.frmwork.resource.HResource;

/**
 * A chart series whose description (a resource) is shown in the legend and tooltips of a bar chart.
 */
public class DescribedChartModel extends ResourceChartModel {

	public DescribedChartModel(String name, HResource description) {
		super(name, description);
	}
}
