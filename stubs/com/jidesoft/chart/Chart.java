// Stand-in for JIDE Charts' com.jidesoft.chart.Chart (commercial, not served): a Swing component that draws
// chart models (points, lines and bars in the model's style) against an x and a y axis, with a title, grid
// lines, highlight styles per point, annotations of the models and cross hairs.
package com.jidesoft.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import com.jidesoft.chart.annotation.ChartLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.event.ChartCrossHair;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartModelListener;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.model.Highlight;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.chart.style.LabelStyle;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.Positionable;

/**
 * Holds each model with its style in insertion order, and repaints whenever a model or axis
 * reports a change through the shared listeners. Each paint first recomputes the plot rectangle
 * from the title and the tick-label and axis-label sizes, and keeps it for the coordinate methods.
 * It then draws the axes, the models clipped to that rectangle, the annotations of
 * DefaultChartModel instances, and the cross hairs last. User values map linearly between each
 * axis's minimum and maximum. Bars are grouped side by side, overlapped, or stacked on the earlier
 * bar models' values at the same category.
 */
@SuppressWarnings("serial")
public class Chart extends JPanel {
    private static final Color[] DEFAULT_COLORS = { new Color(31, 119, 180), new Color(255, 127, 14),
            new Color(44, 160, 44), new Color(214, 39, 40), new Color(148, 103, 189), new Color(140, 86, 75) };

    private final Map<ChartModel, ChartStyle> models = new LinkedHashMap<>();
    private final Map<Highlight, ChartStyle> highlightStyles = new HashMap<>();
    private final List<ChartCrossHair> crossHairs = new ArrayList<>();
    private final ChartModelListener modelListener = m -> repaint();
    private final PropertyChangeListener axisListener = e -> repaint();
    private Axis xAxis;
    private Axis yAxis;
    private String title;
    private Paint chartBackground = Color.WHITE;
    private boolean horizontalGridLinesVisible = true;
    private boolean verticalGridLinesVisible = false;
    private int barGap = 10;
    private int barGroupGap = 2;
    private boolean barsGrouped = true;
    private Orientation barOrientation;
    /** Bars of the models at one category drawn end to end (set by subclasses that stack bars). */
    protected boolean stackedBars;
    /** The widest a bar is drawn, in pixels (0: no limit; set by subclasses). */
    protected int maxBarWidth;
    private Rectangle plotBounds = new Rectangle();

    public Chart() {
        this(new Dimension(400, 250));
    }

    public Chart(Dimension preferredSize) {
        setOpaque(true);
        setBackground(Color.WHITE);
        setPreferredSize(preferredSize);
        setXAxis(new Axis());
        setYAxis(new Axis());
    }

    // ---------------------------------------------------------------- models and styles

    public void addModel(ChartModel model) {
        addModel(model, new ChartStyle(DEFAULT_COLORS[models.size() % DEFAULT_COLORS.length]));
    }

    public void addModel(ChartModel model, ChartStyle style) {
        if (!models.containsKey(model)) {
            model.addChartModelListener(modelListener);
        }
        models.put(model, style);
        repaint();
    }

    public void removeModel(ChartModel model) {
        if (models.remove(model) != null) {
            model.removeChartModelListener(modelListener);
            repaint();
        }
    }

    public void removeModels() {
        for (ChartModel m : models.keySet()) {
            m.removeChartModelListener(modelListener);
        }
        models.clear();
        repaint();
    }

    public List<ChartModel> getModels() {
        return Collections.unmodifiableList(new ArrayList<>(models.keySet()));
    }

    public int getModelCount() {
        return models.size();
    }

    public boolean containsModel(ChartModel model) {
        return models.containsKey(model);
    }

    public ChartStyle getStyle(ChartModel model) {
        return models.get(model);
    }

    public void setStyle(ChartModel model, ChartStyle style) {
        if (models.containsKey(model)) {
            models.put(model, style);
            repaint();
        }
    }

    public void setHighlightStyle(Highlight highlight, ChartStyle style) {
        highlightStyles.put(highlight, style);
        repaint();
    }

    public ChartStyle getHighlightStyle(Highlight highlight) {
        return highlightStyles.get(highlight);
    }

    // ---------------------------------------------------------------- axes and decoration

    public Axis getXAxis() {
        return xAxis;
    }

    public void setXAxis(Axis axis) {
        if (xAxis != null) xAxis.removePropertyChangeListener(axisListener);
        xAxis = axis;
        if (axis != null) axis.addPropertyChangeListener(axisListener);
        repaint();
    }

    public Axis getYAxis() {
        return yAxis;
    }

    public void setYAxis(Axis axis) {
        if (yAxis != null) yAxis.removePropertyChangeListener(axisListener);
        yAxis = axis;
        if (axis != null) axis.addPropertyChangeListener(axisListener);
        repaint();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        repaint();
    }

    public Paint getChartBackground() {
        return chartBackground;
    }

    public void setChartBackground(Paint paint) {
        this.chartBackground = paint;
        repaint();
    }

    public boolean isHorizontalGridLinesVisible() {
        return horizontalGridLinesVisible;
    }

    public void setHorizontalGridLinesVisible(boolean visible) {
        horizontalGridLinesVisible = visible;
        repaint();
    }

    public boolean isVerticalGridLinesVisible() {
        return verticalGridLinesVisible;
    }

    public void setVerticalGridLinesVisible(boolean visible) {
        verticalGridLinesVisible = visible;
        repaint();
    }

    /** Pixels between the bars of neighbouring categories. */
    public void setBarGap(int gap) {
        barGap = Math.max(0, gap);
        repaint();
    }

    public int getBarGap() {
        return barGap;
    }

    /** Pixels between the bars of one category when several models are drawn as bars. */
    public void setBarGroupGap(int gap) {
        barGroupGap = Math.max(0, gap);
        repaint();
    }

    public int getBarGroupGap() {
        return barGroupGap;
    }

    /** Whether the bars of several models share a category side by side (true) or overlap (false). */
    public void setBarsGrouped(boolean grouped) {
        barsGrouped = grouped;
        repaint();
    }

    public boolean isBarsGrouped() {
        return barsGrouped;
    }

    public void setBarOrientation(Orientation orientation) {
        barOrientation = orientation;
        repaint();
    }

    /** Horizontal when set so, or when the categories are on the y axis. */
    public Orientation getBarOrientation() {
        if (barOrientation != null) {
            return barOrientation;
        }
        return isCategoryAxis(yAxis) && !isCategoryAxis(xAxis) ? Orientation.horizontal : Orientation.vertical;
    }

    public void addCrossHair(ChartCrossHair crossHair) {
        if (!crossHairs.contains(crossHair)) {
            crossHairs.add(crossHair);
        }
        repaint();
    }

    public void removeCrossHair(ChartCrossHair crossHair) {
        crossHairs.remove(crossHair);
        repaint();
    }

    /** The area inside the axes, as of the last paint. */
    public Rectangle getPlotBounds() {
        if (plotBounds.isEmpty()) {
            plotBounds = computePlotBounds(getFont());
        }
        return new Rectangle(plotBounds);
    }

    // ---------------------------------------------------------------- coordinates

    public Point2D calculatePixelPoint(Point2D user) {
        Rectangle r = getPlotBounds();
        return new Point2D.Double(xToPixel(user.getX(), r), yToPixel(user.getY(), r));
    }

    public Point2D calculatePixelPoint(Chartable point) {
        return calculatePixelPoint(new Point2D.Double(point.getX().position(), point.getY().position()));
    }

    public Point2D calculateUserPoint(Point pixel) {
        Rectangle r = getPlotBounds();
        double xmin = xAxis.minimum(), xmax = xAxis.maximum();
        double ymin = yAxis.minimum(), ymax = yAxis.maximum();
        double x = r.width == 0 ? xmin : xmin + (pixel.x - r.x) * (xmax - xmin) / r.width;
        double y = r.height == 0 ? ymin : ymin + (r.y + r.height - pixel.y) * (ymax - ymin) / r.height;
        return new Point2D.Double(x, y);
    }

    /**
     * The point of the model (or of all models when null) nearest to the pixel; a bar that contains the pixel
     * has distance 0. Null when there are no points.
     */
    public PointSelection nearestPoint(Point pixel, ChartModel model) {
        PointSelection best = null;
        Rectangle r = getPlotBounds();
        for (ChartModel m : models.keySet()) {
            if (model != null && m != model) continue;
            ChartStyle style = models.get(m);
            for (int i = 0; i < m.getPointCount(); i++) {
                Chartable p = m.getPoint(i);
                if (p.getX() == null || p.getY() == null) continue;
                double d;
                Rectangle bar = style != null && style.isBarsVisible() ? barBounds(m, p, r) : null;
                if (bar != null && bar.contains(pixel)) {
                    d = 0;
                } else {
                    Point2D px = new Point2D.Double(xToPixel(p.getX().position(), r), yToPixel(p.getY().position(), r));
                    d = px.distance(pixel);
                    if (bar != null) {
                        d = Math.min(d, distance(bar, pixel));
                    }
                }
                if (best == null || d < best.getDistance()) {
                    best = new PointSelection(m, p, d);
                }
            }
        }
        return best;
    }

    private static double distance(Rectangle r, Point p) {
        double dx = Math.max(Math.max(r.x - p.x, 0), p.x - (r.x + r.width));
        double dy = Math.max(Math.max(r.y - p.y, 0), p.y - (r.y + r.height));
        return Math.hypot(dx, dy);
    }

    private double xToPixel(double x, Rectangle r) {
        double min = xAxis.minimum(), max = xAxis.maximum();
        return max == min ? r.x : r.x + (x - min) * r.width / (max - min);
    }

    private double yToPixel(double y, Rectangle r) {
        double min = yAxis.minimum(), max = yAxis.maximum();
        return max == min ? r.y + r.height : r.y + r.height - (y - min) * r.height / (max - min);
    }

    private static boolean isCategoryAxis(Axis axis) {
        return axis instanceof CategoryAxis || (axis != null && axis.getRange() instanceof CategoryRange);
    }

    // ---------------------------------------------------------------- painting

    private Rectangle computePlotBounds(Font font) {
        FontMetrics fm = getFontMetrics(font == null ? new Font(Font.SANS_SERIF, Font.PLAIN, 12) : font);
        int left = 8, right = 12, top = 8, bottom = 8;
        if (title != null && !title.isEmpty()) top += fm.getHeight() + 4;
        if (yAxis != null && yAxis.isVisible()) {
            int w = 0;
            for (Tick t : safeTicks(yAxis)) {
                w = Math.max(w, fm.stringWidth(tickText(t)));
            }
            int side = w + 8 + (hasLabel(yAxis) ? fm.getHeight() + 4 : 0);
            if (yAxis.getPlacement() == AxisPlacement.TRAILING) right += side; else left += side;
        }
        if (xAxis != null && xAxis.isVisible()) {
            int side = fm.getHeight() + 6 + (hasLabel(xAxis) ? fm.getHeight() + 2 : 0);
            if (xAxis.getPlacement() == AxisPlacement.TRAILING) top += side; else bottom += side;
        }
        Dimension size = getSize();
        if (size.width <= 0 || size.height <= 0) size = getPreferredSize();
        return new Rectangle(left, top, Math.max(1, size.width - left - right), Math.max(1, size.height - top - bottom));
    }

    private static boolean hasLabel(Axis axis) {
        return axis.getLabel() != null && axis.getLabel().getLabel() != null && !axis.getLabel().getLabel().isEmpty();
    }

    private static Tick[] safeTicks(Axis axis) {
        try {
            return axis.getTicks();
        } catch (RuntimeException e) {
            return new Tick[0];
        }
    }

    private static String tickText(Tick t) {
        return t.getLabel() != null ? t.getLabel() : String.valueOf(t.getPosition());
    }

    @Override
    protected void paintComponent(Graphics g0) {
        super.paintComponent(g0);
        Graphics2D g = (Graphics2D) g0.create();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            FontMetrics fm = g.getFontMetrics();
            plotBounds = computePlotBounds(g.getFont());
            Rectangle r = plotBounds;
            if (title != null && !title.isEmpty()) {
                g.setColor(getForeground());
                g.drawString(title, (getWidth() - fm.stringWidth(title)) / 2, 8 + fm.getAscent());
            }
            if (chartBackground != null) {
                g.setPaint(chartBackground);
                g.fill(r);
            }
            paintAxes(g, r, fm);
            Rectangle clip = g.getClipBounds();
            g.clip(new Rectangle(r.x, r.y - 1, r.width + 1, r.height + 2));
            for (Map.Entry<ChartModel, ChartStyle> e : models.entrySet()) {
                paintModel(g, e.getKey(), e.getValue(), r);
            }
            g.setClip(clip);
            for (ChartModel m : models.keySet()) {
                if (m instanceof DefaultChartModel) {
                    for (ChartLabel label : ((DefaultChartModel) m).getAnnotations()) {
                        paintLabel(g, label, r);
                    }
                }
            }
            for (ChartCrossHair hair : crossHairs) {
                hair.paint(g, this, r);
            }
        } finally {
            g.dispose();
        }
    }

    private void paintAxes(Graphics2D g, Rectangle r, FontMetrics fm) {
        Stroke old = g.getStroke();
        if (xAxis != null && xAxis.isVisible()) {
            boolean top = xAxis.getPlacement() == AxisPlacement.TRAILING;
            int y = top ? r.y : r.y + r.height;
            for (Tick t : safeTicks(xAxis)) {
                double p = t.getPosition();
                if (p < xAxis.minimum() || p > xAxis.maximum()) continue;
                int x = (int) Math.round(xToPixel(p, r));
                if (verticalGridLinesVisible && t.isMajor()) {
                    g.setColor(new Color(230, 230, 230));
                    g.drawLine(x, r.y, x, r.y + r.height);
                }
                g.setColor(xAxis.getAxisColor());
                int len = t.isMajor() ? 4 : 2;
                g.drawLine(x, y, x, top ? y - len : y + len);
                if (t.isMajor()) {
                    String s = tickText(t);
                    g.setColor(getForeground());
                    g.drawString(s, x - fm.stringWidth(s) / 2, top ? y - 6 : y + 4 + fm.getAscent());
                }
            }
            g.setColor(xAxis.getAxisColor());
            g.drawLine(r.x, y, r.x + r.width, y);
            if (hasLabel(xAxis)) {
                String s = xAxis.getLabel().getLabel();
                g.setColor(xAxis.getLabel().getColor());
                int ly = top ? y - fm.getHeight() - 8 : y + 6 + fm.getHeight() + fm.getAscent();
                g.drawString(s, r.x + (r.width - fm.stringWidth(s)) / 2, ly);
            }
        }
        if (yAxis != null && yAxis.isVisible()) {
            boolean right = yAxis.getPlacement() == AxisPlacement.TRAILING;
            int x = right ? r.x + r.width : r.x;
            int maxw = 0;
            for (Tick t : safeTicks(yAxis)) {
                double p = t.getPosition();
                if (p < yAxis.minimum() || p > yAxis.maximum()) continue;
                int y = (int) Math.round(yToPixel(p, r));
                if (horizontalGridLinesVisible && t.isMajor()) {
                    g.setColor(new Color(230, 230, 230));
                    g.drawLine(r.x, y, r.x + r.width, y);
                }
                g.setColor(yAxis.getAxisColor());
                int len = t.isMajor() ? 4 : 2;
                g.drawLine(x, y, right ? x + len : x - len, y);
                if (t.isMajor()) {
                    String s = tickText(t);
                    int w = fm.stringWidth(s);
                    maxw = Math.max(maxw, w);
                    g.setColor(getForeground());
                    g.drawString(s, right ? x + 6 : x - 6 - w, y + fm.getAscent() / 2 - 1);
                }
            }
            g.setColor(yAxis.getAxisColor());
            g.drawLine(x, r.y, x, r.y + r.height);
            if (hasLabel(yAxis)) {
                String s = yAxis.getLabel().getLabel();
                AffineTransform at = g.getTransform();
                int lx = right ? x + 8 + maxw + fm.getAscent() : x - 8 - maxw - 4;
                g.translate(lx, r.y + (r.height + fm.stringWidth(s)) / 2);
                g.rotate(-Math.PI / 2);
                g.setColor(yAxis.getLabel().getColor());
                g.drawString(s, 0, 0);
                g.setTransform(at);
            }
        }
        g.setStroke(old);
    }

    private ChartStyle styleOf(Chartable p, ChartStyle base) {
        if (p.getHighlight() != null) {
            ChartStyle h = highlightStyles.get(p.getHighlight());
            if (h != null) return h;
        }
        return base;
    }

    private List<ChartModel> barModels() {
        List<ChartModel> result = new ArrayList<>();
        for (Map.Entry<ChartModel, ChartStyle> e : models.entrySet()) {
            if (e.getValue() != null && e.getValue().isBarsVisible()) result.add(e.getKey());
        }
        return result;
    }

    /** The pixel rectangle of the bar of a point, or null when its model draws no bars. */
    private Rectangle barBounds(ChartModel model, Chartable p, Rectangle r) {
        List<ChartModel> bars = barModels();
        int index = bars.indexOf(model);
        if (index < 0) return null;
        ChartStyle style = models.get(model);
        Orientation orientation = style.getBarOrientation() != null ? style.getBarOrientation() : getBarOrientation();
        boolean horizontal = orientation == Orientation.horizontal;
        Axis catAxis = horizontal ? yAxis : xAxis;
        double span = catAxis.maximum() - catAxis.minimum();
        double unit = span <= 0 ? 0 : (horizontal ? r.height : r.width) / span;
        double band = Math.max(2, (isCategoryAxis(catAxis) ? unit : Math.min(unit, 40)) - barGap);
        int n = barsGrouped && !stackedBars ? bars.size() : 1;
        int slot = barsGrouped && !stackedBars ? index : 0;
        double thick = style.getBarWidth() > 0 ? style.getBarWidth() : Math.max(1, (band - (n - 1) * barGroupGap) / n);
        if (maxBarWidth > 0) thick = Math.min(thick, maxBarWidth);
        // stacked: the bar starts where the bars of the earlier models at the same category end
        double base = 0;
        if (stackedBars) {
            double cat = (horizontal ? p.getY() : p.getX()).position();
            for (int i = 0; i < index; i++) {
                ChartModel m = bars.get(i);
                for (int k = 0; k < m.getPointCount(); k++) {
                    Chartable q = m.getPoint(k);
                    Positionable qc = horizontal ? q.getY() : q.getX();
                    Positionable qv = horizontal ? q.getX() : q.getY();
                    if (qc != null && qv != null && qc.position() == cat) base += qv.position();
                }
            }
        }
        double groupWidth = n * thick + (n - 1) * barGroupGap;
        if (horizontal) {
            double yc = yToPixel(p.getY().position(), r);
            double x0 = xToPixel(Math.max(0, xAxis.minimum()) + base, r);
            double x1 = xToPixel(p.getX().position() + base, r);
            double top = yc - groupWidth / 2 + slot * (thick + barGroupGap);
            return new Rectangle((int) Math.round(Math.min(x0, x1)), (int) Math.round(top),
                    (int) Math.max(1, Math.round(Math.abs(x1 - x0))), (int) Math.max(1, Math.round(thick)));
        }
        double xc = xToPixel(p.getX().position(), r);
        double y0 = yToPixel(Math.max(0, yAxis.minimum()) + base, r);
        double y1 = yToPixel(p.getY().position() + base, r);
        double left = xc - groupWidth / 2 + slot * (thick + barGroupGap);
        return new Rectangle((int) Math.round(left), (int) Math.round(Math.min(y0, y1)),
                (int) Math.max(1, Math.round(thick)), (int) Math.max(1, Math.round(Math.abs(y1 - y0))));
    }

    private void paintModel(Graphics2D g, ChartModel model, ChartStyle style, Rectangle r) {
        if (style == null) return;
        Point2D prev = null;
        for (int i = 0; i < model.getPointCount(); i++) {
            Chartable p = model.getPoint(i);
            Positionable px = p.getX(), py = p.getY();
            if (px == null || py == null) { prev = null; continue; }
            ChartStyle s = styleOf(p, style);
            Point2D cur = new Point2D.Double(xToPixel(px.position(), r), yToPixel(py.position(), r));
            if (style.isBarsVisible()) {
                Rectangle bar = barBounds(model, p, r);
                if (bar != null) {
                    g.setColor(s.getBarColor());
                    g.fill(bar);
                    g.setColor(s.getBarColor().darker());
                    g.draw(bar);
                }
            }
            if (style.isLinesVisible() && prev != null) {
                g.setColor(s.getLineColor());
                g.setStroke(new BasicStroke(s.getLineWidth()));
                g.drawLine((int) Math.round(prev.getX()), (int) Math.round(prev.getY()), (int) Math.round(cur.getX()), (int) Math.round(cur.getY()));
            }
            if (style.isPointsVisible()) {
                int d = s.getPointSize();
                g.setColor(s.getPointColor());
                g.fillOval((int) Math.round(cur.getX()) - d / 2, (int) Math.round(cur.getY()) - d / 2, d, d);
            }
            prev = cur;
        }
        g.setStroke(new BasicStroke(1));
    }

    private void paintLabel(Graphics2D g, ChartLabel label, Rectangle r) {
        if (label.getX() == null || label.getY() == null || label.getLabel() == null) return;
        LabelStyle style = label.getLabelStyle();
        Font old = g.getFont();
        if (style.getFont() != null) g.setFont(style.getFont());
        FontMetrics fm = g.getFontMetrics();
        int x = (int) Math.round(xToPixel(label.getX().position(), r)) + label.getPixelOffset().x;
        int y = (int) Math.round(yToPixel(label.getY().position(), r)) + label.getPixelOffset().y;
        g.setColor(style.getColor() != null ? style.getColor() : getForeground());
        AffineTransform at = g.getTransform();
        g.translate(x, y);
        if (style.getRotation() != 0) g.rotate(Math.toRadians(-style.getRotation()));
        g.drawString(label.getLabel(), -fm.stringWidth(label.getLabel()) / 2, 0);
        g.setTransform(at);
        g.setFont(old);
    }
}
