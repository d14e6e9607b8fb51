// Stand-in for JIDE Charts' com.jidesoft.chart.PointSelection (commercial, not served): the point of a
// model nearest to a pixel position, as found by Chart.nearestPoint.
package com.jidesoft.chart;

import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;

public class PointSelection {
    private final ChartModel model;
    private final Chartable selected;
    private final double distance;

    public PointSelection(ChartModel model, Chartable selected, double distance) {
        this.model = model;
        this.selected = selected;
        this.distance = distance;
    }

    public ChartModel getModel() {
        return model;
    }

    public Chartable getSelected() {
        return selected;
    }

    /** Distance in pixels between the asked position and the point (0 when inside its bar). */
    public double getDistance() {
        return distance;
    }
}
