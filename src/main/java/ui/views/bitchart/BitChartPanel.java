/*
 * Creates the chart for an analysis panel, choosing among four chart classes by treeMode and
 * autoUpdate, then adds that chart to the view.
 */
package ui.views.bitchart;

import ui.views.calibration.AbstractChartPanel;
import ui.views.calibration.AnalysisPanel;

public class BitChartPanel extends AbstractChartPanel {

    public BitChartPanel(AnalysisPanel base, int index, boolean treeMode, boolean enableTooltip, boolean enableCrosshair) {
        super(base, index, treeMode, enableTooltip, enableCrosshair);
    }

    @Override
    protected void initChart() {
        // In tree mode, autoUpdate selects BitChart over NibbleChart. chart must be assigned
        // before addChartView runs.
        if (treeMode) {
            if (autoUpdate) {
                chart = new BitChart(analysis.getSettings(), analysis, axisIndex, manualCrosshair);
            } else {
                chart = new NibbleChart(analysis.getSettings(), analysis, axisIndex, manualCrosshair);
            }
        } else {
            if (autoUpdate) {
                chart = new CrosshairBitChart(analysis.getSettings(), analysis, axisIndex, manualCrosshair);
            } else {
                chart = new PlainBitChart(analysis.getSettings(), analysis, axisIndex, manualCrosshair);
            }
        }
        addChartView();
    }
}
