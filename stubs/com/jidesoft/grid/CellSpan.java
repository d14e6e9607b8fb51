// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a block of cells shown as one cell, from its
// top-left cell (row, column) over rowSpan rows and columnSpan columns.
package com.jidesoft.grid;

/**
 * A block of cells given as a value. contains counts a span below one as one, so a zero-size span
 * still covers its top-left cell; equality compares all four numbers.
 */
public class CellSpan
{
    private int _row;
    private int _column;
    private int _rowSpan;
    private int _columnSpan;

    public CellSpan(int row, int column, int rowSpan, int columnSpan)
    {
        _row = row;
        _column = column;
        _rowSpan = rowSpan;
        _columnSpan = columnSpan;
    }

    public int getRow() { return _row; }
    public void setRow(int row) { _row = row; }
    public int getColumn() { return _column; }
    public void setColumn(int column) { _column = column; }
    public int getRowSpan() { return _rowSpan; }
    public void setRowSpan(int rowSpan) { _rowSpan = rowSpan; }
    public int getColumnSpan() { return _columnSpan; }
    public void setColumnSpan(int columnSpan) { _columnSpan = columnSpan; }

    public boolean contains(int row, int column)
    {
        return row >= _row && row < _row + Math.max(1, _rowSpan) && column >= _column
            && column < _column + Math.max(1, _columnSpan);
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof CellSpan))
            return false;
        CellSpan s = (CellSpan) o;
        return s._row == _row && s._column == _column && s._rowSpan == _rowSpan && s._columnSpan == _columnSpan;
    }

    @Override
    public int hashCode()
    {
        return ((_row * 31 + _column) * 31 + _rowSpan) * 31 + _columnSpan;
    }

    @Override
    public String toString()
    {
        return "CellSpan[" + _row + "," + _column + " " + _rowSpan + "x" + _columnSpan + "]";
    }
}
