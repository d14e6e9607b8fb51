/*
 * Base Swing panel for a calibration chart, bound to an owning AnalysisPanel and an axis index.
 * The constructor stores its arguments and then calls the abstract initChart. Because that call
 * runs inside the base constructor, subclass field initializers have not run yet, and initChart
 * must assign chart before addChartView or createCrossHair use it. On first addNotify the panel
 * loads the chart data on the event thread and sets up two dashed vertical crosshairs at the
 * chart's left and right markers. It skips the crosshairs when manualCrosshair is set. Zoom
 * commands pass straight to the chart.
 */
package ui.views.calibration;

import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.event.ChartCrossHair;
import com.jidesoft.chart.model.ChartPoint;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import ui.frmwork.Activatable;
import ui.utils.table.chart.ChartView;
import ui.utils.swing.panel.BorderPanel;

public abstract class AbstractChartPanel extends BorderPanel implements Activatable {
	protected AnalysisPanel analysis;
	protected boolean manualCrosshair;
	protected boolean initialized;
	protected boolean treeMode;
	protected int axisIndex;
	protected ViewResult chart;
	protected ChartCrossHair primaryHair;
	protected ChartCrossHair secondaryHair;
	protected boolean autoUpdate;

	public AbstractChartPanel(AnalysisPanel owner, int index) {
		this(owner, index, true);
	}

	public AbstractChartPanel(AnalysisPanel owner, int index, boolean auto) {
		this(owner, index, auto, true);
	}

	public AbstractChartPanel(AnalysisPanel owner, int index, boolean auto, boolean tree) {
		this(owner, index, auto, tree, true);
	}

	public AbstractChartPanel(AnalysisPanel owner, int index, boolean auto, boolean tree, boolean autoAxis) {
		super(new BorderLayout());
		axisIndex = index;
		treeMode = tree;
		// The auto argument is stored as manualCrosshair; when it is true, neither addNotify nor
		// updateCrossHairs creates or updates crosshairs.
		manualCrosshair = auto;
		analysis = owner;
		autoUpdate = autoAxis;

		initChart();
	}

	protected abstract void initChart();

	/**
	 * Places the chart, with its axis on the trailing side, in the BorderLayout center, so chart
	 * must already be set.
	 */
	protected void addChartView() {
		add(new ChartView(chart, AxisPlacement.TRAILING) {
			@Override
			protected void updateAxis(final boolean updateAxis, final int selectedAxis) {
				super.updateAxis(updateAxis, selectedAxis);
			}
		}, "Center");
	}

	protected ChartCrossHair createCrossHair(final boolean left) {
		final ChartCrossHair crossHair = new ChartCrossHair(chart, true) {
			// The empty override means leaving the chart area runs none of the base crosshair's
			// exit handling.
			public void mouseExited(final MouseEvent e) {
			}
		};
		crossHair.setSnapToPoints(true);
		crossHair.setColor(new Color(255, 115, 15));
		crossHair.setStroke(
				new BasicStroke(2.0f, 1, 2, 0.0f, new float[] { 5.0f, 5.0f }, 0.0f));
		crossHair.setCircleDiameter(0);
		crossHair.setHorizontalLineVisible(false);
		crossHair.setVerticalLineVisible(true);
		// With model updates off, the position comes only from the marker set below: x is the left
		// or right marker, y is 0.
		crossHair.setUpdateFromModel(false);
		crossHair.setPosition(new ChartPoint(left ? this.chart.getLeftMarker() : this.chart.getRightMarker(), 0.0));
		crossHair.update();
		return crossHair;
	}

	public void updateCrossHairs() {
		// Existing crosshairs are re-synced and missing ones are created, so this also covers the
		// first call after data loads. The chart is refreshed in every case.
		if (!manualCrosshair) {
			if (primaryHair != null) {
				primaryHair.update();
			}
			else {
				primaryHair = createCrossHair(true);
			}

			if (secondaryHair != null) {
				secondaryHair.update();
			}
			else {
				secondaryHair = createCrossHair(false);
			}
		}

		chart.refresh();
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// The guard makes data load only once, even if the panel is removed from and re-added to a
		// container.
		if (initialized) {
			return;
		}
		initialized = true;
		// Deferring puts the load after the current event, once the panel is in the component
		// hierarchy.
		SwingUtilities.invokeLater(() -> {
			chart.loadData();
			if (!manualCrosshair) {
				// When both markers are positive the crosshairs are built here; otherwise
				// updateCrossHairs below still creates any that are missing.
				if (chart.getLeftMarker() > 0 && chart.getRightMarker() > 0) {
					this.primaryHair = createCrossHair(true);
					this.secondaryHair = createCrossHair(false);
				}
			}
			updateCrossHairs();
		});
	}

	public boolean isTree() {
		return treeMode;
	}

	public ViewResult getChart() {
		return chart;
	}

	@Override
	public boolean canZoomIn() {
		return true;
	}

	@Override
	public boolean canZoomOut() {
		return true;
	}

	@Override
	public boolean canZoomFit() {
		return true;
	}

	@Override
	public void refresh() {
	}

	@Override
	public void zoomIn() {
		chart.zoomIn();
	}

	@Override
	public void zoomOut() {
		chart.zoomOut();
	}

	@Override
	public void zoomFit() {
		chart.resetZoom();
	}
}
