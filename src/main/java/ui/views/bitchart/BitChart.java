/*
 * Draws each bit-chart row as a horizontal line split into five styled pieces around the row's own
 * center point, on an x axis that runs from 0 to totalWidth. BitChartBase builds the rows and
 * sends each data row to plotBitRange or plotBitLine through plotSegment. The skip methods have
 * empty bodies here, so only the plot methods draw. NibbleChart extends this class and draws
 * through the skip methods instead.
 */
package ui.views.bitchart;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.range.NumericRange;

import ui.frmwork.AppContext;
import ui.views.calibration.AnalysisPanel;

public class BitChart extends BitChartBase {

    public BitChart(AppContext appContext, AnalysisPanel base, int index, boolean treeTable) {
        super(appContext, base, index, treeTable);
    }

    /**
     * totalWidth is the column count set by computeCellWidth, so segment ends given as column
     * indexes map directly onto this axis.
     */
    @Override
    protected void buildXAxis() {
        Axis xAxis = new Axis(new NumericRange(0.0, totalWidth));
        xAxis.setLabel(new AutoPositionedLabel(axisLabel));
        xAxis.setPlacement(AxisPlacement.LEADING);
        setXAxis(xAxis);
    }

    @Override
    public boolean isBitMode() {
        return true;
    }

    /**
     * idx1, idx2 and idx3 are the cell triple's left margin, center point and right margin, as the
     * tooltip labels them. Pieces are outer from 0 to width1, inner up to idx2 - 2, a four-unit
     * center piece, inner again to width3, and outer to totalWidth.
     */
    @Override
    protected void plotBitRange(final int idx1, final int idx2, int idx3, Row row, boolean selected) {
        if (idx1 == -1 || idx2 == -1 || idx3 == 1) {
            return;
        }
        // lineOffset is assigned in buildAxes before the plot loop, so its current value is used
        // here.
        int rowY = row.getRowY() + lineOffset;
        DefaultChartModel model1 = new DefaultChartModel();
        DefaultChartModel model2 = new DefaultChartModel();
        DefaultChartModel model3 = new DefaultChartModel();
        DefaultChartModel model4 = new DefaultChartModel();
        DefaultChartModel model5 = new DefaultChartModel();
        // width1 is the distance from the left margin to the center; a margin right of the center
        // clamps it to 0, which leaves the first outer piece empty.
        int width1 = Math.abs(idx2 - idx1);
        if (idx2 < idx1) {
            width1 = 0;
        }
        int width3 = idx2 + idx3;
        // A span under two units is widened by one on each side, keeping width1 at or above 0.
        // Example: idx1 0, idx2 1, idx3 0 gives width1 1 and width3 1, widened to 0 and 2.
        if (width3 - width1 < 2) {
            if (width1 > 0) {
                width1--;
            }
            width3++;
        }
        // Example: idx1 10, idx2 30, idx3 5 gives width1 20 and width3 35, so the pieces run 0 to
        // 20, 20 to 28, 28 to 32, 32 to 35 and 35 to totalWidth.
        model1.addPoint(0, rowY).addPoint(width1, rowY);
        model2.addPoint(width1, rowY).addPoint(idx2 - 2, rowY);
        model3.addPoint(idx2 - 2, rowY).addPoint(idx2 + 2, rowY);
        model4.addPoint(idx2 + 2, rowY).addPoint(width3, rowY);
        model5.addPoint(width3, rowY).addPoint(totalWidth, rowY);
        addModel(model5, outerStyle);
        addModel(model4, innerStyle);
        addModel(model3, centerStyle);
        addModel(model2, innerStyle);
        addModel(model1, outerStyle);
    }

    /**
     * Uses the same split as plotBitRange but draws at the given y with no lineOffset added;
     * plotSegment passes either a computed y or the row's y.
     */
    @Override
    protected void plotBitLine(double y, final int idx1, final int idx2, int idx3, boolean selected) {
        if (idx1 == -1 || idx2 == -1 || idx3 == 1) {
            return;
        }
        DefaultChartModel model1 = new DefaultChartModel();
        DefaultChartModel model2 = new DefaultChartModel();
        DefaultChartModel model3 = new DefaultChartModel();
        DefaultChartModel model4 = new DefaultChartModel();
        DefaultChartModel model5 = new DefaultChartModel();
        int width1 = Math.abs(idx2 - idx1);
        if (idx2 < idx1) {
            width1 = 0;
        }
        int width3 = idx2 + idx3;
        if (width3 - width1 < 2) {
            if (width1 > 0) {
                width1--;
            }
            width3++;
        }
        model1.addPoint(0, y).addPoint(width1, y);
        model2.addPoint(width1, y).addPoint(idx2 - 2, y);
        model3.addPoint(idx2 - 2, y).addPoint(idx2 + 2, y);
        model4.addPoint(idx2 + 2, y).addPoint(width3, y);
        model5.addPoint(width3, y).addPoint(totalWidth, y);
        addModel(model5, outerStyle);
        addModel(model4, innerStyle);
        addModel(model3, centerStyle);
        addModel(model2, innerStyle);
        addModel(model1, outerStyle);
    }

    /**
     * No-ops here, so nothing drawn by this class goes through the skip path; NibbleChart gives
     * both a body.
     */
    @Override
    protected void skipBitRange(int idx1, int idx2, Row row, boolean selected) {
    }

    @Override
    protected void skipBitLine(double rowY, int idx1, int idx2, boolean selected) {
    }

    /**
     * Both counts are 0 for this chart, replacing the settings-based values that BitChartBase
     * returns.
     */
    @Override
    protected int getSegmentCount() {
        return 0;
    }

    @Override
    protected int getCellCount() {
        return 0;
    }
}
