// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a table whose model (a SpanModel) may join
// cells into one: the joined cell is painted once over the whole block, hit-testing and cell bounds answer for
// the block's top-left cell.
package com.jidesoft.grid;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Reads spans from the SpanModel in its model chain and turns them into a map from each view cell
 * to its block in view coordinates. The map is cached until the model or the columns change, span
 * is switched on or off, or the UI is updated. getCellRect joins a block's first and last cell
 * rectangles, and rowAtPoint and columnAtPoint move a hit to the block's top-left cell; the
 * Original methods ignore spans. Blocks are cut at the table's edges, and a cell that one block
 * already claims is never taken by another.
 */
public class CellSpanTable extends CellStyleTable
{
    /** cell key -> span (view rows/columns) of every cell that belongs to a span of more than one cell */
    private Map<Long, CellSpan> _spans;
    private boolean _cellSpanEnabled = true;

    public CellSpanTable()
    {
        super();
    }

    public CellSpanTable(TableModel model)
    {
        super(model);
    }

    public CellSpanTable(TableModel model, TableColumnModel columnModel)
    {
        super(model, columnModel);
    }

    public CellSpanTable(int rows, int columns)
    {
        super(rows, columns);
    }

    public CellSpanTable(Object[][] rowData, Object[] columnNames)
    {
        super(rowData, columnNames);
    }

    @Override
    public void updateUI()
    {
        super.updateUI();
        setUI(new CellSpanTableUI());
        invalidateCellSpanCache();
    }

    /** Row under the point, ignoring spans. */
    public int getOriginalRow(Point point)
    {
        return super.rowAtPoint(point);
    }

    /** Column under the point, ignoring spans. */
    public int getOriginalColumn(Point point)
    {
        return super.columnAtPoint(point);
    }

    public boolean isCellSpanOn()
    {
        if (!_cellSpanEnabled)
            return false;
        SpanModel model = getSpanModel();
        return model != null && model.isCellSpanOn();
    }

    public void setCellSpanOn(boolean on)
    {
        _cellSpanEnabled = on;
        invalidateCellSpanCache();
        repaint();
    }

    protected SpanModel getSpanModel()
    {
        TableModel model = getModel();
        return model == null ? null : (SpanModel) TableModelWrapperUtils.getActualTableModel(model, SpanModel.class);
    }

    public void invalidateCellSpanCache()
    {
        _spans = null;
    }

    private static long key(int row, int column)
    {
        return ((long) row << 32) | (column & 0xffffffffL);
    }

    /** Builds the span map in view coordinates from the model's spans. */
    private Map<Long, CellSpan> spans()
    {
        if (_spans != null)
            return _spans;
        Map<Long, CellSpan> spans = new HashMap<Long, CellSpan>();
        SpanModel model = getSpanModel();
        if (model != null && model.isCellSpanOn())
        {
            TableModel shown = getModel();
            int rows = getRowCount(), columns = getColumnCount();
            for (int row = 0; row < rows; row++)
            {
                int actualRow = TableModelWrapperUtils.getActualRowAt(shown, row, model);
                if (actualRow < 0)
                    continue;
                for (int column = 0; column < columns; column++)
                {
                    if (spans.containsKey(key(row, column)))
                        continue;
                    int modelColumn = TableModelWrapperUtils.getActualColumnAt(shown, convertColumnIndexToModel(column), model);
                    CellSpan span = model.getCellSpanAt(actualRow, modelColumn);
                    if (span == null)
                        continue;
                    int rowSpan = Math.max(1, span.getRowSpan()), columnSpan = Math.max(1, span.getColumnSpan());
                    if (rowSpan == 1 && columnSpan == 1)
                        continue;
                    int top = row + (span.getRow() - actualRow);
                    int left = convertColumnIndexToView(span.getColumn());
                    if (left < 0)
                        left = column;
                    CellSpan view = new CellSpan(Math.max(0, top), left, Math.min(rowSpan, rows - Math.max(0, top)),
                        Math.min(columnSpan, columns - left));
                    for (int r = view.getRow(); r < view.getRow() + view.getRowSpan(); r++)
                        for (int c = view.getColumn(); c < view.getColumn() + view.getColumnSpan(); c++)
                            if (!spans.containsKey(key(r, c)))
                                spans.put(key(r, c), view);
                }
            }
        }
        _spans = spans;
        return spans;
    }

    /** The span (view coordinates) the cell belongs to, or null if the cell stands alone. */
    public CellSpan getCellSpanAt(int row, int column)
    {
        if (!isCellSpanOn())
            return null;
        return spans().get(key(row, column));
    }

    @Override
    public Rectangle getCellRect(int row, int column, boolean includeSpacing)
    {
        CellSpan span = row >= 0 && column >= 0 && row < getRowCount() && column < getColumnCount() ? getCellSpanAt(row, column) : null;
        if (span == null)
            return super.getCellRect(row, column, includeSpacing);
        Rectangle first = super.getCellRect(span.getRow(), span.getColumn(), includeSpacing);
        Rectangle last = super.getCellRect(span.getRow() + span.getRowSpan() - 1, span.getColumn() + span.getColumnSpan() - 1, includeSpacing);
        return first.union(last);
    }

    /** The rectangle of the single cell, ignoring spans. */
    public Rectangle getOriginalCellRect(int row, int column, boolean includeSpacing)
    {
        return super.getCellRect(row, column, includeSpacing);
    }

    @Override
    public int rowAtPoint(Point point)
    {
        int row = super.rowAtPoint(point);
        int column = super.columnAtPoint(point);
        if (row < 0 || column < 0)
            return row;
        CellSpan span = getCellSpanAt(row, column);
        return span == null ? row : span.getRow();
    }

    @Override
    public int columnAtPoint(Point point)
    {
        int row = super.rowAtPoint(point);
        int column = super.columnAtPoint(point);
        if (row < 0 || column < 0)
            return column;
        CellSpan span = getCellSpanAt(row, column);
        return span == null ? column : span.getColumn();
    }

    @Override
    public void tableChanged(TableModelEvent e)
    {
        invalidateCellSpanCache();
        super.tableChanged(e);
    }

    @Override
    public void columnAdded(TableColumnModelEvent e)
    {
        invalidateCellSpanCache();
        super.columnAdded(e);
    }

    @Override
    public void columnRemoved(TableColumnModelEvent e)
    {
        invalidateCellSpanCache();
        super.columnRemoved(e);
    }

    @Override
    public void columnMoved(TableColumnModelEvent e)
    {
        invalidateCellSpanCache();
        super.columnMoved(e);
    }
}
