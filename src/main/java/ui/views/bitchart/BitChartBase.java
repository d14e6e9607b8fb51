/*
 * Lays out and plots the rows of a bit chart from an analysis panel's triples of left margin,
 * center point and right margin. buildCells turns the panel's values into a list of (Row, Triple)
 * cells spaced 10 apart in y. It calls layoutSegment for data rows and inserts Byte header rows
 * that carry no triple. buildAxes then reads the rowY and cells left by buildCells, builds a
 * matching y axis, sets lineOffset and passes each data cell to plotSegment, which subclasses
 * draw. Tooltips hit-test the mouse against the same row positions.
 */
package ui.views.bitchart;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import ui.frmwork.AppContext;
import ui.data.labtools.LabSettings;
import ui.utils.collections.pairs.Pair2;
import ui.utils.collections.tuples.Triple;
import ui.views.calibration.AnalysisPanel;
import ui.views.calibration.ViewResult;

public abstract class BitChartBase extends ViewResult<LabSettings> {

    public BitChartBase(AppContext appContext, AnalysisPanel base, int index, boolean treeTable) {
        super(appContext, base, index, treeTable);
    }

    /**
     * totalWidth is the panel's column count and centerPosition its integer half, for example 101
     * columns give 50.
     */
    @Override
    protected void computeCellWidth() {   
        totalWidth = analysisBase.getColumnCount(treeTable, isBitMode());
        centerPosition = totalWidth / 2;
    }

    /**
     * rowY advances 10 per row, so a row's y is its place in axis units. offset advances once per
     * added cell, headers included, so the offset given to layoutSegment, later stored as
     * selectedIndex, lines up with the cell counter buildAxes compares it against.
     */
    @Override
    protected void buildCells() {
        computeCellWidth();
        int maxRows = 0;
        minLeftMargin = -1;
        selectedIndex = 0;
        byteLabelWidth = -1;
        rowY = 10;
        int offset = 0;
        // Triples come from the isBitMode() lists and row counts from the opposite-mode lists, so
        // each list1 group needs at least as many entries as the matching list2 group or get
        // throws.
        if (analysisBase.isNibbleMode()) {
            ArrayList list1, list2;
            if (treeTable) {
                list1 = analysisBase.getGroupedValues(resultIndex, isBitMode());
                list2 = analysisBase.getGroupedValues(resultIndex, !isBitMode());
            } else {
                list1 = analysisBase.getEmptyGroups(resultIndex, isBitMode());
                list2 = analysisBase.getEmptyGroups(resultIndex, !isBitMode());
            }
            for (int rowIndex = list2.size() - 1; rowIndex >= 0; rowIndex--) {
                ArrayList bits1List = (ArrayList) list1.get(rowIndex);
                ArrayList bits2List = (ArrayList) list2.get(rowIndex);
                // -1 marks byteLabelWidth unset, so only the first group visited, the last in the
                // list, sets it.
                if (byteLabelWidth < 0) {
                    byteLabelWidth = (bits2List.size() + 2) * 10;
                }
                // Each group takes (n + 2) * 10 of height: n bit rows, one header row and one
                // empty step. For example, 8 bits per group move rowY by 100.
                for (int index = bits2List.size() - 1; index >= 0; index--) {
                    rowY += 10;
                    Row row = new Row("     Bit " + index, rowY);
                    Triple set = (Triple) bits1List.get(index);
                    cells.add(new Pair2(row, set));
                    layoutSegment(offset, ((Integer) set.getFirst()).intValue(), ((Integer) set.getSecond()).intValue(), ((Integer) set.getThird()).intValue());
                    offset++;
                }
                rowY += 10;
                // A null triple marks a header: buildAxes skips it when plotting, and
                // getToolTipText reads its byte number from the row text.
                Row row = new Row(" Byte " + rowIndex, rowY);                
                cells.add(new Pair2(row, null));
                offset++;
                rowY += 10;
            }
        } else {
            if (treeTable) {
                // Flat case: one list of triples, each shown as a Nibble row. The loop variable
                // rowY shadows the field, which is reached as this.rowY, and one extra step of
                // height follows the loop.
                if (analysisBase.isSingleRow() || !analysisBase.hasGroups(isBitMode())) {
                    ArrayList bits1List = analysisBase.getValues(resultIndex, isBitMode());
                    ArrayList bits2List = analysisBase.getValues(resultIndex, isBitMode());
                    if (byteLabelWidth < 0) {
                        byteLabelWidth = (bits2List.size() + 1) * 10;
                    }
                    for (int rowY = bits2List.size() - 1; rowY >= 0; rowY--) {
                        this.rowY += 10;
                        Triple set = (Triple) bits1List.get(rowY);
                        Row row = new Row("     Nibble " + rowY, this.rowY);
                        cells.add(new Pair2(row, set));
                        layoutSegment(offset, ((Integer) set.getFirst()).intValue(), ((Integer) set.getSecond()).intValue(), ((Integer) set.getThird()).intValue());
                        offset++;
                    }
                    this.rowY += 10;
                } else {
                    // Same group layout as the nibble-mode branch, but both lists come from the
                    // same call and the member rows are labelled Nibble.
                    ArrayList list1 = analysisBase.getGroupedValues(resultIndex, isBitMode());
                    ArrayList list2 = analysisBase.getGroupedValues(resultIndex, isBitMode());
                    for (int rowIndex = list2.size() - 1; rowIndex >= 0; rowIndex--) {
                        ArrayList bits1List = (ArrayList) list1.get(rowIndex);
                        ArrayList bits2List = (ArrayList) list2.get(rowIndex);
                        if (byteLabelWidth < 0) {
                            byteLabelWidth = (bits2List.size() + 2) * 10;
                        }
                        for (int index = bits2List.size() - 1; index >= 0; index--) {
                            rowY += 10;
                            Row row = new Row("     Nibble " + index, rowY);
                            Triple set = (Triple) bits1List.get(index);
                            cells.add(new Pair2(row, set));
                            layoutSegment(offset, ((Integer) set.getFirst()).intValue(), ((Integer) set.getSecond()).intValue(), ((Integer) set.getThird()).intValue());
                            offset++;
                        }
                        rowY += 10;
                        Row row = new Row(" Byte " + rowIndex, rowY);                   
                        cells.add(new Pair2(row, null));
                        offset++;
                        rowY += 10;
                    }                    
                }
            } else if (analysisBase.hasGroups(isBitMode())) {
                // rowY restarts at 0, so Byte k lands at y (byteCount - k) * 10. layoutSegment is
                // not called, so the selection keeps its reset value. gres must hold at least
                // getByteCount() triples or get throws.
                maxRows = settings.getByteCount();
                rowY = 0;
                ArrayList gres = analysisBase.getRowValues(resultIndex, 0);
                for (int index = maxRows - 1; index >= 0; index--) {
                    rowY += 10;                   
                    Triple set = (Triple) gres.get(index);
                    Row row = new Row(" Byte " + index, rowY);                   
                    cells.add(new Pair2(row, set));
                    offset++;
                }
            } else {
                // rowY still starts at 10 here, so Nibble k lands at y (nibbleCount - k) * 10 +
                // 10.
                maxRows = settings.getNibbleCount();
                ArrayList gres = analysisBase.getGroupRowValues(resultIndex, 0);
                for (int index = maxRows - 1; index >= 0; index--) {
                    rowY += 10;                    
                    Triple set = (Triple) gres.get(index);
                    Row row = new Row("Nibble " + index, rowY);                   
                    cells.add(new Pair2(row, set));
                    layoutSegment(offset++, ((Integer) set.getFirst()).intValue(), ((Integer) set.getSecond()).intValue(), ((Integer) set.getThird()).intValue());
                }
            }
        }
    }

    /**
     * Order matters: the axis is set first, then lineOffset, then the plot loop, because
     * plotBitRange adds lineOffset. The tick calculators read rowY and lineOffset when they
     * compute ticks, not when they are built.
     */
    @Override
    public void buildAxes() {
        final boolean nibbleMode = analysisBase.isNibbleMode();
        final boolean byteMode = settings.isByteGrouped();
        final int resolution = settings.getByteCount();
        final int maxNibbles = settings.getNibbleCount();
        Axis yAxis;
        // This reads as (treeTable && !isSingleRow()) || nibble mode because && binds tighter.
        // These layouts use the rowY that buildCells reached as the axis top.
        if (treeTable && !analysisBase.isSingleRow() || nibbleMode) {
            yAxis = new Axis(new NumericRange(0.0, rowY));
            yAxis.setTickCalculator(new DefaultNumericTickCalculator() {

                // factor is one group's height in rows, members plus header plus gap, as in
                // buildCells. Example outside nibble mode with 2 nibbles per byte and usesBits
                // false: factor 4 and modulator 2, so values 0 to 4 give Byte 0, Nibble 0, Nibble
                // 1, an empty label and Byte 1.
                private String tickLabel(int oldValue, boolean nibMode, int maxValue) {
                    int factor = (nibbleMode ? settings.getBitsPerByte() : settings.getNibblesPerByte()) + 2;
                    int modulator = settings.usesBits() ? 8 : 2;
                    if (byteMode) {
                        int cx = oldValue % factor;
                        if (cx == 0) {
                            return " Byte " + (oldValue / factor) + "      ";
                        } else if (cx > modulator) {
                            return "";
                        } else {
                            return (settings.usesBits() ? " Bit " : " Nibble ") + (cx - 1);
                        }
                    } else {
                        return (settings.usesBits() ? " Bit " : " Nibble ") + oldValue;
                    }
                }

                // The range is ignored. maxValue ticks are laid 10 apart from rowY - 10 +
                // lineOffset downward, and tickLabel receives 0, 1, 2 and so on, so the top tick
                // gets label 0.
                @Override
                public Tick[] calculateTicks(Range<Double> range) {
                    double distance = 10.0;
                    boolean nibMode = settings.isByteGrouped();
                    int maxValue = 0;
                    int mutator = 0;
                    // For grouped layouts, maxValue covers byteCount groups of (per-byte count +
                    // 2) rows; for example, 2 bytes of 2 nibbles give 8 ticks. Otherwise it is
                    // nibbleCount + 2.
                    if (nibMode || analysisBase.isNibbleMode()) {
                        maxValue = settings.getByteCount() * ((nibbleMode ? settings.getBitsPerByte() : settings.getNibblesPerByte()) + 2);
                    } else {
                        maxValue = mutator = settings.getNibbleCount() + 2;
                    }
                    List result = new ArrayList<>();
                    double rowY = BitChartBase.this.rowY - distance + lineOffset;
                    for (int index = maxValue - 1; index >= 0; index--) {
                        String label = tickLabel(maxValue - (index + 1), nibMode, mutator);
                        result.add(new Tick(rowY, label));
                        rowY -= distance;
                    }
                    return (Tick[]) result.toArray(new Tick[result.size()]);
                }
            });
        } else {
            // This overwrites the rowY left by buildCells with (count + 2) * 10, for example 4
            // bytes give 60; createByteTicks starts its ticks from this value.
            if (byteMode) {
                rowY = (resolution + 2) * 10;
            } else {
                rowY = (maxNibbles + 2) * 10;
            }
            yAxis = new Axis(new NumericRange(0.0, rowY));
            yAxis.setTickCalculator(createByteTicks(!byteMode));
        }
        yAxis.setAxisColor(Color.BLACK);
        setYAxis(yAxis);
        // Assigned after setYAxis and before the plot loop, since the plot methods and tick
        // calculators read it.
        lineOffset = getOffset();
        int rowIndex = 1;
        int index = 0;
        // index counts every cell, headers included, so it matches the offset that layoutSegment
        // stored as selectedIndex; rowIndex stays 1 for every call.
        for (Pair2 cell2 : cells) {
            Row row = (Row) cell2.getFirst();
            Triple set = (Triple) cell2.getSecond();
            if (set != null) {
                plotSegment(set, index, row, rowIndex);
            }
            index++;
        }
    }

    /**
     * Tree and nibble layouts draw at the row's own y through plotBitRange. Flat byte-grouped rows
     * draw at (index + 1) * 10 plus getOffset(), for example index 2 gives 30 plus the offset.
     * Other flat rows use the row's y unchanged.
     */
    @Override
    public void plotSegment(Triple<Integer, Integer, Integer> set, int index, Row row, int rowIndex) {
        if (treeTable || analysisBase.isNibbleMode()) {
            plotBitRange(set.getFirst(), set.getSecond(), set.getThird(), row, selectedIndex == index);
        } else {
            if (settings.isByteGrouped()) {
                plotBitLine((index + 1) * 10.0 + getOffset(), set.getFirst(), set.getSecond(), set.getThird(), selectedIndex == index);
            } else {
                plotBitLine(row.getRowY(), set.getFirst(), set.getSecond(), set.getThird(), selectedIndex == index);
            }
        }
    }

    @Override
    protected int getSegmentCount() {
        return settings.getNibblesPerByte();
    }

    /**
     * Lays out parts ticks 10 apart, starting at rowY - 10 - getOffset() and moving down, labelled
     * Byte 0, Byte 1 and so on from the top. The argument only chooses which count is used.
     */
    @Override
    protected DefaultNumericTickCalculator createByteTicks(final boolean nibbleMode) {
        return new DefaultNumericTickCalculator() {
            @Override
            public Tick[] calculateTicks(Range<Double> range) {
                double distance = 10.0;
                List result = new ArrayList<>();
                double rowY = BitChartBase.this.rowY - distance - getOffset();
                final int parts = nibbleMode ? settings.getNibbleCount() : settings.getByteCount();
                for (int index = parts - 1; index >= 0; index--) {
                    String label = " Byte " + (parts - (index + 1));
                    result.add(new Tick(rowY, label));
                    rowY -= distance;
                }
                return (Tick[]) result.toArray(new Tick[result.size()]);
            }
        };
    }

    /**
     * For tree grouped layouts the count is byteCount * (nibblesPerByte + 1), for example 4 * 3 =
     * 12. Every other case adds 2 to the byte or nibble count.
     */
    @Override
    protected int getCellCount() {
        if (treeTable) {
            if (settings.isByteGrouped()) {
                return settings.getByteCount() * (settings.getNibblesPerByte() + 1);
            } else {
                return settings.getNibbleCount() + 2;
            }
        } else {
            if (settings.isByteGrouped()) {
                return settings.getByteCount() + 2;
            } else {
                return settings.getNibbleCount() + 2;
            }
        }
    }

    /**
     * The point is converted to chart units and tested against a vertical band; x only needs to be
     * non-negative. Flat ungrouped rows match from rowY - 2 * lineOffset up to rowY. Flat grouped
     * rows use byte2, so 8 row values and byte 3 give 50 to 50 + lineOffset. Other layouts match
     * rowY plus or minus lineOffset.
     */
    public boolean hitTest(Row row, int byte2, Point point) {
        int rowY = row.getRowY();
        Point2D point2 = calculateUserPoint(point);
        if (!treeTable && !analysisBase.isNibbleMode()) {
            if (settings != null && !settings.isByteGrouped()) {
                return point2.getX() >= 0.0 && point2.getY() >= rowY - (2 * lineOffset) && point2.getY() <= rowY;
            } else {
                int col1 = (analysisBase.getRowValues(0, 0).size() - byte2) * 10;
                int col2 = col1 + lineOffset;
                return point2.getX() >= 0.0 && point2.getY() >= col1 && point2.getY() <= col2;
            }
        } else {
            return point2.getX() >= 0.0 && point2.getY() >= rowY - lineOffset && point2.getY() <= rowY + lineOffset;
        }
    }

    /**
     * The result is one eighth of the nibble count, or of the byte count for flat byte-grouped
     * charts; for example, 16 nibbles give 2.0.
     */
    @Override
    protected double getUnitWidth() {
        return treeTable ? settings.getNibbleCount() / 8.0 : (settings.isByteGrouped() ? settings.getByteCount() / 8.0 : settings.getNibbleCount() / 8.0);
    }

    /**
     * Walks the cells from last to first. buildCells adds a group's header after its rows, so the
     * header is met first and byte2 already holds its number when that group's rows are tested.
     * Returns null when no row is hit and an empty string when the hit row is a header.
     */
    @Override
    public String getToolTipText(MouseEvent event) {
        Point point = event.getPoint();
        int byte2 = 0;
        int size = cells.size();
        for (int index = size - 1; index >= 0; index--) {
            Pair2 cell2 = cells.get(index);
            Row row = (Row) cell2.getFirst();
            String lowerCase = row.getText().trim();
            if (lowerCase.contains("Byte")) {
                // The trimmed header text starts with "Byte ", which is five characters, so " Byte
                // 3" parses to 3.
                byte2 = Integer.parseInt(lowerCase.substring(5).trim());
                // In tree mode, header rows only set byte2 and are never hit-tested themselves.
                if (treeTable) {
                    continue;
                }
            }
            if (hitTest(row, byte2, point)) {
                row = (Row) cell2.getFirst();
                Triple set = (Triple) cell2.getSecond();
                if (set == null) {
                    return "";
                }
                String toolTip = "<html>Byte " + byte2 + " - ";
                // This holds whenever treeTable is set or settings is not null.
                if (treeTable || !treeTable && settings != null) {
                    toolTip += row.getText().trim();
                }
                toolTip += "<br>&nbsp;&nbsp;&nbsp;";
                toolTip += "Left margin: " + set.getFirst();
                toolTip += "<br>&nbsp;&nbsp;&nbsp;";
                toolTip += "Center point: " + set.getSecond();
                toolTip += "<br>&nbsp;&nbsp;&nbsp;";
                toolTip += "Right margin: " + set.getThird();
                return toolTip;
            }
        }
        return null;
    }
}
