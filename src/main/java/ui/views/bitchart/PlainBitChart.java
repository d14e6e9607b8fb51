package ui.views.bitchart;

import java.awt.event.MouseEvent;

import ui.frmwork.AppContext;
import ui.views.calibration.AnalysisPanel;

/** A per-bit margin chart without tooltips (the chart panel's tooltip option is off). */
public class PlainBitChart extends BitChart {

    public PlainBitChart(AppContext appContext, AnalysisPanel base, int index, boolean treeTable) {
        super(appContext, base, index, treeTable);
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        return null;
    }
}
