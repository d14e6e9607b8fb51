// Stand-in for JIDE Charts' com.jidesoft.chart.model.ChartModel (commercial, not served): a named series of points.
package com.jidesoft.chart.model;

public interface ChartModel extends Iterable<Chartable> {
    String getName();

    int getPointCount();

    Chartable getPoint(int index);

    void addChartModelListener(ChartModelListener listener);

    void removeChartModelListener(ChartModelListener listener);
}
