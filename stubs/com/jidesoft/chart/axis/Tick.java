// Stand-in for JIDE Charts' com.jidesoft.chart.axis.Tick (commercial, not served): a mark on an axis.
package com.jidesoft.chart.axis;

public class Tick {
    private final double position;
    private final String label;
    private boolean major = true;

    public Tick(double position) {
        this(position, null);
    }

    public Tick(double position, String label) {
        this.position = position;
        this.label = label;
    }

    public double getPosition() { return position; }
    /** The text shown at the tick; null lets the axis format the position. */
    public String getLabel() { return label; }
    public boolean isMajor() { return major; }
    public void setMajor(boolean major) { this.major = major; }
}
