/*
 * Variant of BitChart that centers every row on the middle column, centerPosition, instead of on
 * each row's own center point. plotSegment drops the triple's center and routes to the skip
 * methods, which this class implements, so drawing goes through them rather than the inherited
 * plot methods. While buildCells lays out rows, layoutSegment tracks the narrowest span and its
 * offset, the largest left distance and the smallest right edge. The x axis labels each major tick
 * with its distance from the center column.
 */
package ui.views.bitchart;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import ui.frmwork.AppContext;
import ui.utils.collections.tuples.Triple;
import ui.views.calibration.AnalysisPanel;

public class NibbleChart extends BitChart {

    public NibbleChart(AppContext appContext, AnalysisPanel base, int index, boolean treeTable) {
        super(appContext, base, index, treeTable);
    }

    @Override
    public boolean hasBitRows() {
        return false;
    }

    /**
     * Distances are measured from centerPosition, and the triple's center is ignored. Example:
     * centerPosition 50, left 10 and right 5 give width1 40, width3 55 and a span of 15.
     */
    @Override
    protected void layoutSegment(int offset, int idx1, int idx2, int idx3) {
        int width1 = Math.abs(centerPosition - idx1);
        int width3 = centerPosition + idx3;
        // A span under 2 is widened by one on each side, with no lower bound on width1.
        if (width3 - width1 < 2) {
            width1--;
            width3++;
        }
        // The narrowest segment becomes the selected one
        if (minLeftMargin <= 0) {
            // Any value at or below 0 counts as unset, including the -1 from buildCells. The first
            // segment also starts maxCenterSpan and minRightMargin, which later segments update.
            minLeftMargin = width3 - width1;
            selectedIndex = offset;
            maxCenterSpan = width1;
            minRightMargin = width3;
        } else {
            // A later segment takes the selection only when it is strictly narrower, so ties keep
            // the earliest offset.
            int margin = width3 - width1;
            if (minLeftMargin > margin) {
                minLeftMargin = margin;
                selectedIndex = offset;
            }
            // A stored 0 counts as unset for both trackers, so the next segment's value replaces
            // it.
            if (maxCenterSpan == 0 || width1 > maxCenterSpan) {
                maxCenterSpan = width1;
            }
            if (minRightMargin == 0 || width3 < minRightMargin) {
                minRightMargin = width3;
            }
        }
    }

    /**
     * Ticks are computed from totalWidth and centerPosition each time the axis asks, so they
     * follow the current layout.
     */
    @Override
    protected void buildXAxis() {
        Axis xAxis = new Axis(new NumericRange(0.0, totalWidth));
        xAxis.setLabel(new AutoPositionedLabel(axisLabel));
        xAxis.setTickCalculator(new DefaultNumericTickCalculator() {
            @Override
            public Tick[] calculateTicks(Range<Double> range) {
                int majorTicks = 5;
                NumberFormat formatter = NumberFormat.getInstance();
                double majorDistance = 100.0;
                // The major spacing grows in steps of 100 until at most 10 majors fit, and each
                // interval gets 5 minors. Example: totalWidth 1500 gives spacing 200 and a minor
                // step of 40.
                while (((int) (totalWidth / majorDistance)) > 10) {
                    majorDistance += 100.0;
                }
                double minorDistance = majorDistance / majorTicks;
                // Starting at centerPosition modulo the spacing puts a major tick exactly on the
                // center column. In the example, centerPosition 750 gives a start of 150.
                double startPos = centerPosition % majorDistance;
                List ticks = new ArrayList();
                // Check for Minor ticks at the beginning of the axis                
                double x = startPos - minorDistance;
                // Fills the gap before the first major with up to five minor ticks; in the example
                // these fall at 110, 70 and 30.
                while (x > 0 && ticks.size() < majorTicks) {
                    ticks.add(new Tick(x));
                    x -= minorDistance;
                }
                // Run for Major and Minor ticks for the length of the axis
                x = startPos;
                while (x < totalWidth) {
                    // Labels show the distance from the center, so both sides count up from 0; in
                    // the example 150 reads 600 and 750 reads 0.
                    ticks.add(new Tick(x, formatter.format(Math.abs(centerPosition - x))));
                    if (x <= totalWidth) {
                        // Minor ticks                    
                        for (int index = 1; index < majorTicks; index++) {
                            double minorX = x + index * minorDistance;
                            // Minor ticks past the end of the axis are dropped.
                            if (minorX > totalWidth) {
                                break;
                            }
                            ticks.add(new Tick(minorX));
                        }
                    }
                    x += majorDistance;
                }
                return (Tick[]) ticks.toArray(new Tick[ticks.size()]);
            }
        });
        xAxis.setPlacement(AxisPlacement.LEADING);
        setXAxis(xAxis);
    }

    /**
     * Passes only the left and right margins and chooses y the same way as the base plotSegment.
     */
    @Override
    public void plotSegment(Triple<Integer, Integer, Integer> set, int index, Row row, int rowIndex) {
        if (treeTable || analysisBase.isNibbleMode()) {
            skipBitRange(set.getFirst(), set.getThird(), row, selectedIndex == index);
        } else {
            if (settings.isByteGrouped()) {
                skipBitLine((index + 1) * 10.0 + getOffset(), set.getFirst(), set.getThird(), selectedIndex == index);
            } else {
                skipBitLine(row.getRowY(), set.getFirst(), set.getThird(), selectedIndex == index);
            }
        }
    }

    /**
     * Returns without drawing when idx1 is -1 or idx3 is 1. Otherwise it draws five pieces around
     * the center column at the row's y plus lineOffset: outer from 0 to width1, inner to center -
     * 2, center piece from center - 2 to center + 2, inner to width3, and outer to totalWidth.
     */
    @Override
    protected void skipBitRange(int idx1, int idx3, Row row, boolean selected) {
        if (idx1 == -1 || idx3 == 1) {
            return;
        }
        int rowY = row.getRowY() + lineOffset;
        DefaultChartModel model1 = new DefaultChartModel();
        DefaultChartModel model2 = new DefaultChartModel();
        DefaultChartModel model3 = new DefaultChartModel();
        DefaultChartModel model4 = new DefaultChartModel();
        DefaultChartModel model5 = new DefaultChartModel();
        int width1 = Math.abs(centerPosition - idx1);
        int width3 = centerPosition + idx3;
        if (width3 - width1 < 2) {
            width1--;
            width3++;
        }
        model1.addPoint(0, rowY).addPoint(width1, rowY);
        model2.addPoint(width1, rowY).addPoint(centerPosition - 2, rowY);
        model3.addPoint(centerPosition - 2, rowY).addPoint(centerPosition + 2, rowY);
        model4.addPoint(centerPosition + 2, rowY).addPoint(width3, rowY);
        model5.addPoint(width3, rowY).addPoint(totalWidth, rowY);
        addModel(model5, outerStyle);
        addModel(model4, innerStyle);
        addModel(model3, centerStyle);
        addModel(model2, innerStyle);
        addModel(model1, outerStyle);
    }

    /**
     * Uses the same pieces and skip conditions as skipBitRange, drawn at the given y with no
     * lineOffset added.
     */
    @Override
    protected void skipBitLine(double rowY, int idx1, int idx3, boolean selected) {
        if (idx1 != -1 && idx3 != 1) {
            DefaultChartModel model1 = new DefaultChartModel();
            DefaultChartModel model2 = new DefaultChartModel();
            DefaultChartModel model3 = new DefaultChartModel();
            DefaultChartModel model4 = new DefaultChartModel();
            DefaultChartModel model5 = new DefaultChartModel();
            int width1 = Math.abs(centerPosition - idx1);
            int width3 = centerPosition + idx3;
            if (width3 - width1 < 2) {
                width1--;
                width3++;
            }
            model1.addPoint(0, rowY).addPoint(width1, rowY);
            model2.addPoint(width1, rowY).addPoint(centerPosition - 2, rowY);
            model3.addPoint(centerPosition - 2, rowY).addPoint(centerPosition + 2, rowY);
            model4.addPoint(centerPosition + 2, rowY).addPoint(width3, rowY);
            model5.addPoint(width3, rowY).addPoint(totalWidth, rowY);
            addModel(model5, outerStyle);
            addModel(model4, innerStyle);
            addModel(model3, centerStyle);
            addModel(model2, innerStyle);
            addModel(model1, outerStyle);
        }
    }
}
