// Stand-in for JIDE Charts' com.jidesoft.chart.style.ChartStyle (commercial, not served): how a model's
// points are drawn (points, connecting lines and/or bars) and in which color.
package com.jidesoft.chart.style;

import java.awt.Color;

public class ChartStyle {
    private Color pointColor;
    private Color lineColor;
    private Color barColor;
    private boolean pointsVisible;
    private boolean linesVisible;
    private boolean barsVisible;
    private int lineWidth = 1;
    private int pointSize = 6;
    private int barWidth = 0;
    private com.jidesoft.chart.Orientation barOrientation;

    public ChartStyle() {
        this(Color.BLUE, true, true, false);
    }

    public ChartStyle(Color color) {
        this(color, true, true, false);
    }

    public ChartStyle(Color color, boolean pointsVisible, boolean linesVisible) {
        this(color, pointsVisible, linesVisible, false);
    }

    public ChartStyle(Color color, boolean pointsVisible, boolean linesVisible, boolean barsVisible) {
        setColor(color);
        this.pointsVisible = pointsVisible;
        this.linesVisible = linesVisible;
        this.barsVisible = barsVisible;
    }

    public ChartStyle(ChartStyle other) {
        this.pointColor = other.pointColor;
        this.lineColor = other.lineColor;
        this.barColor = other.barColor;
        this.pointsVisible = other.pointsVisible;
        this.linesVisible = other.linesVisible;
        this.barsVisible = other.barsVisible;
        this.lineWidth = other.lineWidth;
        this.pointSize = other.pointSize;
        this.barWidth = other.barWidth;
        this.barOrientation = other.barOrientation;
    }

    /** Sets the color of points, lines and bars at once. */
    public void setColor(Color color) {
        this.pointColor = color;
        this.lineColor = color;
        this.barColor = color;
    }

    public Color getPointColor() { return pointColor; }
    public void setPointColor(Color c) { pointColor = c; }
    public Color getLineColor() { return lineColor; }
    public void setLineColor(Color c) { lineColor = c; }
    /** The orientation of this style's bars (null: the chart's). */
    public com.jidesoft.chart.Orientation getBarOrientation() { return barOrientation; }
    public void setBarOrientation(com.jidesoft.chart.Orientation orientation) { barOrientation = orientation; }
    public Color getBarColor() { return barColor; }
    public void setBarColor(Color c) { barColor = c; }
    public boolean isPointsVisible() { return pointsVisible; }
    public void setPointsVisible(boolean v) { pointsVisible = v; }
    public boolean isLinesVisible() { return linesVisible; }
    public void setLinesVisible(boolean v) { linesVisible = v; }
    public boolean isBarsVisible() { return barsVisible; }
    public void setBarsVisible(boolean v) { barsVisible = v; }
    public int getLineWidth() { return lineWidth; }
    public void setLineWidth(int w) { lineWidth = Math.max(1, w); }
    public int getPointSize() { return pointSize; }
    public void setPointSize(int s) { pointSize = s; }
    /** Bar thickness in pixels; 0 lets the chart size bars to the space of their category. */
    public int getBarWidth() { return barWidth; }
    public void setBarWidth(int w) { barWidth = w; }
}
