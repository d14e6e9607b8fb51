package ui.utils.table;

import ui.frmwork.resource.HResource;

/**
 * A chart series labelled in the legend by its described resource (stream charts).
 */
public class LabeledChartModel extends ResourceChartModel {

	public LabeledChartModel(String name, HResource description) {
		super(name, description);
	}
}
