/*
 * Keeps a scan's value grid and a zoom window, measured in value steps, that subclasses map onto
 * the panel's plot area. The constructor calls update, which reloads the grid, resets the window
 * to the whole grid and empties both history stacks. A drag wider and taller than 4 pixels is
 * converted from pixels to value steps, clipped to the grid and pushed as the new window.
 * paintComponent draws the subclass plot or a placeholder, then the frame and the drag rectangle
 * on top.
 */
package ui.views.hardware.sioscan.plots;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.swing.JPanel;

import ui.data.Selection;
import ui.data.SelectionHolder;
import ui.data.labtools.scan.CoreProbeSet;
import ui.frmwork.Activatable;
import ui.views.sioscan.ScanPlotsView;

/**
 * The common part of the scan plots: the scan's values, the part of them shown (the zoom, in value
 * steps), dragging a rectangle to zoom into it, and undo/redo of the zoom.
 */
abstract class ScanPlot extends JPanel implements PlotComponent, SelectionHolder, Activatable {

    private static final long serialVersionUID = 1L;
    static final int MARGIN = 40;

    private final String key;
    private CoreProbeSet scan;
    /**
     * Rows may differ in length, so the width of the grid is taken from columns() rather than from
     * the first row.
     */
    double[][] data = new double[0][];
    /** The shown part: x0, y0, width, height in value steps. */
    Rectangle2D.Double window;
    /**
     * Earlier windows sit on undo and undone ones on redo; any new zoom empties redo.
     */
    private final Deque<Rectangle2D.Double> undo = new ArrayDeque<>();
    private final Deque<Rectangle2D.Double> redo = new ArrayDeque<>();
    private java.awt.Point dragStart;
    private Rectangle dragRect;

    ScanPlot(String key, CoreProbeSet scan) {
        this.key = key;
        this.scan = scan;
        setBackground(Color.WHITE);
        MouseAdapter zoom = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                dragStart = e.getPoint();
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (dragStart != null) {
                    dragRect = new Rectangle(Math.min(dragStart.x, e.getX()), Math.min(dragStart.y, e.getY()),
                            Math.abs(e.getX() - dragStart.x), Math.abs(e.getY() - dragStart.y));
                    repaint();
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // A drag of 4 pixels or less in either direction counts as a click and leaves the
                // zoom unchanged, but the drag state is still cleared.
                if (dragRect != null && dragRect.width > 4 && dragRect.height > 4) {
                    zoomTo(dragRect);
                }
                dragStart = null;
                dragRect = null;
                repaint();
            }
        };
        addMouseListener(zoom);
        addMouseMotionListener(zoom);
        update();
    }

    CoreProbeSet getScan() {
        return scan;
    }

    /**
     * Returns the length of the longest row, or 0 for an empty grid.
     */
    int columns() {
        int n = 0;
        for (double[] row : data) {
            n = Math.max(n, row.length);
        }
        return n;
    }

    Rectangle2D.Double fullWindow() {
        // Each side is at least 1, so the window never has zero size and the divisions in zoomTo
        // and paintPlot stay finite.
        return new Rectangle2D.Double(0, 0, Math.max(1, columns()), Math.max(1, data.length));
    }

    /** The plot area of the panel. */
    Rectangle area() {
        return new Rectangle(MARGIN, 10, Math.max(1, getWidth() - MARGIN - 10), Math.max(1, getHeight() - MARGIN - 10));
    }

    private void zoomTo(Rectangle r) {
        Rectangle a = area();
        Rectangle2D.Double w = window;
        // With window x 0 and width 100, and an area at x 40 that is 400 wide, a drag from pixel
        // 140 that is 80 wide gives x0 = 100*100/400 = 25 and a width of 80*100/400 = 20 steps.
        double x0 = w.x + (r.x - a.x) * w.width / a.width;
        double y0 = w.y + (r.y - a.y) * w.height / a.height;
        Rectangle2D.Double next = new Rectangle2D.Double(x0, y0, r.width * w.width / a.width, r.height * w.height / a.height);
        // Clipping to the grid keeps the zoom inside the data; a drag made entirely outside the
        // grid gives an empty result, which the check below drops.
        next = (Rectangle2D.Double) next.createIntersection(fullWindow());
        if (next.width > 0 && next.height > 0) {
            undo.push(window);
            redo.clear();
            window = next;
            repaint();
        }
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void update() {
        // A null scan gives an empty grid, so only the placeholder is painted.
        data = scan == null ? new double[0][] : scan.getData();
        window = fullWindow();
        undo.clear();
        redo.clear();
        repaint();
    }

    @Override
    public void undo() {
        if (!undo.isEmpty()) {
            redo.push(window);
            window = undo.pop();
            repaint();
        }
    }

    @Override
    public void redo() {
        if (!redo.isEmpty()) {
            undo.push(window);
            window = redo.pop();
            repaint();
        }
    }

    @Override
    public boolean canUndo() {
        return !undo.isEmpty();
    }

    @Override
    public boolean canRedo() {
        return !redo.isEmpty();
    }

    @Override
    public void onAttach(ScanPlotsView<?> view) {
        // The scan is reloaded only when the view has a different, non-null scan, so the same scan
        // keeps its zoom and history.
        if (view.getScan() != null && !view.getScan().equals(scan)) {
            scan = view.getScan();
            update();
        }
    }

    @Override
    public void onDetach(ScanPlotsView<?> view) {
        // Drops any half-made drag so that no rectangle outlasts the detach.
        dragStart = null;
        dragRect = null;
    }

    @Override
    public Selection getChildSelection() {
        return new Selection();
    }

    @Override
    public void applyChildSelection(Selection selection) {
        repaint();
    }

    /** The colour of a bit error ratio: red at 1e-1 and above through yellow and green to blue at 1e-12. */
    static Color colorOf(double ber) {
        // Missing or non-positive ratios get a dark blue that lies outside the hue scale.
        if (Double.isNaN(ber) || ber <= 0) {
            return new Color(0, 0, 96);
        }
        // 1e-1 gives t = 0 (hue 0, red), 1e-12 gives t = 1 (hue 0.66, blue), and 1e-6 gives t =
        // 5/11, about 0.45 (hue about 0.30, green); values beyond either end are clamped.
        double t = Math.max(0, Math.min(1, (-Math.log10(ber) - 1) / 11.0));
        return Color.getHSBColor((float) (t * 0.66), 0.9f, 0.95f);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Drawing on a copy keeps settings made in paintPlot from leaking into the Swing graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        Rectangle a = area();
        if (data.length == 0) {
            g2.setColor(Color.GRAY);
            g2.drawString("No scan data", a.x + 10, a.y + 20);
        } else {
            paintPlot(g2, a);
        }
        // The frame and the drag rectangle are drawn after the plot so that they stay visible
        // above it.
        g2.setColor(Color.DARK_GRAY);
        g2.drawRect(a.x, a.y, a.width, a.height);
        if (dragRect != null) {
            g2.setColor(Color.BLACK);
            g2.draw(dragRect);
        }
        g2.dispose();
    }

    /**
     * Called only when the grid has rows; it must map window onto the given area.
     */
    abstract void paintPlot(Graphics2D g, Rectangle area);
}
