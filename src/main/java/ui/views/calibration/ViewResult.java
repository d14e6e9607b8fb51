package ui.views.calibration;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ToolTipManager;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;

import ui.frmwork.AppContext;
import ui.utils.collections.pairs.Pair2;
import ui.utils.collections.tuples.Triple;
import ui.views.bitchart.Row;

/**
 * A margin chart of one analysis result: one row per bit, nibble or byte, each a horizontal
 * segment (left margin, center, right margin) drawn in outer, inner and center styles. A subclass
 * lays out the cells (buildCells), the axes and how a segment is drawn; this base keeps the cells,
 * the selected (narrowest) segment with its left and right markers, and the zoom of the x axis.
 *
 * @param <T> the settings of the analysed device
 */
public abstract class ViewResult<T> extends Chart {
    /** Zoom factor of one zoomIn/zoomOut step. */
    public static final double ZOOM_STEP = 1.5;

    protected final AppContext appContext;
    protected final AnalysisPanel<T> analysisBase;
    protected final int resultIndex;
    protected final boolean treeTable;
    protected T settings;

    /** The chart rows, each with its (left margin, center, right margin) or null for a header row. */
    protected final List<Pair2<Row, Triple<Integer, Integer, Integer>>> cells = new ArrayList<>();
    protected int totalWidth;
    protected int centerPosition;
    protected int minLeftMargin;
    protected int maxCenterSpan;
    protected int minRightMargin;
    protected int selectedIndex;
    protected int byteLabelWidth;
    protected int rowY;
    protected int lineOffset;
    protected String axisLabel = "Taps";
    protected ChartStyle outerStyle = new ChartStyle(new Color(200, 60, 60), false, true);
    protected ChartStyle innerStyle = new ChartStyle(new Color(60, 160, 60), false, true);
    protected ChartStyle centerStyle = new ChartStyle(Color.BLACK, false, true);
    private double zoom = 1.0;
    private double leftMarker;
    private double rightMarker;

    @SuppressWarnings("unchecked")
    public ViewResult(AppContext appContext, AnalysisPanel base, int index, boolean treeTable) {
        this.appContext = appContext;
        this.analysisBase = base;
        this.resultIndex = index;
        this.treeTable = treeTable;
        this.settings = base == null ? null : (T) base.getData();
        for (ChartStyle s : new ChartStyle[] {outerStyle, innerStyle, centerStyle}) {
            s.setLineWidth(4);
        }
        // Swing asks a component for its tooltip (getToolTipText(MouseEvent)) only once it is registered.
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    // ---- what a chart kind decides --------------------------------------------------------------

    protected abstract void computeCellWidth();

    protected abstract void buildCells();

    public abstract void buildAxes();

    protected abstract void buildXAxis();

    public abstract boolean isBitMode();

    public boolean hasBitRows() {
        return isBitMode();
    }

    protected abstract DefaultNumericTickCalculator createByteTicks(boolean nibbleMode);

    protected abstract int getCellCount();

    protected abstract int getSegmentCount();

    protected abstract double getUnitWidth();

    /** Takes a segment into account for the selection (by default the narrowest is selected). */
    protected void layoutSegment(int offset, int idx1, int idx2, int idx3) {
        int width = idx1 + idx3;
        if (minLeftMargin <= 0 || width < minLeftMargin) {
            minLeftMargin = width;
            selectedIndex = offset;
        }
    }

    public abstract void plotSegment(Triple<Integer, Integer, Integer> set, int index, Row row, int rowIndex);

    protected abstract void plotBitLine(double y, int idx1, int idx2, int idx3, boolean selected);

    protected abstract void plotBitRange(int idx1, int idx2, int idx3, Row row, boolean selected);

    protected abstract void skipBitLine(double rowY, int idx1, int idx2, boolean selected);

    protected abstract void skipBitRange(int idx1, int idx2, Row row, boolean selected);

    /** Half the height of a segment line above its row (in y units). */
    protected int getOffset() {
        return 2;
    }

    // ---- loading -------------------------------------------------------------------------------

    /** Lays out the cells again from the analysis values and draws them. */
    public void loadData() {
        removeModels();
        cells.clear();
        buildCells();
        buildXAxis();
        buildAxes();
        computeMarkers();
        applyZoom();
        repaint();
    }

    public void refresh() {
        loadData();
    }

    /** The markers are the edges of the selected segment: center minus left margin, center plus right margin. */
    private void computeMarkers() {
        leftMarker = 0;
        rightMarker = 0;
        if (selectedIndex < 0 || selectedIndex >= cells.size()) {
            return;
        }
        Triple<Integer, Integer, Integer> t = cells.get(selectedIndex).getSecond();
        if (t == null) {
            return;
        }
        int center = isBitMode() ? t.getSecond() : centerPosition;
        leftMarker = Math.max(0, center - t.getFirst());
        rightMarker = center + t.getThird();
    }

    public double getLeftMarker() {
        return leftMarker;
    }

    public double getRightMarker() {
        return rightMarker;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public List<Pair2<Row, Triple<Integer, Integer, Integer>>> getCells() {
        return cells;
    }

    // ---- zoom ----------------------------------------------------------------------------------

    public void zoomIn() {
        zoom *= ZOOM_STEP;
        applyZoom();
    }

    public void zoomOut() {
        zoom = Math.max(1.0, zoom / ZOOM_STEP);
        applyZoom();
    }

    public void resetZoom() {
        zoom = 1.0;
        applyZoom();
    }

    public double getZoom() {
        return zoom;
    }

    /** Shows 1/zoom of the x range, centered on the selected segment's markers. */
    private void applyZoom() {
        Axis x = getXAxis();
        if (x == null || totalWidth <= 0) {
            return;
        }
        double span = totalWidth / zoom;
        double middle = rightMarker > 0 ? (leftMarker + rightMarker) / 2 : totalWidth / 2.0;
        double from = Math.max(0, Math.min(totalWidth - span, middle - span / 2));
        x.setRange(new NumericRange(from, from + span));
        repaint();
    }
}
