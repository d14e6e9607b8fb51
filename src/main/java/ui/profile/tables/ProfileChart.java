/*
 * Draws a chart whose x axis scrolls within bounds captured when the axes are set, and builds
 * padded axes with rounded tick steps. Selection and item add/remove events go to an optional
 * ProfileActionListener. setXAxisWithSnapshot and setYAxisWithSnapshot must run before any scroll
 * query or scrollBy, since the min/max getters throw until a snapshot exists. A flag set around
 * panning lets onRangeChanged recognize pan-driven range changes.
 */
package ui.profile.tables;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.SimpleNumericTickCalculator;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JPopupMenu;

import ui.frmwork.AppContext;
import ui.core.reports.profile.tables.export.PngExporter;
import ui.frmwork.ScrollableChart;
import ui.frmwork.events.ChartListener;
import ui.frmwork.events.ItemChangeEvent;
import ui.frmwork.events.SelectionEvent;
import ui.frmwork.resource.HResource;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.menu.ViewCommandMenus;
import ui.menu.ZoomMenu;
import ui.utils.collections.pairs.Pair2;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.color.ColorScheme;
import ui.utils.table.chart.BaseChart;
import ui.views.BaseView;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class ProfileChart extends BaseChart implements ScrollableChart {
	
	private boolean pannable = false;
    private int pageSize = 300;
    
    private Axis xAxisSnapshot = null;
    private Axis yAxisSnapshot = null;
	private Pair2<String, List<ResourceCheckBox>> seriesData = null;
	
	private ProfileActionListener listener = null;
	private int selectedIndex = 0;
	private boolean panning = false;

	public ProfileChart(boolean isAnnotated, ProfileActionListener listener) {
		super(AppContext.getChartSettings(), "", null, isAnnotated);
		this.listener = listener;
		
		setChartBackground(ColorScheme.getChartBackground());
		setHorizontalGridLinesVisible(false);
    	setBehaviorEnabled(true, defaultBehavior);
    	
    	getChartEvents().addListener((ChartListener) this);
	}

	public void setPannable(boolean pannable) {
		this.pannable = pannable;
	}
	
	public boolean isPannable() {
		return this.pannable;
	}

	public void setSeriesData(Pair2<String, List<ResourceCheckBox>> seriesData) {
		this.seriesData = seriesData;
	}
	
	public Pair2<String, List<ResourceCheckBox>> getSeriesData() {
		return this.seriesData;
	}
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	public int getPageSize() {
		return this.pageSize;
	}
	 
	@Override
	protected void _init() {
	}
	
	public static Axis createAxis(NumericRange range, String label) {
		double low = range.minimum();
		double high = range.maximum();

		double length = range.size();

		// The range length picks a tick step and offset band; e.g. a length of 150 falls in the
		// over-100 band, giving step 10 and offset 2.5. Lengths of 10 or less keep step 1 and
		// offset 0.2.
		int step = 1;
		double offset = 0.2;
		
		if (length > 200000) {
			step = 20000;
			offset = 5000;
		} else if (length > 100000) {
			step = 10000;
			offset = 2500;
		} else if (length > 50000) {
			step = 5000;
			offset = 1000;
		} else if (length > 10000) {
			step = 1000;
			offset = 250;
		} else if (length > 2000) {
			step = 200;
			offset = 50;
		} else  if (length > 1000) {
			step = 100;
			offset = 25;
		} else if (length > 500) {
			step = 50;
			offset = 10;
		} else if (length > 100) {
			step = 10;
			offset = 2.5;
		} else if (length > 30) {
			step = 5;
			offset = 1;
		} else if (length > 10) {
			step = 2;
			offset = 0.5;
		}

		// Padding is one less than the step but at least 1, so step 10 pads by 9 and step 1 pads
		// by 1.
		double padding = Math.max(1, step - 1);
		
		// Apply the padding but round to the appropriate scale.
		low = step * Math.round((low - padding) / step);
		// For range 0..150 with step 10, low becomes 10 * round(-0.9) = -10 and high becomes 10 *
		// round(15.9) + 2.5 = 162.5. With step 1, one extra unit is added to high.
		high = step * Math.round((high + padding) / step) + offset;
		if (step == 1) {
			high += step;
		}
		
		// If rounding lands low exactly on the floor of the original minimum, one more step is
		// taken below it; e.g. step 1 with minimum 5.6 gives low 5, which drops to 4.
		if(Math.floor(range.minimum()) == low) {
			low -= step;
		}
		// Negative lows are clamped to 0, so the earlier -10 becomes 0 and the axis spans
		// 0..162.5.
		if(low < 0) {
			low = 0;
		}
		
		range = new NumericRange(low, high);

		Axis axis = new Axis(range, label);
		axis.setTickCalculator(new SimpleNumericTickCalculator(range.minimum(), step, offset));
		

		return axis;
	}
	
	@Override
	public int getSelectedIndex() {
		return this.selectedIndex;
	}
	
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}
	
	// With a listener, selections go only to it and the base handling is skipped; without one, the
	// base class handles them.
	@Override
	public void onSelection(SelectionEvent selection) {
		if (this.listener != null) {
			this.listener.onSelected(selection);
		} else {
			super.onSelection(selection);
		}
	}

	@Override
	public void pan(Rectangle rectangle) {
		panning = true;
		super.pan(rectangle);
		panning = false;
	}
	
	@Override
	protected void onRangeChanged(Range<?> previous, Range<?> current) {
		super.onRangeChanged(previous, current);

		// While panning, shift the x-axis by the same amount as the changed range.
		if (panning) {
			final Axis x = getXAxis();
			// offset is the distance from the axis's current minimum back to previous.minimum(),
			// so the applied range starts at previous.minimum() and keeps the current width; e.g.
			// previous 10..60 and current 25..75 give 10..60.
			double offset = previous.minimum() - x.getRange().minimum();
			Range range = createXRange(x.getRange().minimum() + offset, x.getRange().maximum() + offset);
			applyRange(range, true);
			getXAxis().setRange(range, false, true);
		}
	}

	// The snapshot is a separate Axis, so setRange calls on the live axis during scrolling do not
	// move the bounds that getXMin and getXMax report.
	public void setXAxisWithSnapshot(Axis xAxis) {
		this.xAxisSnapshot = new Axis(xAxis.getRange());
		this.setXAxis(xAxis);
	}
	
	public void setYAxisWithSnapshot(Axis yAxis) {
		this.yAxisSnapshot = new Axis(yAxis.getRange());
		this.setYAxis(yAxis);
	}
	
	@Override
	public BigDecimal getXMin() {
		// Throws until setXAxisWithSnapshot has run; canScrollLeft, canScrollRight and scrollBy
		// all depend on this.
		if (this.xAxisSnapshot == null) {
			throw new NullPointerException();
		}
		return BigDecimal.valueOf(this.xAxisSnapshot.minimum());
	}

	@Override
	public BigDecimal getXMax() {
		if (this.xAxisSnapshot == null) {
			throw new NullPointerException();
		}
		return BigDecimal.valueOf(this.xAxisSnapshot.maximum());
	}
	
	@Override
	public BigDecimal getYMin() {
		if (this.yAxisSnapshot == null) {
			throw new NullPointerException();
		}
		return BigDecimal.valueOf(this.yAxisSnapshot.minimum());
	}

	@Override
	public BigDecimal getYMax() {
		if (this.yAxisSnapshot == null) {
			throw new NullPointerException();
		}
		return BigDecimal.valueOf(this.yAxisSnapshot.maximum());
	}

	@Override
	public Range<?> getFullXRange() {
		return null;
	}

	@Override
	public Range<?> getFullYRange() {
		return null;
	}

	@Override
	public Range<?> createXRange(double beginValue, double endValue) {
		return new NumericRange(beginValue, endValue);
	}

	@Override
	public Range<?> createYRange(double minValue, double maxValue) {
		return new NumericRange(minValue, maxValue);
	}

	@Override
	public boolean selectRegion(Point2D start, Point2D end, ChartModel model, int selectedFrame) {
		return false;
	}

	@Override
	public void handleMouseClick(MouseEvent mouseEvent) {
	}
	
	@Override
	public void showContextMenu(MouseEvent mouseEvent) {
		JPopupMenu popupMenu = new ResourcePopupMenu();
		
		ZoomMenu zoomMenu = new ZoomMenu(AppContext.getViewController());
		popupMenu.add(zoomMenu.getZoomInItem());
		popupMenu.add(zoomMenu.getZoomOutItem());
		popupMenu.add(zoomMenu.getZoomFitItem());
		popupMenu.addSeparator();

		ViewCommandMenus viewMenu = new ViewCommandMenus(AppContext.getViewController());
		viewMenu.addViewItems(popupMenu, false);
		popupMenu.addSeparator();
		
		popupMenu.add(this.createExportMenuItem());
		SwingUtils.showPopup(popupMenu, mouseEvent);
	}
	
	protected ResourceMenuItem createExportMenuItem() {
		ResourceMenuItem item = new ResourceMenuItem("Save as PNG File...", (HResource) null);
		item.addActionListener(e -> {
			PngExporter exporter = new PngExporter(ProfileChart.this);
			exporter.export();
		});
		return item;
	}

	@Override
	public BaseView getOwnerView() {
		return null;
	}

	@Override
	public void onItemUpdated(ItemChangeEvent event) {
	}

	@Override
	public void onItemAdded(ItemChangeEvent event) {
		// Added and removed items are forwarded only when a listener exists; otherwise they are
		// dropped.
		if (this.listener != null) {
			this.listener.onAdded(event);
		}
	}

	@Override
	public void onItemRemoved(ItemChangeEvent event) {
		if (this.listener != null) {
			this.listener.onRemoved(event);
		}
	}

	@Override
	public boolean isScrollEnabled() {
		return this.canScroll();
	}

	@Override
	public boolean isScrollable() {
		return true;
	}

	@Override
	public boolean canScroll() {
		return this.canScrollLeft() || this.canScrollRight();
	}

	@Override
	public boolean isHorizontalScrollSupported() {
		return true;
	}

	@Override
	public boolean canScrollLeft() {
		// Possible while the visible minimum is at least one unit above the full minimum.
		return (getXAxis().minimum() - getXMin().doubleValue()) >= 1.0;
	}
	
	@Override
	public boolean canScrollRight() {
		// Scrolling right is possible while the visible maximum is at least one unit below the
		// snapshot maximum; e.g. visible 0..90 against a snapshot max of 100 gives -10, which
		// allows it.
		return (getXAxis().maximum() - getXMax().doubleValue()) <= -1.0;
	}
	
	@Override
	public boolean canScrollUp() {
		return false;
	}
	
	@Override
	public boolean canScrollDown() {
		return false;
	}

	@Override
	public void zoomOut() {
		// Both zoom actions shift the x range by a tenth of its width, limited by the snapshot
		// bounds: zoomIn moves it right and zoomOut moves it left.
		scrollBy(-0.1, true);
	}

	@Override
	public void zoomIn() {
		scrollBy(0.1, true);
	}

	@Override
	public void scrollUp() {
	}
	

	@Override
	public void scrollDown() {
	}

	public void scrollBy(double delta, boolean scrollHorizontalAxis) {
		Axis axis = scrollHorizontalAxis ? getXAxis() : getYAxis();
		Range range = axis.getRange();

		double min = scrollHorizontalAxis ? getXMin().doubleValue() : getYMin().doubleValue();
		double max = scrollHorizontalAxis ? getXMax().doubleValue() : getYMax().doubleValue();

		// Calculate the new range of the axis.
		double offset = delta * range.size();
		// The offset is clamped so the range stays inside the snapshot bounds; e.g. visible
		// 100..200 with delta 0.1 gives offset 10, but a snapshot max of 205 cuts it to 5,
		// yielding 105..205.
		if (range.minimum() + offset < min) {
			offset = min - range.minimum();
		}
		if (range.maximum() + offset > max) {
			offset = max - range.maximum();
		}
		final Range newRange = createXRange(range.minimum() + offset, range.maximum() + offset);
		applyRange(newRange, scrollHorizontalAxis);
		axis.setRange(newRange, false, true);
	}
}
