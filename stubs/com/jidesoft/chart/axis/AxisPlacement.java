// Stand-in for JIDE Charts' com.jidesoft.chart.axis.AxisPlacement (commercial, not served): which side of the
// plot an axis is drawn on (LEADING = left/bottom, TRAILING = right/top).
package com.jidesoft.chart.axis;

public enum AxisPlacement {
    LEADING,
    TRAILING
}
