// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a model that styles its header cells.
package com.jidesoft.grid;

public interface HeaderStyleModel
{
    CellStyle getHeaderStyleAt(int rowIndex, int columnIndex);

    boolean isHeaderStyleOn();
}
