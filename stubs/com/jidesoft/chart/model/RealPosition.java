// Stand-in for JIDE Charts' com.jidesoft.chart.model.RealPosition (commercial, not served): a numeric position.
package com.jidesoft.chart.model;

import com.jidesoft.range.Positionable;

public class RealPosition implements Positionable {
    private final double position;

    public RealPosition(double position) {
        this.position = position;
    }

    @Override
    public double position() {
        return position;
    }

    @Override
    public int compareTo(Positionable o) {
        return Double.compare(position, o.position());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RealPosition && ((RealPosition) o).position == position;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(position);
    }

    @Override
    public String toString() {
        return String.valueOf(position);
    }
}
