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

    /** The layout of the part this view draws; null until a part is shown. */
    private transient ui.data.xgd.model.XgdModel layout;

    public ui.data.xgd.model.XgdModel getDeviceLayout() {
        return layout;
    }

    public void setDeviceLayout(ui.data.xgd.model.XgdModel layout) {
        this.layout = layout;
        repaint();
    }

    /** The layout units one screen pixel covers at the current zoom. */
    protected double getPixelSize() {
        return 1.0;
    }

    private java.awt.Shape outline(java.awt.Rectangle r, boolean outline) {
        return r == null || !outline ? r : new java.awt.BasicStroke((float) getPixelSize()).createStrokedShape(r);
    }

    /** The tile of an index (the tile's INDEX), or null. */
    public ui.data.device.tile.Tile getTile(int index) {
        return layout == null ? null : layout.getTile(index);
    }

    /** The shape of a tile in view coordinates, or null when it is not laid out. */
    public java.awt.Shape getTileShape(ui.data.device.tile.Tile tile) {
        return layout == null ? null : layout.getTileBounds(tile);
    }

    /** The shape of a site; with outline only its border line. Null when it is not laid out. */
    public java.awt.Shape getSiteShape(ui.data.device.site.Site site, boolean outline) {
        return layout == null ? null : outline(layout.getSiteBounds(site), outline);
    }

    /** The shape of a BEL: with detailed its own box, else its site's; with outline only the border. */
    public java.awt.Shape getDeviceShape(ui.data.device.bel.Device device, boolean outline, boolean detailed) {
        if (layout == null || device == null) {
            return null;
        }
        java.awt.Rectangle r = detailed ? layout.getBelBounds(device) : null;
        return outline(r != null ? r : layout.getSiteBounds(device.getSite()), outline);
    }

    /** The shape around a BEL (its shape grown by a pixel); with outline only the border. */
    public java.awt.Shape getDeviceBorder(ui.data.device.bel.Device device, boolean outline, boolean detailed) {
        java.awt.Shape s = getDeviceShape(device, false, detailed);
        if (s == null) {
            return null;
        }
        java.awt.Rectangle r = s.getBounds();
        int d = Math.max(1, (int) Math.round(getPixelSize()));
        r.grow(d, d);
        return outline(r, outline);
    }

    /** The metrics this view draws, in the order they were shown. */
    public synchronized java.util.List<ui.data.metrics.Metric> getShownMetrics() {
        return new java.util.ArrayList<>(shownMetrics);
    }
}
