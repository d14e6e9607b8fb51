package ui.core.views.charts.bar;

import java.awt.Color;
import java.awt.Dimension;

import com.jidesoft.chart.Orientation;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.style.ChartStyle;

import ui.app.profile.chart.base.ProfileChart;

/**
 * A bar chart of a profile summary section: one bar style per model (its color), bars horizontal or
 * vertical, at least a minimum height, with a legend when it shows several models.
 */
@SuppressWarnings("serial")
public class ProfileBarChart extends ProfileChart {
	private int minimumChartHeight;

	public ProfileBarChart() {
		setBarsGrouped(true);
	}

	/** Adds a model drawn as bars (in the next default color until setModelColor). */
	@Override
	public void addModel(ChartModel model) {
		super.addModel(model, new ChartStyle(Color.GRAY, false, false, true));
	}

	public void setModelColor(ChartModel model, Color color) {
		ChartStyle style = getStyle(model);
		if (style != null) {
			style.setColor(color);
			repaint();
		}
	}

	/** Draws the bars of the models at one category end to end instead of side by side. */
	public void setStacked(boolean stacked) {
		stackedBars = stacked;
		repaint();
	}

	public boolean isStacked() {
		return stackedBars;
	}

	/** The widest a bar is drawn, in pixels (0: no limit). */
	public void setMaxBarWidth(int width) {
		maxBarWidth = Math.max(0, width);
		repaint();
	}

	public void setHorizontalBars(boolean horizontal) {
		setBarOrientation(horizontal ? Orientation.horizontal : Orientation.vertical);
	}

	public void setMinimumChartHeight(int height) {
		minimumChartHeight = height;
		if (getChartHeight() < height) {
			setChartHeight(height);
		}
	}

	public int getMinimumChartHeight() {
		return minimumChartHeight;
	}

	@Override
	public void setChartHeight(int height) {
		super.setChartHeight(Math.max(height, minimumChartHeight));
	}

	@Override
	public Dimension getMinimumSize() {
		return new Dimension(100, minimumChartHeight);
	}

	/** Whether the chart needs a legend (it shows more than one model). */
	public boolean hasLegend() {
		return getModelCount() > 1;
	}
}
