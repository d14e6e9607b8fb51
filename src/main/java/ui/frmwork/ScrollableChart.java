package ui.frmwork;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.math.BigDecimal;

import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.range.Range;

import ui.views.BaseView;

/**
 * A chart whose visible range can be scrolled and zoomed within its full range (the view's zoom and
 * scroll commands act on it), and that handles its own mouse clicks and context menu.
 */
public interface ScrollableChart {

	/** The index of the selected frame (series, device...) of the chart. */
	int getSelectedIndex();

	/** The bounds of the full (scrollable) range. */
	BigDecimal getXMin();

	BigDecimal getXMax();

	BigDecimal getYMin();

	BigDecimal getYMax();

	/** The full ranges, or null when the chart keeps none. */
	Range<?> getFullXRange();

	Range<?> getFullYRange();

	Range<?> createXRange(double beginValue, double endValue);

	Range<?> createYRange(double minValue, double maxValue);

	/** Selects what lies between two user points; false when nothing was selected. */
	boolean selectRegion(Point2D start, Point2D end, ChartModel model, int selectedFrame);

	void handleMouseClick(MouseEvent mouseEvent);

	void showContextMenu(MouseEvent mouseEvent);

	/** The view the chart is shown in, or null. */
	BaseView getOwnerView();

	boolean isScrollEnabled();

	boolean isScrollable();

	boolean canScroll();

	boolean isHorizontalScrollSupported();

	boolean canScrollLeft();

	boolean canScrollRight();

	boolean canScrollUp();

	boolean canScrollDown();

	void zoomIn();

	void zoomOut();

	void scrollUp();

	void scrollDown();
}
