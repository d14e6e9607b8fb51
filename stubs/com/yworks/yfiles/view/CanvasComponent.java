/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.utils.A;
import com.yworks.yfiles.utils.z;
import com.yworks.yfiles.view.input.InputMode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.AffineTransform;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.ToolTipManager;

/**
 * A zoomable, scrollable canvas. World coordinates map to the drawing surface through the zoom and
 * the view point (the world point at the surface's top left). Scroll bars cover the content
 * rectangle plus the visible area. Mouse events go, as bI, to the mouse listeners and then to the
 * input mode. Subclasses paint in paintContent.
 */
public class CanvasComponent extends JPanel {
    private final Surface surface = new Surface();
    private final JScrollBar horizontal = new JScrollBar(JScrollBar.HORIZONTAL);
    private final JScrollBar vertical = new JScrollBar(JScrollBar.VERTICAL);
    private double zoom = 1;
    private double minimumZoom = 0.01;
    private double maximumZoom = 20;
    private double viewX;
    private double viewY;
    private RectD contentRect = new RectD(0, 0, 0, 0);
    private boolean adjustingScrollBars;
    private InputMode inputMode;
    private double hitTestRadius = 3;
    private final Map<by, VisualDisposer> disposers = new IdentityHashMap<>();
    private final List<A<?>> mouseListeners = new CopyOnWriteArrayList<>();
    private final List<A<?>> viewportListeners = new CopyOnWriteArrayList<>();

    public CanvasComponent() {
        super(new BorderLayout());
        add(surface, BorderLayout.CENTER);
        add(horizontal, BorderLayout.SOUTH);
        add(vertical, BorderLayout.EAST);
        surface.setBackground(Color.WHITE);
        surface.setOpaque(true);
        surface.setFocusable(true);
        horizontal.addAdjustmentListener(e -> onScroll());
        vertical.addAdjustmentListener(e -> onScroll());
        surface.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                updateScrollBars();
            }
        });
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                surface.requestFocusInWindow();
                dispatch(bI.Kind.PRESSED, e, 0);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                dispatch(bI.Kind.RELEASED, e, 0);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                dispatch(bI.Kind.CLICKED, e, 0);
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                dispatch(bI.Kind.DRAGGED, e, 0);
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                dispatch(bI.Kind.MOVED, e, 0);
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                dispatch(bI.Kind.ENTERED, e, 0);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                dispatch(bI.Kind.EXITED, e, 0);
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                if (!dispatch(bI.Kind.WHEEL, e, e.getWheelRotation())) {
                    onWheel(e);
                }
            }
        };
        surface.addMouseListener(mouse);
        surface.addMouseMotionListener(mouse);
        surface.addMouseWheelListener(mouse);
        ToolTipManager.sharedInstance().registerComponent(surface);
    }

    /** The component that paints and gets the mouse events. */
    public JComponent getSurface() {
        return surface;
    }

    // ------------------------------------------------------------------ lookup
    /** This canvas when it is of the type, else null; subclasses add more. */
    public <T> T b(Class<T> type) {
        return type.isInstance(this) ? type.cast(this) : null;
    }

    // ------------------------------------------------------------------ zoom and viewport
    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        zoomTo(getCenter(), zoom);
    }

    public double getMinimumZoom() {
        return minimumZoom;
    }

    public void setMinimumZoom(double minimumZoom) {
        this.minimumZoom = minimumZoom;
    }

    public double getMaximumZoom() {
        return maximumZoom;
    }

    public void setMaximumZoom(double maximumZoom) {
        this.maximumZoom = maximumZoom;
    }

    /** Sets the zoom, keeping the given world point at the center of the view. */
    public void zoomTo(PointD center, double newZoom) {
        zoom = Math.max(minimumZoom, Math.min(maximumZoom, newZoom));
        setCenter(center);
    }

    /** Shows the world rectangle as large as possible (at most at the maximum zoom). */
    public void zoomTo(RectD r) {
        if (r == null || r.isEmpty()) {
            return;
        }
        double w = Math.max(1, surface.getWidth()), h = Math.max(1, surface.getHeight());
        double z = Math.min(w / Math.max(1e-6, r.width), h / Math.max(1e-6, r.height));
        zoomTo(r.getCenter(), z);
    }

    /** Zooms by a factor around a view point (pixels). */
    public void zoomAt(Point viewPoint, double factor) {
        PointD world = toWorldCoordinates(viewPoint);
        double newZoom = Math.max(minimumZoom, Math.min(maximumZoom, zoom * factor));
        zoom = newZoom;
        setViewPoint(new PointD(world.x - viewPoint.x / zoom, world.y - viewPoint.y / zoom));
    }

    public PointD getViewPoint() {
        return new PointD(viewX, viewY);
    }

    public void setViewPoint(PointD p) {
        viewX = p.x;
        viewY = p.y;
        updateScrollBars();
        surface.repaint();
        fireViewportChanged();
    }

    public PointD getCenter() {
        return new PointD(viewX + surface.getWidth() / 2.0 / zoom, viewY + surface.getHeight() / 2.0 / zoom);
    }

    public void setCenter(PointD center) {
        setViewPoint(new PointD(center.x - surface.getWidth() / 2.0 / zoom, center.y - surface.getHeight() / 2.0 / zoom));
    }

    /** The visible world area. */
    public RectD getViewport() {
        return new RectD(viewX, viewY, surface.getWidth() / zoom, surface.getHeight() / zoom);
    }

    public RectD getContentRect() {
        return contentRect;
    }

    public void setContentRect(RectD r) {
        contentRect = r == null || r.isEmpty() ? new RectD(0, 0, 0, 0) : r;
        updateScrollBars();
    }

    /** Recomputes the content rectangle; the plain canvas has none. */
    public void updateContentRect() {
        setContentRect(computeContentRect());
    }

    protected RectD computeContentRect() {
        return contentRect;
    }

    /** Shows the whole content rectangle, at most at zoom 1. */
    public void zoomToContent() {
        updateContentRect();
        RectD r = contentRect.getEnlarged(10);
        if (r.isEmpty() || r.width <= 0 || r.height <= 0) {
            setCenter(r.getCenter());
            return;
        }
        double w = Math.max(1, surface.getWidth()), h = Math.max(1, surface.getHeight());
        double z = Math.min(1, Math.min(w / r.width, h / r.height));
        zoomTo(r.getCenter(), z);
    }

    public PointD toWorldCoordinates(Point p) {
        return new PointD(viewX + p.x / zoom, viewY + p.y / zoom);
    }

    public Point toViewCoordinates(PointD p) {
        return new Point((int) Math.round((p.x - viewX) * zoom), (int) Math.round((p.y - viewY) * zoom));
    }

    public double getHitTestRadius() {
        return hitTestRadius;
    }

    public void setHitTestRadius(double pixels) {
        this.hitTestRadius = pixels;
    }

    public void addViewportChangedListener(A<?> l) {
        viewportListeners.add(l);
    }

    public void removeViewportChangedListener(A<?> l) {
        viewportListeners.remove(l);
    }

    private void fireViewportChanged() {
        z args = new z();
        for (A<?> l : viewportListeners) {
            l.onEvent(this, args);
        }
    }

    private void updateScrollBars() {
        adjustingScrollBars = true;
        try {
            RectD vp = getViewport();
            RectD all = contentRect.add(vp);
            int min = (int) Math.floor(all.x), max = (int) Math.ceil(all.getMaxX());
            horizontal.setValues((int) Math.round(vp.x), Math.max(1, (int) Math.round(vp.width)), min, Math.max(max, min + 1));
            min = (int) Math.floor(all.y);
            max = (int) Math.ceil(all.getMaxY());
            vertical.setValues((int) Math.round(vp.y), Math.max(1, (int) Math.round(vp.height)), min, Math.max(max, min + 1));
            horizontal.setUnitIncrement(Math.max(1, (int) (20 / zoom)));
            vertical.setUnitIncrement(Math.max(1, (int) (20 / zoom)));
            horizontal.setBlockIncrement(Math.max(1, (int) (vp.width * 0.9)));
            vertical.setBlockIncrement(Math.max(1, (int) (vp.height * 0.9)));
            horizontal.setVisible(contentRect.x < vp.x - 0.5 || contentRect.getMaxX() > vp.getMaxX() + 0.5);
            vertical.setVisible(contentRect.y < vp.y - 0.5 || contentRect.getMaxY() > vp.getMaxY() + 0.5);
        } finally {
            adjustingScrollBars = false;
        }
    }

    private void onScroll() {
        if (adjustingScrollBars) {
            return;
        }
        viewX = horizontal.getValue();
        viewY = vertical.getValue();
        surface.repaint();
        fireViewportChanged();
    }

    private void onWheel(MouseWheelEvent e) {
        if ((e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0) {
            zoomAt(e.getPoint(), Math.pow(1.2, -e.getPreciseWheelRotation()));
        } else if ((e.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0) {
            setViewPoint(new PointD(viewX + e.getPreciseWheelRotation() * 40 / zoom, viewY));
        } else {
            setViewPoint(new PointD(viewX, viewY + e.getPreciseWheelRotation() * 40 / zoom));
        }
    }

    // ------------------------------------------------------------------ input
    public InputMode getInputMode() {
        return inputMode;
    }

    public void setInputMode(InputMode mode) {
        if (inputMode != null) {
            inputMode.uninstall(this);
        }
        inputMode = mode;
        if (mode != null) {
            mode.install(this);
        }
    }

    /** Listens to all mouse events (args bI). */
    public void addMouseEventListener(A<?> l) {
        mouseListeners.add(l);
    }

    public void removeMouseEventListener(A<?> l) {
        mouseListeners.remove(l);
    }

    /** The context for input handling at the current zoom. */
    public CanvasContext createInputModeContext() {
        return new CanvasContext(this, zoom, getViewport(), disposers);
    }

    public CanvasContext createRenderContext() {
        return new CanvasContext(this, zoom, getViewport(), disposers);
    }

    /** Sends a mouse event to the listeners and the input mode; true when the input mode used it. */
    private boolean dispatch(bI.Kind kind, MouseEvent e, int wheel) {
        bI args = new bI(kind, toWorldCoordinates(e.getPoint()), e.getPoint(), e.getButton(), e.getModifiersEx(),
                e.getClickCount(), wheel, e);
        for (A<?> l : mouseListeners) {
            l.onEvent(this, args);
        }
        return inputMode != null && inputMode.handle(this, args);
    }

    /** Tooltip text for a world location: asks the input mode. */
    protected String getToolTipText(PointD location) {
        return inputMode == null ? null : inputMode.getToolTipText(this, location);
    }

    // ------------------------------------------------------------------ painting
    /** Paints the content in world coordinates; the graphics is already transformed. */
    protected void paintContent(Graphics2D g, CanvasContext context) {
    }

    /** Paints the given world area into the graphics (already set up for world coordinates). */
    public void paintWorld(Graphics2D g, RectD clip, double atZoom) {
        paintContent(g, new CanvasContext(this, atZoom, clip, disposers));
    }

    private final class Surface extends JComponent {
        @Override
        protected void paintComponent(Graphics graphics) {
            Graphics2D g = (Graphics2D) graphics.create();
            try {
                g.setColor(getBackground());
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
                AffineTransform t = new AffineTransform();
                t.scale(zoom, zoom);
                t.translate(-viewX, -viewY);
                g.transform(t);
                // Each repaint calls paintContent directly, with the graphics already scaled by
                // the zoom and shifted by the view point. The library's CanvasComponent instead
                // renders the visuals held in its tree of canvas objects.
                paintContent(g, createRenderContext());
            } finally {
                g.dispose();
            }
        }

        @Override
        public String getToolTipText(MouseEvent e) {
            return CanvasComponent.this.getToolTipText(toWorldCoordinates(e.getPoint()));
        }
    }
}
