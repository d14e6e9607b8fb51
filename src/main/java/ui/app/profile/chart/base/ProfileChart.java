package ui.app.profile.chart.base;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.PointSelection;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;

/**
 * A chart of a profile summary section (e.g. the kernel execution bar chart): a JIDE chart with a
 * fixed width and a chosen height, that knows the point under the mouse (for tooltips and popups).
 */
@SuppressWarnings("serial")
public class ProfileChart extends Chart {
	/** Pixels around a point (or its bar) within which the mouse is on it. */
	public static final int HOVER_DISTANCE = 8;

	private ChartModel dataModel;
	private int chartWidth = 600;
	private int chartHeight = 175;
	private Point mouse;

	public ProfileChart() {
		setPreferredSize(new Dimension(chartWidth, chartHeight));
		MouseAdapter tracker = new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				mouse = e.getPoint();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				mouse = null;
			}
		};
		addMouseMotionListener(tracker);
		addMouseListener(tracker);
	}

	/** The model whose points tooltips and popups look up (null: all models). */
	public void setDataModel(ChartModel model) {
		dataModel = model;
	}

	public ChartModel getDataModel() {
		return dataModel;
	}

	public int getChartWidth() {
		return chartWidth;
	}

	public void setChartWidth(int width) {
		chartWidth = width;
		setPreferredSize(new Dimension(chartWidth, chartHeight));
	}

	public int getChartHeight() {
		return chartHeight;
	}

	public void setChartHeight(int height) {
		chartHeight = height;
		setPreferredSize(new Dimension(chartWidth, chartHeight));
	}

	/** Where the mouse is over the chart, or null. */
	public Point getMousePoint() {
		return mouse;
	}

	public void setMousePoint(Point p) {
		mouse = p;
	}

	/** The point (or bar) under the mouse, or null. */
	public Chartable getCurrentChartPoint() {
		if (mouse == null) {
			return null;
		}
		PointSelection sel = nearestPoint(mouse, dataModel);
		return sel != null && sel.getDistance() <= HOVER_DISTANCE ? sel.getSelected() : null;
	}
}
