// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): gives a table-wide style per cell (stripes...).
package com.jidesoft.grid;

import javax.swing.JTable;

public interface TableStyleProvider
{
    CellStyle getCellStyleAt(JTable table, int rowIndex, int columnIndex);
}
