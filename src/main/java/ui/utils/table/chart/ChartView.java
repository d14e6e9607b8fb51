package ui.utils.table.chart;

import java.awt.BorderLayout;
import java.awt.Color;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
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

	/** The chart this view shows (filling it), or null when the view draws its own model. */
	private Chart m_view;
	private AxisPlacement m_placement;

	/** A view that shows another chart, filling this one, with that chart's axis at {@code placement}. */
	public ChartView(Chart chart, AxisPlacement placement) {
		this();
		m_view = chart;
		m_placement = placement;
		setLayout(new BorderLayout());
		add(chart, BorderLayout.CENTER);
		updateAxis(true, 0);
	}

	/**
	 * Places the shown chart's axis (selectedAxis 0: the y axis, 1: the x axis) when updateAxis is
	 * set, then redraws the chart.
	 */
	protected void updateAxis(boolean updateAxis, int selectedAxis) {
		if (m_view == null) {
			return;
		}
		Axis axis = selectedAxis == 1 ? m_view.getXAxis() : m_view.getYAxis();
		if (updateAxis && axis != null && m_placement != null) {
			axis.setPlacement(m_placement);
		}
		m_view.revalidate();
		m_view.repaint();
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
