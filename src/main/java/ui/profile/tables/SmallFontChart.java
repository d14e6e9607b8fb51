package ui.profile.tables;

import com.jidesoft.chart.Chart;

import java.awt.Font;

import ui.utils.lnf.LnfMetrics;
import ui.utils.table.ChartComponent;

/**
 * Chart component drawn with a 10 point plain font
 */
@SuppressWarnings("serial")
public class SmallFontChart extends ChartComponent {

	public SmallFontChart(Chart chart, int height) {
		super(chart, height);
		// This runs after the superclass constructor, so it replaces the inherited font with a 10
		// point plain one.
		setFont(LnfMetrics.deriveFont(getFont(), Font.PLAIN, 10f));
	}
}
