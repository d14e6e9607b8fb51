// Stand-in for JIDE Charts' com.jidesoft.chart.axis.Axis (commercial, not served): the range shown along one
// side of a chart, its title, its ticks and where it is drawn.
package com.jidesoft.chart.axis;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class Axis {
    public static final String PROPERTY_RANGE = "range";

    private Range range;
    private AutoPositionedLabel label;
    private TickCalculator tickCalculator;
    private Color axisColor = Color.GRAY;
    private AxisPlacement placement = AxisPlacement.LEADING;
    private boolean visible = true;
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    public Axis() {
        this(new NumericRange(0, 1));
    }

    public Axis(Range range) {
        this(range, (AutoPositionedLabel) null);
    }

    public Axis(Range range, String label) {
        this(range, label == null ? null : new AutoPositionedLabel(label));
    }

    public Axis(Range range, AutoPositionedLabel label) {
        this.range = range;
        this.label = label;
    }

    public Range getRange() {
        return range;
    }

    public void setRange(Range range) {
        setRange(range, false, true);
    }

    /**
     * @param animate ignored (the stand-in changes the range at once)
     * @param notify  whether listeners (the chart) hear of the change
     */
    public void setRange(Range range, boolean animate, boolean notify) {
        Range old = this.range;
        this.range = range;
        if (notify) {
            support.firePropertyChange(PROPERTY_RANGE, old, range);
        }
    }

    public double minimum() {
        return range.minimum();
    }

    public double maximum() {
        return range.maximum();
    }

    public AutoPositionedLabel getLabel() {
        return label;
    }

    public void setLabel(AutoPositionedLabel label) {
        this.label = label;
    }

    public void setLabel(String label) {
        this.label = label == null ? null : new AutoPositionedLabel(label);
    }

    public TickCalculator getTickCalculator() {
        return tickCalculator;
    }

    public void setTickCalculator(TickCalculator tickCalculator) {
        this.tickCalculator = tickCalculator;
    }

    /** The ticks of the current range: those of the tick calculator, else round numbers. */
    public Tick[] getTicks() {
        TickCalculator calc = tickCalculator != null ? tickCalculator : new DefaultNumericTickCalculator();
        return calc.calculateTicks(range);
    }

    public Color getAxisColor() {
        return axisColor;
    }

    public void setAxisColor(Color axisColor) {
        this.axisColor = axisColor;
    }

    public AxisPlacement getPlacement() {
        return placement;
    }

    public void setPlacement(AxisPlacement placement) {
        this.placement = placement;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }
}
