/*
 * Data action that, when performed, opens an add-chart dialog for the stored view and chart id,
 * titled "Add Chart", with a value derived from that id.
 */
package ui.h.l.chart;

import ui.dynamic.panel.DataAction;
import ui.binding.data.source.DataSource;
import ui.pdm.actions.dialogs.AddChartDialog;
import ui.views.ViewContext2;

public class AddChartAction extends DataAction
{
	private ViewContext2 view;
	private long chartId;

	public AddChartAction(DataSource src, ViewContext2 view, long chartId)
	{
		super(src);
		this.view = view;
		this.chartId = chartId;
	}

	@Override
	protected void performAction()
	{
		// The value embeds the chart id, so a chartId of 7 gives ADD_CHART_7.
		String tempValue = "ADD_CHART_" + chartId;

		new AddChartDialog(view, "Add Chart", chartId, tempValue)
			.execute();

	}

}
