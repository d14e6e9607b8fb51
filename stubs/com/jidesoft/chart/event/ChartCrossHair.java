// Stand-in for JIDE Charts' com.jidesoft.chart.event.ChartCrossHair (commercial, not served): lines (and a
// circle) drawn over a chart at a position in user coordinates, optionally following the mouse.
package com.jidesoft.chart.event;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.PointSelection;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;

public class ChartCrossHair {
    private final Chart chart;
    private Chartable position;
    private Color color = Color.GRAY;
    private Stroke stroke = new BasicStroke(1);
    private int circleDiameter = 8;
    private boolean horizontalLineVisible = true;
    private boolean verticalLineVisible = true;
    private boolean snapToPoints = false;
    private boolean updateFromModel = true;

    /** @param followMouse whether the cross hair moves with the mouse over the chart */
    public ChartCrossHair(Chart chart, boolean followMouse) {
        this.chart = chart;
        if (followMouse) {
            chart.addMouseMotionListener(new MouseAdapter() {
                @Override
                public void mouseMoved(MouseEvent e) {
                    moveTo(e);
                }

                @Override
                public void mouseDragged(MouseEvent e) {
                    moveTo(e);
                }
            });
        }
        chart.addCrossHair(this);
    }

    private void moveTo(MouseEvent e) {
        if (snapToPoints) {
            PointSelection sel = chart.nearestPoint(e.getPoint(), null);
            if (sel != null) {
                position = sel.getSelected();
                chart.repaint();
                return;
            }
        }
        Point2D user = chart.calculateUserPoint(e.getPoint());
        position = new ChartPoint(user.getX(), user.getY());
        chart.repaint();
    }

    public Chart getChart() { return chart; }
    public Chartable getPosition() { return position; }
    public void setPosition(Chartable position) { this.position = position; }
    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }
    public void setStroke(Stroke stroke) { this.stroke = stroke; }
    public void setCircleDiameter(int d) { this.circleDiameter = d; }
    public void setHorizontalLineVisible(boolean v) { horizontalLineVisible = v; }
    public void setVerticalLineVisible(boolean v) { verticalLineVisible = v; }
    public void setSnapToPoints(boolean snap) { snapToPoints = snap; }
    public boolean isSnapToPoints() { return snapToPoints; }
    /** Whether the position follows changes of the chart's models (kept for the API; the stand-in repaints). */
    public void setUpdateFromModel(boolean update) { updateFromModel = update; }
    public boolean isUpdateFromModel() { return updateFromModel; }

    /** Redraws the cross hair at its current position. */
    public void update() {
        chart.repaint();
    }

    /** Draws the cross hair; called by the chart after its models. */
    public void paint(Graphics2D g, Chart c, Rectangle plot) {
        if (position == null || position.getX() == null || position.getY() == null) return;
        Point2D p = c.calculatePixelPoint(position);
        int x = (int) Math.round(p.getX()), y = (int) Math.round(p.getY());
        Stroke old = g.getStroke();
        g.setColor(color);
        g.setStroke(stroke);
        if (verticalLineVisible && x >= plot.x && x <= plot.x + plot.width) g.drawLine(x, plot.y, x, plot.y + plot.height);
        if (horizontalLineVisible && y >= plot.y && y <= plot.y + plot.height) g.drawLine(plot.x, y, plot.x + plot.width, y);
        if (circleDiameter > 0) g.drawOval(x - circleDiameter / 2, y - circleDiameter / 2, circleDiameter, circleDiameter);
        g.setStroke(old);
    }
}
