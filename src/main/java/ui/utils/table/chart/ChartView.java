package ui.utils.table.chart;

import java.awt.Color;

import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.style.ChartStyle;

import ui.app.profile.chart.base.ProfileChart;

/**
 * A chart that shows one data model as bars (one bar per point, its colour taken from the point's
 * highlight style when it has one) and knows the point under the mouse.
 */
@SuppressWarnings("serial")
public class ChartView extends ProfileChart {

	public ChartView() {
		setBarsGrouped(false);
	}

	/** Makes {@code model} the chart's only model, drawn as bars. */
	public void setModel(ChartModel model) {
		removeModels();
		if (model != null) {
			addModel(model, new ChartStyle(Color.GRAY, false, false, true));
		}
		setDataModel(model);
	}

	/** Sets the data the chart shows (its model, when not already shown) and redraws it. */
	public void setChartData(ChartModel model) {
		if (model != getDataModel() || !containsModel(model)) {
			setModel(model);
		}
		revalidate();
		repaint();
	}

	/** Number of points (bars) of the data model. */
	public int pointCount() {
		ChartModel model = getDataModel();
		return model == null ? 0 : model.getPointCount();
	}
}
