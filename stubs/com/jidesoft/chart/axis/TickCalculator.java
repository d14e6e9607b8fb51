// Stand-in for JIDE Charts' com.jidesoft.chart.axis.TickCalculator (commercial, not served).
package com.jidesoft.chart.axis;

import com.jidesoft.range.Range;

public interface TickCalculator<T> {
    Tick[] calculateTicks(Range<T> range);
}
