// Stand-in for JIDE Charts' com.jidesoft.chart.axis.DefaultNumericTickCalculator (commercial, not served):
// about eight ticks at round numbers (1, 2 or 5 times a power of ten) over a numeric range.
package com.jidesoft.chart.axis;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.jidesoft.range.Range;

public class DefaultNumericTickCalculator implements TickCalculator<Double> {
    private int targetCount = 8;

    public void setTargetTickCount(int count) {
        this.targetCount = Math.max(2, count);
    }

    @Override
    public Tick[] calculateTicks(Range<Double> range) {
        double min = range.minimum();
        double max = range.maximum();
        if (!(max > min) || Double.isInfinite(max - min)) {
            return new Tick[] { new Tick(min, format(min, 1)) };
        }
        double step = niceStep((max - min) / targetCount);
        List<Tick> ticks = new ArrayList<>();
        double first = Math.ceil(min / step) * step;
        for (double v = first; v <= max + step * 1e-9; v += step) {
            double value = Math.abs(v) < step * 1e-9 ? 0 : v;
            ticks.add(new Tick(value, format(value, step)));
        }
        return ticks.toArray(new Tick[0]);
    }

    /** The round step (1, 2 or 5 times a power of ten) nearest above raw. */
    public static double niceStep(double raw) {
        double exp = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / exp;
        double nice = f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10;
        return nice * exp;
    }

    static String format(double value, double step) {
        if (step >= 1 && value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        int decimals = (int) Math.max(0, Math.ceil(-Math.log10(step)));
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) pattern.append('#');
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }
}
