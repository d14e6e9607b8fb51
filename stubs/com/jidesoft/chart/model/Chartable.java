// Stand-in for JIDE Charts' com.jidesoft.chart.model.Chartable (commercial, not served): one point of a chart.
package com.jidesoft.chart.model;

import com.jidesoft.range.Positionable;

public interface Chartable {
    Positionable getX();

    Positionable getY();

    /** The highlight whose style overrides the model's style for this point, or null. */
    Highlight getHighlight();
}
