// Stand-in for JIDE Charts' com.jidesoft.chart.model.ChartModelListener (commercial, not served).
package com.jidesoft.chart.model;

import java.util.EventListener;

public interface ChartModelListener extends EventListener {
    /** Called after points or annotations of the model changed. */
    void chartModelChanged(ChartModel model);
}
