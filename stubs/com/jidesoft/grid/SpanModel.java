// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a model whose cells may span several rows or columns.
package com.jidesoft.grid;

public interface SpanModel
{
    CellSpan getCellSpanAt(int rowIndex, int columnIndex);

    boolean isCellSpanOn();
}
