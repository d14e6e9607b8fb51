package ui.views.bitchart;

import ui.views.calibration.AbstractChartPanel;
import ui.views.calibration.AnalysisPanel;

public class BitChartPanel extends AbstractChartPanel {

    public BitChartPanel(AnalysisPanel base, int index, boolean treeMode, boolean enableTooltip, boolean enableCrosshair) {
        super(base, index, treeMode, enableTooltip, enableCrosshair);
    }

    @Override
    protected void initChart() {
        if (enableTooltip) {
            if (enableCrosshair) {
                // The two flags choose the chart class: tooltip with crosshair gives BitChart,
                // tooltip alone gives NibbleChart, and without tooltip a crosshair or plain
                // variant is used. chart must be set before addChartView().
                chart = new BitChart(base.getSettings(), base, index, treeMode);
            } else {
                chart = new NibbleChart(base.getSettings(), base, index, treeMode);
            }
        } else {
            if (enableCrosshair) {
                chart = new CrosshairBitChart(base.getSettings(), base, index, treeMode);
            } else {
                chart = new PlainBitChart(base.getSettings(), base, index, treeMode);
            }
        }
        addChartView();
    }
}
