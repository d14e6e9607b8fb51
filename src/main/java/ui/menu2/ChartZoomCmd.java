package ui.menu2;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import com.jidesoft.range.Range;

import ui.frmwork.ScrollableChart;
import ui.frmwork.cmd.CommandHandler;
import ui.utils.table.chart.BaseChart;
import ui.views.BaseView;
import ui.views.container.ViewContainer;

/**
 * The window's zoom and pan commands (View menu, a chart's context menu) on a scrollable chart: the
 * chart the current mouse event is on (a popup's item acts on the chart the popup was opened on),
 * else the chart shown in the active view. Zoom In halves and Zoom Out doubles the visible x range
 * around its centre, Zoom Fit shows the full range, Pan Left/Right move the visible range by a tenth
 * of its width; the visible range stays within the chart's full range. No chart selects an area by
 * command (ScrollableChart.selectRegion), so Zoom Area is offered disabled.
 */
public class ChartZoomCmd extends CommandHandler {
  private final ViewContainer container;
  /** IN, OUT, FIT, AREA, LEFT or RIGHT. */
  private final String mode;

  public ChartZoomCmd(ViewContainer container, String mode) {
    super(container);
    this.container = container;
    this.mode = mode;
  }

  @Override
  public String getHandlerName() {
    return "Chart zoom " + mode;
  }

  @Override
  protected boolean checkEnabled() {
    BaseChart chart = chart();
    Range<?> full = chart == null ? null : fullRange((ScrollableChart) chart);
    if (full == null || "AREA".equals(mode) || chart.getXAxis() == null) {
      return false;
    }
    Range<?> shown = chart.getXAxis().getRange();
    switch (mode) {
    case "LEFT":
      return ((ScrollableChart) chart).isHorizontalScrollSupported() && ((ScrollableChart) chart).canScrollLeft();
    case "RIGHT":
      return ((ScrollableChart) chart).isHorizontalScrollSupported() && ((ScrollableChart) chart).canScrollRight();
    case "IN":
      return shown.size() > 0;
    default:
      return shown.minimum() > full.minimum() || shown.maximum() < full.maximum();
    }
  }

  @Override
  protected void run() {
    BaseChart chart = chart();
    Range<?> full = chart == null ? null : fullRange((ScrollableChart) chart);
    if (full == null || chart.getXAxis() == null) {
      return;
    }
    Range<?> shown = chart.getXAxis().getRange();
    double width = shown.size();
    double centre = (shown.minimum() + shown.maximum()) / 2;
    double low;
    double high;
    switch (mode) {
    case "IN":
      low = centre - width / 4;
      high = centre + width / 4;
      break;
    case "OUT":
      low = centre - width;
      high = centre + width;
      break;
    case "LEFT":
    case "RIGHT":
      double step = ("LEFT".equals(mode) ? -0.1 : 0.1) * width;
      low = shown.minimum() + step;
      high = shown.maximum() + step;
      break;
    default:
      low = full.minimum();
      high = full.maximum();
    }
    // kept within the full range: no wider than it, moved back inside at either end
    if (high - low >= full.size()) {
      low = full.minimum();
      high = full.maximum();
    } else if (low < full.minimum()) {
      high += full.minimum() - low;
      low = full.minimum();
    } else if (high > full.maximum()) {
      low -= high - full.maximum();
      high = full.maximum();
    }
    chart.applyRange(((ScrollableChart) chart).createXRange(low, high), true);
  }

  /** The full x range of a chart, or null while it keeps none (its bounds throw until they are set). */
  static Range<?> fullRange(ScrollableChart chart) {
    Range<?> full = chart.getFullXRange();
    if (full != null) {
      return full;
    }
    try {
      return chart.createXRange(chart.getXMin().doubleValue(), chart.getXMax().doubleValue());
    } catch (NullPointerException e) {
      return null;
    }
  }

  /** The chart the command acts on (see the class comment), or null. */
  BaseChart chart() {
    AWTEvent event = EventQueue.getCurrentEvent();
    if (event != null && event.getSource() instanceof Component) {
      Component c = (Component) event.getSource();
      if (event instanceof MouseEvent && c instanceof Container) {
        Component deepest = SwingUtilities.getDeepestComponentAt(c, ((MouseEvent) event).getX(), ((MouseEvent) event).getY());
        c = deepest != null ? deepest : c;
      }
      // up through the parents, and from a popup to the component it was opened on
      for (; c != null; c = c instanceof JPopupMenu ? ((JPopupMenu) c).getInvoker() : c.getParent()) {
        if (c instanceof BaseChart && c instanceof ScrollableChart) {
          return (BaseChart) c;
        }
      }
    }
    BaseView view = container.getViewManager() == null ? null : container.getViewManager().getActiveView();
    BaseChart shown = find(view, true);
    return shown != null ? shown : find(view, false);
  }

  /** The first scrollable chart in a component (a showing one when showing is set), or null. */
  private static BaseChart find(Component c, boolean showing) {
    if (c instanceof BaseChart && c instanceof ScrollableChart && (!showing || c.isShowing())) {
      return (BaseChart) c;
    }
    if (c instanceof Container) {
      for (Component k : ((Container) c).getComponents()) {
        BaseChart found = find(k, showing);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
