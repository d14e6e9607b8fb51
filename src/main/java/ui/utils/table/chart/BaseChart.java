package ui.utils.table.chart;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.PointSelection;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import ui.frmwork.AppSettings;
import ui.frmwork.ScrollableChart;
import ui.frmwork.events.ChartListener;
import ui.frmwork.events.ItemChangeEvent;
import ui.frmwork.events.SelectionEvent;

/**
 * A chart of the analyzer's views: the JIDE chart with the mouse behaviours a view needs (a click
 * selects the nearest point, a drag pans the visible x range, the right button opens the chart's
 * context menu) and events for its listeners (selection; series added, removed or updated). A subclass
 * that is a {@link ScrollableChart} handles clicks and the context menu itself.
 */
@SuppressWarnings("serial")
public class BaseChart extends Chart implements ChartListener {
	/** Behaviour flags for {@link #setBehaviorEnabled(boolean, int)}. */
	public static final int SELECT = 1;
	public static final int PAN = 2;
	public static final int CONTEXT_MENU = 4;
	/** Selecting, panning and the context menu. */
	protected static final int defaultBehavior = SELECT | PAN | CONTEXT_MENU;
	/** Pixels within which a click picks a point. */
	private static final int PICK_DISTANCE = 8;

	/** The listeners of a chart and the events sent to them. */
	public static class ChartEvents {
		private final List<ChartListener> listeners = new CopyOnWriteArrayList<>();

		public void addListener(ChartListener listener) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}

		public void removeListener(ChartListener listener) {
			listeners.remove(listener);
		}

		public void fireSelection(SelectionEvent event) {
			for (ChartListener l : listeners) {
				l.onSelection(event);
			}
		}

		public void fireItemChange(ItemChangeEvent event) {
			for (ChartListener l : listeners) {
				switch (event.getKind()) {
				case ADDED:
					l.onItemAdded(event);
					break;
				case REMOVED:
					l.onItemRemoved(event);
					break;
				default:
					l.onItemUpdated(event);
					break;
				}
			}
		}
	}

	private final AppSettings settings;
	private final boolean annotated;
	private final ChartEvents chartEvents = new ChartEvents();
	private int behavior = defaultBehavior;
	private Point dragStart;
	private Object selection;

	/**
	 * @param settings the chart settings of the application (or null)
	 * @param title the chart's title
	 * @param model a first model to show, or null
	 * @param annotated whether the models' annotations (value labels) are drawn
	 */
	public BaseChart(AppSettings settings, String title, ChartModel model, boolean annotated) {
		this.settings = settings;
		this.annotated = annotated;
		setTitle(title);
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger()) {
					contextMenu(e);
				} else if (SwingUtilities.isLeftMouseButton(e)) {
					dragStart = e.getPoint();
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					contextMenu(e);
				}
				dragStart = null;
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (dragStart != null && isBehaviorEnabled(PAN)) {
					Point p = e.getPoint();
					pan(new Rectangle(dragStart.x, dragStart.y, dragStart.x - p.x, dragStart.y - p.y));
					dragStart = p;
				}
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)) {
					click(e);
				}
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		if (model != null) {
			addModel(model);
		}
		_init();
	}

	/** Sets the chart up once it is made (defaults of the subclass). */
	protected void _init() {
		setVerticalGridLinesVisible(false);
	}

	public AppSettings getSettings() {
		return settings;
	}

	public boolean isAnnotated() {
		return annotated;
	}

	public ChartEvents getChartEvents() {
		return chartEvents;
	}

	/** Turns the given behaviours (SELECT, PAN, CONTEXT_MENU) on or off. */
	public void setBehaviorEnabled(boolean enabled, int flags) {
		behavior = enabled ? behavior | flags : behavior & ~flags;
	}

	public boolean isBehaviorEnabled(int flag) {
		return (behavior & flag) == flag;
	}

	// ------------------------------------------------------------------------------- models

	@Override
	public void addModel(ChartModel model, ChartStyle style) {
		super.addModel(model, style);
		chartEvents.fireItemChange(new ItemChangeEvent(this, model, ItemChangeEvent.Kind.ADDED));
	}

	@Override
	public void removeModel(ChartModel model) {
		boolean had = containsModel(model);
		super.removeModel(model);
		if (had) {
			chartEvents.fireItemChange(new ItemChangeEvent(this, model, ItemChangeEvent.Kind.REMOVED));
		}
	}

	// ------------------------------------------------------------------------------- mouse

	private void click(MouseEvent e) {
		if (this instanceof ScrollableChart) {
			((ScrollableChart) this).handleMouseClick(e);
		}
		if (!isBehaviorEnabled(SELECT)) {
			return;
		}
		PointSelection nearest = nearestPoint(e.getPoint(), null);
		Object picked = nearest != null && nearest.getDistance() <= PICK_DISTANCE ? nearest.getSelected() : null;
		chartEvents.fireSelection(new SelectionEvent(this, picked));
	}

	private void contextMenu(MouseEvent e) {
		if (isBehaviorEnabled(CONTEXT_MENU) && this instanceof ScrollableChart) {
			((ScrollableChart) this).showContextMenu(e);
		}
	}

	/** The point (or bar) last selected, or null. */
	public Object getSelection() {
		return selection;
	}

	@Override
	public void onSelection(SelectionEvent event) {
		selection = event == null ? null : event.getSelectedObject();
		repaint();
	}

	@Override
	public void onItemAdded(ItemChangeEvent event) {
		repaint();
	}

	@Override
	public void onItemRemoved(ItemChangeEvent event) {
		repaint();
	}

	@Override
	public void onItemUpdated(ItemChangeEvent event) {
		repaint();
	}

	// ------------------------------------------------------------------------------- ranges

	/**
	 * Moves the visible x range by the rectangle's width in pixels (a positive width moves it right, to
	 * later values); the y range stays.
	 */
	public void pan(Rectangle rectangle) {
		Axis x = getXAxis();
		Rectangle plot = getPlotBounds();
		if (x == null || x.getRange() == null || plot.width <= 0 || rectangle.width == 0) {
			return;
		}
		Range<?> previous = x.getRange();
		double delta = rectangle.width * previous.size() / plot.width;
		Range<?> current = new NumericRange(previous.minimum() + delta, previous.maximum() + delta);
		x.setRange(current, false, true);
		onRangeChanged(previous, current);
		repaint();
	}

	/** Called after the visible x range changed (by panning). */
	protected void onRangeChanged(Range<?> previous, Range<?> current) {
		repaint();
	}

	/** Shows the range on the x axis (horizontal) or the y axis. */
	public void applyRange(Range<?> range, boolean horizontal) {
		Axis axis = horizontal ? getXAxis() : getYAxis();
		if (axis != null && range != null) {
			axis.setRange(range);
			repaint();
		}
	}

	/** The user point under a pixel of the chart. */
	public Point2D toUserPoint(Point pixel) {
		return calculateUserPoint(pixel);
	}

	/**
	 * A value axis for the range (from 0, or the range's minimum when negative, to 10% above its
	 * maximum; 0 to 1 for no range or an empty one), with the title.
	 */
	public static Axis createYAxis(NumericRange range, String title) {
		double min = range == null ? 0 : Math.min(0, range.minimum());
		double max = range == null ? 0 : range.maximum();
		if (max <= min) {
			max = min + 1;
		} else {
			max = max + 0.1 * (max - min);
		}
		return new Axis(new NumericRange(min, max), title);
	}
}
