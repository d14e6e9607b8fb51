// Stand-in for JIDE Charts' com.jidesoft.chart.model.ChartPoint (commercial, not served).
package com.jidesoft.chart.model;

import com.jidesoft.range.Positionable;

public class ChartPoint implements Chartable {
    private Positionable x;
    private Positionable y;
    private Highlight highlight;

    public ChartPoint() {
        this(0, 0);
    }

    public ChartPoint(double x, double y) {
        this(new RealPosition(x), new RealPosition(y));
    }

    public ChartPoint(double x, Positionable y) {
        this(new RealPosition(x), y);
    }

    public ChartPoint(Positionable x, double y) {
        this(x, new RealPosition(y));
    }

    public ChartPoint(Positionable x, Positionable y) {
        this(x, y, null);
    }

    public ChartPoint(Positionable x, Positionable y, Highlight highlight) {
        this.x = x;
        this.y = y;
        this.highlight = highlight;
    }

    @Override
    public Positionable getX() {
        return x;
    }

    @Override
    public Positionable getY() {
        return y;
    }

    public void setX(Positionable x) {
        this.x = x;
    }

    public void setY(Positionable y) {
        this.y = y;
    }

    @Override
    public Highlight getHighlight() {
        return highlight;
    }

    public void setHighlight(Highlight highlight) {
        this.highlight = highlight;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
