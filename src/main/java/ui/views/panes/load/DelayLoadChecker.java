package ui.views.panes.load;

import java.awt.Component;

import javax.swing.JOptionPane;

import ui.data.Design;
import ui.data.design.NetDelayAnalyzer;
import ui.utils.swing.Dialogs;

/**
 * Checks made before the views load data that only some designs have, such as net delays, which
 * exist only once a design has route data.
 */
public final class DelayLoadChecker {

    private DelayLoadChecker() {
    }

    /**
     * After the netlist of a design view changed (an ECO edit): the delays its views loaded no
     * longer match the netlist, so the views of the window show their data again.
     */
    public static void checkView(ui.views.DesignView view) {
        if (view == null || view.getViewContainer() == null) {
            return;
        }
        for (ui.views.BaseView v : view.getViewContainer().getViews()) {
            v.refresh();
        }
    }

    /**
     * Whether the delay checks apply to a design: there is one and, when route data is required, it
     * has route data (pins then show whether they drive their net).
     */
    public static boolean isEnabled(Design design, boolean needsRouteData) {
        return design != null && (!needsRouteData || design.hasRouteData());
    }

    // ---- what the device painter draws: the objects of a highlight group or of the selection ----

    private static <T> java.util.ArrayList<T> collect(Iterable<? extends ui.data.SelectableObject> objects, Class<T> type) {
        java.util.ArrayList<T> out = new java.util.ArrayList<>();
        if (objects != null) {
            for (Object o : objects) {
                if (type.isInstance(o) && !out.contains(o)) {
                    out.add(type.cast(o));
                }
            }
        }
        return out;
    }

    /** The nets among the objects, in the order of their names as shown. */
    private static java.util.ArrayList<ui.data.ahier.HierNet> nets(Iterable<? extends ui.data.SelectableObject> objects,
            ui.views.painting.context.NameProvider names) {
        java.util.ArrayList<ui.data.ahier.HierNet> nets = collect(objects, ui.data.ahier.HierNet.class);
        if (names != null) {
            nets.sort(java.util.Comparator.comparing(names::getDisplayName));
        }
        return nets;
    }

    /** The leaf cells among the objects that are placed on a site, as physical cells. */
    private static java.util.ArrayList<ui.data.physdb.PhysCell> physCells(Iterable<? extends ui.data.SelectableObject> objects) {
        java.util.ArrayList<ui.data.physdb.PhysCell> out = new java.util.ArrayList<>();
        for (ui.data.ahier.HierInstance inst : collect(objects, ui.data.ahier.HierInstance.class)) {
            ui.data.physdb.PhysCell cell = inst instanceof ui.data.physdb.PhysCell ? (ui.data.physdb.PhysCell) inst
                    : new ui.data.physdb.PhysCell(inst.getHandle());
            if (!cell.getLoc().isEmpty()) {
                out.add(cell);
            }
        }
        return out;
    }

    public static java.util.ArrayList<ui.data.ahier.HierNet> getNets(ui.data.ObjectGroup.Entry group,
            ui.views.painting.context.NameProvider names) {
        return nets(group, names);
    }

    public static java.util.ArrayList<ui.data.physdb.PhysCell> getPhysCells(ui.data.ObjectGroup.Entry group) {
        return physCells(group);
    }

    public static java.util.ArrayList<ui.data.timing.TimingPath> getTimingPaths(ui.data.ObjectGroup.Entry group) {
        return collect(group, ui.data.timing.TimingPath.class);
    }

    public static java.util.ArrayList<ui.views.floorplan.RouteItem> getRouteItems(ui.data.ObjectGroup.Entry group) {
        return collect(group, ui.views.floorplan.RouteItem.class);
    }

    public static java.util.ArrayList<ui.data.ahier.HierNet> getSelectedNets(ui.data.SelectionManager selection,
            ui.views.painting.context.NameProvider names) {
        return nets(selection, names);
    }

    public static java.util.ArrayList<ui.data.physdb.PhysCell> getSelectedPhysCells(ui.data.SelectionManager selection) {
        return physCells(selection);
    }

    public static java.util.ArrayList<ui.data.timing.TimingPath> getSelectedTimingPaths(ui.data.SelectionManager selection) {
        return collect(selection, ui.data.timing.TimingPath.class);
    }

    public static java.util.ArrayList<ui.views.floorplan.RouteItem> getSelectedRouteItems(ui.data.SelectionManager selection) {
        return collect(selection, ui.views.floorplan.RouteItem.class);
    }

    /** The index of a view tile among the device's tiles (-1 for a tile without index). */
    public static int toTileIndex(int viewIndex) {
        return viewIndex < 0 ? -1 : viewIndex;
    }

    /** The device's tile at the row and column of a view tile (the view tile when the device has none there). */
    public static ui.data.device.tile.Tile toDeviceTile(ui.data.device.tile.Tile viewTile,
            ui.data.device.items.DeviceModel device) {
        if (viewTile == null || device == null) {
            return viewTile;
        }
        ui.data.device.tile.Tile t = device.getTile(viewTile.getRowIndex(), viewTile.getColumnIndex());
        return t != null ? t : viewTile;
    }

    /** The BEL of an index in a site, or null. */
    public static ui.data.device.bel.Device getBelDevice(ui.data.device.site.Site site, int index,
            ui.data.xgd.model.XgdModel layout) {
        java.util.List<ui.data.device.bel.Device> bels = layout.getDeviceModel().getBels(site);
        return index >= 0 && index < bels.size() ? bels.get(index) : null;
    }

    /** How highlights are filled in a device view: at the view's highlight opacity. */
    public static java.awt.AlphaComposite getHighlightComposite(ui.views.painting.view.DeviceLayoutView view) {
        return ui.utils.swing.color.ColorScheme.getAlphaComposite(view.highlightOpacity);
    }

    /** Whether the objects of a colour key are shown (its check box in the colour settings). */
    public static boolean isColorEnabled(ui.frmwork.AppSettings.ColorKey key) {
        return ui.frmwork.AppSettings.getInstance().isDisplayed(key);
    }

    public static boolean showNetFlylines() {
        return ui.frmwork.AppSettings.getInstance().getBool("DEVICE_SHOW_NET_FLYLINES", true);
    }

    public static boolean showPortFlylines() {
        return ui.frmwork.AppSettings.getInstance().getBool("DEVICE_SHOW_PORT_FLYLINES", true);
    }

    public static boolean showPartitionPins() {
        return isColorEnabled(ui.frmwork.AppSettings.ColorKey.PARTITION_PIN);
    }

    /**
     * Whether loading the net delays of a design should be skipped: there is no design, or it has no
     * route data yet (the user is told why).
     */
    public static boolean shouldSkip(Component parent, NetDelayAnalyzer analyzer) {
        if (analyzer == null || analyzer.getDesignHandle() == 0) {
            Dialogs.showMessage(parent, "There is no open design to load net delays from.", "Load Net Delays",
                    JOptionPane.INFORMATION_MESSAGE);
            return true;
        }
        if (!new Design(analyzer.getDesignHandle()).hasRouteData()) {
            Dialogs.showMessage(parent, "Net delays are available only for a routed design. Route the design first.",
                    "Load Net Delays", JOptionPane.INFORMATION_MESSAGE);
            return true;
        }
        return false;
    }
}
