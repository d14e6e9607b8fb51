package ui.views.bitchart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ui.frmwork.AppContext;
import ui.views.calibration.AnalysisPanel;

/**
 * A per-bit margin chart without tooltips that draws a crosshair (a vertical and a horizontal
 * line) through the mouse position while the mouse is over it.
 */
public class CrosshairBitChart extends PlainBitChart {

    private static final Color CROSSHAIR = new Color(90, 90, 90, 160);

    private Point crosshair;

    public CrosshairBitChart(AppContext appContext, AnalysisPanel base, int index, boolean treeTable) {
        super(appContext, base, index, treeTable);
        MouseAdapter tracker = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                setCrosshair(e.getPoint());
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                setCrosshair(e.getPoint());
            }

            @Override
            public void mouseExited(MouseEvent e) {
                setCrosshair(null);
            }
        };
        addMouseListener(tracker);
        addMouseMotionListener(tracker);
    }

    /** Moves the crosshair to a point of the chart (null hides it). */
    public void setCrosshair(Point p) {
        crosshair = p == null ? null : new Point(p);
        repaint();
    }

    public Point getCrosshair() {
        return crosshair == null ? null : new Point(crosshair);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (crosshair != null) {
            g.setColor(CROSSHAIR);
            g.drawLine(crosshair.x, 0, crosshair.x, getHeight());
            g.drawLine(0, crosshair.y, getWidth(), crosshair.y);
        }
    }
}
