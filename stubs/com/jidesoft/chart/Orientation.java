// Stand-in for JIDE Charts' com.jidesoft.chart.Orientation (commercial, not served): the direction of bars.
package com.jidesoft.chart;

public enum Orientation {
    horizontal,
    vertical
}
