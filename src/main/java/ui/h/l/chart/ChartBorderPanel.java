/*
 * Panel that hands a chart value's data to the base border panel and gives it the default border
 * from BorderFactory2.
 */
package ui.h.l.chart;

import ui.dynamic.panel.BorderPanelBase;
import ui.report.spec.model.ChartValue;
import ui.utils.swing.border.BorderFactory2;

public class ChartBorderPanel extends BorderPanelBase
{
	public ChartBorderPanel(ChartValue chartValue)
	{
		super(chartValue.getData());
		setBorder(BorderFactory2.createDefaultBorder());
	}
}
