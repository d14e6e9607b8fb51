package ui.views.device.view;

import ui.data.metrics.MetricStore;
import ui.views.BaseView;
import ui.views.ViewCategory;
import ui.views.ViewContext2;
import ui.views.manager.ViewManager;

/**
 * The base of the device view of a design (ViewType2.DEVICE): the floorplan of the part with the
 * design's placement. Dialogs that read the selected sites ask whether it is the active view.
 */
public abstract class DeviceView extends BaseView {

    private static final long serialVersionUID = 1L;

    protected DeviceView(ViewCategory type, ViewContext2 context) {
        super(type, context);
    }

    /** The view is the active view of its window. */
    public boolean isActive() {
        ViewManager vm = getViewManager();
        return vm != null && vm.getActiveView() == this;
    }

    /** The metrics this view draws; each device view shows its own choice of the session's metrics. */
    private final java.util.Set<ui.data.metrics.Metric> shownMetrics = new java.util.LinkedHashSet<>();

    public synchronized boolean isShown(ui.data.metrics.Metric metric) {
        return shownMetrics.contains(metric);
    }

    /** Draws the metrics in this view (they join the session's metrics if new). */
    public void show(java.util.Collection<ui.data.metrics.Metric> metrics) {
        synchronized (this) {
            for (ui.data.metrics.Metric m : metrics) {
                MetricStore.instance().add(m);
                shownMetrics.add(m);
            }
        }
        repaint();
    }

    public void hide(ui.data.metrics.Metric metric) {
        synchronized (this) {
            shownMetrics.remove(metric);
        }
        repaint();
    }

    public void hideAll() {
        synchronized (this) {
            shownMetrics.clear();
        }
        repaint();
    }

    /** How many of the session's metrics this view does not show. */
    public synchronized int getHiddenCount() {
        int n = 0;
        for (ui.data.metrics.Metric m : MetricStore.instance().getMetrics()) {
            if (!shownMetrics.contains(m)) {
                n++;
            }
        }
        return n;
    }

    /** The metrics this view draws, in the order they were shown. */
    public synchronized java.util.List<ui.data.metrics.Metric> getShownMetrics() {
        return new java.util.ArrayList<>(shownMetrics);
    }
}
