/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.graph.dY;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.utils.A;
import com.yworks.yfiles.utils.I;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.CanvasContext;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.bI;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPopupMenu;

/**
 * Viewing a graph: dragging pans, a click selects the item under the mouse (control toggles) or
 * triggers its click handler (e.g. a collapse button), the popup trigger fills and shows a context
 * menu (listeners get fs), and tooltips are asked from listeners (hB by location, then fF for the
 * item under the mouse).
 */
public class GraphViewerInputMode implements InputMode {
    private GraphItemTypes selectableItems = GraphItemTypes.NODE.or(GraphItemTypes.EDGE);
    private GraphItemTypes clickableItems = GraphItemTypes.ALL;
    private GraphItemTypes focusableItems = GraphItemTypes.NODE;
    private GraphItemTypes toolTipItems = GraphItemTypes.ALL;
    private GraphItemTypes contextMenuItems = GraphItemTypes.ALL;
    private NavigationMode navigationMode = new NavigationMode();
    private GraphComponent canvas;
    private Point pressPoint;
    private PointD pressViewPoint;
    private boolean dragged;
    private dY focusedItem;
    private final List<A<?>> toolTipListeners = new CopyOnWriteArrayList<>();
    private final List<A<?>> itemToolTipListeners = new CopyOnWriteArrayList<>();
    private final List<A<?>> contextMenuListeners = new CopyOnWriteArrayList<>();
    private final List<A<?>> itemClickedListeners = new CopyOnWriteArrayList<>();
    private final List<A<?>> itemDoubleClickedListeners = new CopyOnWriteArrayList<>();
    private final List<A<?>> canvasClickedListeners = new CopyOnWriteArrayList<>();

    public void install(CanvasComponent canvas) {
        this.canvas = canvas instanceof GraphComponent ? (GraphComponent) canvas : null;
        navigationMode.install(this.canvas);
    }

    public void uninstall(CanvasComponent canvas) {
        this.canvas = null;
        navigationMode.install(null);
    }

    public GraphComponent getCanvas() {
        return canvas;
    }

    public NavigationMode getNavigationInputMode() {
        return navigationMode;
    }

    public void setNavigationInputMode(NavigationMode mode) {
        this.navigationMode = mode == null ? new NavigationMode() : mode;
        navigationMode.install(canvas);
    }

    public GraphItemTypes getSelectableItems() {
        return selectableItems;
    }

    public void setSelectableItems(GraphItemTypes types) {
        this.selectableItems = types;
    }

    public GraphItemTypes getClickableItems() {
        return clickableItems;
    }

    public void setClickableItems(GraphItemTypes types) {
        this.clickableItems = types;
    }

    public GraphItemTypes getFocusableItems() {
        return focusableItems;
    }

    public void setFocusableItems(GraphItemTypes types) {
        this.focusableItems = types;
        if (focusedItem != null && !types.matches(focusedItem)) {
            focusedItem = null;
        }
    }

    public GraphItemTypes getToolTipItems() {
        return toolTipItems;
    }

    public void setToolTipItems(GraphItemTypes types) {
        this.toolTipItems = types;
    }

    public GraphItemTypes getContextMenuItems() {
        return contextMenuItems;
    }

    public void setContextMenuItems(GraphItemTypes types) {
        this.contextMenuItems = types;
    }

    public dY getFocusedItem() {
        return focusedItem;
    }

    // ------------------------------------------------------------------ listeners
    /** Tooltip for a location (args hB). */
    public void addQueryToolTipListener(A<?> l) {
        toolTipListeners.add(l);
    }

    /** Tooltip for an item (args fF). */
    public void addQueryItemToolTipListener(A<?> l) {
        itemToolTipListeners.add(l);
    }

    public void removeQueryItemToolTipListener(A<?> l) {
        itemToolTipListeners.remove(l);
    }

    /** Context menu (args fs). */
    public void addPopulateItemContextMenuListener(A<?> l) {
        contextMenuListeners.add(l);
    }

    public void removePopulateItemContextMenuListener(A<?> l) {
        contextMenuListeners.remove(l);
    }

    /** A click on an item (args I&lt;dY&gt;). */
    public void addItemClickedListener(A<?> l) {
        itemClickedListeners.add(l);
    }

    public void addItemDoubleClickedListener(A<?> l) {
        itemDoubleClickedListeners.add(l);
    }

    /** A click on empty canvas (args I&lt;PointD&gt;). */
    public void addCanvasClickedListener(A<?> l) {
        canvasClickedListeners.add(l);
    }

    // ------------------------------------------------------------------ handling
    private dY itemAt(PointD location, GraphItemTypes types) {
        if (canvas == null) {
            return null;
        }
        for (dY item : canvas.getHitItems(location)) {
            if (types.matches(item)) {
                return item;
            }
        }
        return null;
    }

    public boolean handle(CanvasComponent c, bI e) {
        if (canvas == null) {
            return false;
        }
        MouseEvent me = e.getMouseEvent();
        switch (e.getKind()) {
        case PRESSED:
            dragged = false;
            pressPoint = e.getViewLocation();
            pressViewPoint = canvas.getViewPoint();
            if (me != null && me.isPopupTrigger()) {
                showContextMenu(e);
                pressPoint = null;
            }
            return true;
        case DRAGGED:
            if (pressPoint != null && e.isLeftButtonDown()) {
                Point p = e.getViewLocation();
                if (dragged || Math.abs(p.x - pressPoint.x) + Math.abs(p.y - pressPoint.y) > 3) {
                    dragged = true;
                    double zoom = canvas.getZoom();
                    canvas.setViewPoint(new PointD(pressViewPoint.x - (p.x - pressPoint.x) / zoom,
                            pressViewPoint.y - (p.y - pressPoint.y) / zoom));
                }
            }
            return true;
        case RELEASED:
            if (me != null && me.isPopupTrigger()) {
                showContextMenu(e);
            }
            pressPoint = null;
            return true;
        case CLICKED:
            if (!dragged && e.getButton() == MouseEvent.BUTTON1) {
                click(e);
            }
            return true;
        default:
            return false;
        }
    }

    private void click(bI e) {
        PointD location = e.getLocation();
        CanvasContext ctx = canvas.createInputModeContext();
        for (dY item : canvas.getHitItems(location)) {
            if (item instanceof INode && clickableItems.matches(item)) {
                INode node = (INode) item;
                INodeStyle style = node.getStyle();
                cx handler = style == null ? null : style.nw().getContext(node, style).b(cx.class);
                if (handler != null && handler.tD() != null && handler.tD().isHit(ctx, location)) {
                    handler.h(ctx, location);
                    return;
                }
            }
        }
        // Like the library's click hit-test order: the item behind a label gets the click first.
        dY item = canvas.getHitItems(location).stream().filter(clickableItems::matches)
                .min(Comparator.comparing(hit -> hit instanceof dP)).orElse(null);
        if (item == null) {
            canvas.getSelection().clear();
            I<PointD> args = new I<>(location);
            for (A<?> l : canvasClickedListeners) {
                l.onEvent(this, args);
            }
            return;
        }
        if (selectableItems.matches(item)) {
            if (e.isControlDown()) {
                canvas.getSelection().setSelected(item, !canvas.getSelection().isSelected(item));
            } else {
                canvas.getSelection().clear();
                canvas.getSelection().setSelected(item, true);
            }
        }
        if (focusableItems.matches(item)) {
            focusedItem = item;
        }
        I<dY> args = new I<>(item);
        for (A<?> l : e.getClickCount() >= 2 ? itemDoubleClickedListeners : itemClickedListeners) {
            l.onEvent(this, args);
        }
    }

    private void showContextMenu(bI e) {
        PointD location = e.getLocation();
        dY item = itemAt(location, contextMenuItems);
        if (item != null && selectableItems.matches(item) && !canvas.getSelection().isSelected(item)) {
            canvas.getSelection().clear();
            canvas.getSelection().setSelected(item, true);
        }
        JPopupMenu menu = new JPopupMenu();
        fs args = new fs(menu, location, item);
        for (A<?> l : contextMenuListeners) {
            l.onEvent(this, args);
        }
        if (menu.getComponentCount() > 0) {
            Point p = e.getViewLocation();
            menu.show(canvas.getSurface(), p.x, p.y);
        }
    }

    public String getToolTipText(CanvasComponent c, PointD location) {
        if (canvas == null) {
            return null;
        }
        hB query = new hB(location);
        for (A<?> l : toolTipListeners) {
            l.onEvent(this, query);
            if (query.xp()) {
                break;
            }
        }
        if (query.getToolTip() != null && !query.getToolTip().isEmpty()) {
            return query.getToolTip();
        }
        dY item = itemAt(location, toolTipItems);
        if (item == null) {
            return null;
        }
        fF itemQuery = new fF(item, location);
        for (A<?> l : itemToolTipListeners) {
            l.onEvent(this, itemQuery);
            if (itemQuery.xp()) {
                break;
            }
        }
        String text = itemQuery.getToolTip();
        return text == null || text.isEmpty() ? null : text;
    }
}
