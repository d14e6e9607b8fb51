// Stand-in for JIDE Charts' com.jidesoft.chart.axis.SimpleNumericTickCalculator (commercial, not served):
// ticks every `step` from `start`, with minor ticks every `minorStep` when that is a finer positive step.
package com.jidesoft.chart.axis;

import java.util.ArrayList;
import java.util.List;

import com.jidesoft.range.Range;

public class SimpleNumericTickCalculator extends DefaultNumericTickCalculator {
    private final double start;
    private final double step;
    private final double minorStep;

    public SimpleNumericTickCalculator(double start, double step, double minorStep) {
        this.start = start;
        this.step = step;
        this.minorStep = minorStep;
    }

    @Override
    public Tick[] calculateTicks(Range<Double> range) {
        if (step <= 0) {
            return super.calculateTicks(range);
        }
        double min = range.minimum();
        double max = range.maximum();
        List<Tick> ticks = new ArrayList<>();
        double first = start + Math.ceil((min - start) / step) * step;
        // Guard against a tiny step over a huge range: fall back to round steps.
        if ((max - first) / step > 1000) {
            return super.calculateTicks(range);
        }
        boolean minors = minorStep > 0 && minorStep < step && (max - min) / minorStep <= 2000;
        for (double v = first; v <= max + step * 1e-9; v += step) {
            ticks.add(new Tick(v, format(v, step)));
            if (minors) {
                for (double m = v + minorStep; m < v + step - minorStep * 1e-9 && m <= max; m += minorStep) {
                    Tick minor = new Tick(m, "");
                    minor.setMajor(false);
                    ticks.add(minor);
                }
            }
        }
        return ticks.toArray(new Tick[0]);
    }
}
