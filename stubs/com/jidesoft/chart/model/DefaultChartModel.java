// Stand-in for JIDE Charts' com.jidesoft.chart.model.DefaultChartModel (commercial, not served): a list of
// points with a name and optional annotations (labels drawn at user positions).
package com.jidesoft.chart.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.jidesoft.chart.annotation.ChartLabel;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Positionable;

public class DefaultChartModel implements ChartModel {
    private String name;
    private final List<Chartable> points = new ArrayList<>();
    private final List<ChartLabel> annotations = new ArrayList<>();
    private final List<ChartModelListener> listeners = new CopyOnWriteArrayList<>();

    public DefaultChartModel() {
        this("");
    }

    public DefaultChartModel(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getPointCount() {
        return points.size();
    }

    @Override
    public Chartable getPoint(int index) {
        return points.get(index);
    }

    public List<Chartable> getPoints() {
        return Collections.unmodifiableList(points);
    }

    @Override
    public Iterator<Chartable> iterator() {
        return getPoints().iterator();
    }

    public DefaultChartModel addPoint(Chartable point) {
        points.add(point);
        fireModelChanged();
        return this;
    }

    public DefaultChartModel addPoint(double x, double y) {
        return addPoint(new ChartPoint(x, y));
    }

    public DefaultChartModel addPoint(double x, Positionable y) {
        return addPoint(new ChartPoint(x, y));
    }

    public DefaultChartModel addPoint(Positionable x, double y) {
        return addPoint(new ChartPoint(x, y));
    }

    public DefaultChartModel addPoint(Positionable x, Positionable y) {
        return addPoint(new ChartPoint(x, y));
    }

    public boolean removePoint(Chartable point) {
        boolean removed = points.remove(point);
        if (removed) {
            fireModelChanged();
        }
        return removed;
    }

    public void clearPoints() {
        points.clear();
        fireModelChanged();
    }

    public void addAnnotation(ChartLabel annotation) {
        annotations.add(annotation);
        fireModelChanged();
    }

    public List<ChartLabel> getAnnotations() {
        return Collections.unmodifiableList(annotations);
    }

    public int getAnnotationCount() {
        return annotations.size();
    }

    public void clearAnnotations() {
        annotations.clear();
        fireModelChanged();
    }

    /** The range of the x positions of the points; 0..0 without points. */
    public NumericRange getXRange() {
        return range(true);
    }

    /** The range of the y positions of the points; 0..0 without points. */
    public NumericRange getYRange() {
        return range(false);
    }

    private NumericRange range(boolean x) {
        if (points.isEmpty()) {
            return new NumericRange(0, 0);
        }
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (Chartable p : points) {
            Positionable pos = x ? p.getX() : p.getY();
            if (pos == null) {
                continue;
            }
            min = Math.min(min, pos.position());
            max = Math.max(max, pos.position());
        }
        return min > max ? new NumericRange(0, 0) : new NumericRange(min, max);
    }

    @Override
    public void addChartModelListener(ChartModelListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeChartModelListener(ChartModelListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners (the charts showing this model) that it changed. */
    public void fireModelChanged() {
        for (ChartModelListener l : listeners) {
            l.chartModelChanged(this);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
