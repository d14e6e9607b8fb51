// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a model that gives column widths (-1: unset).
package com.jidesoft.grid;

public interface ColumnWidthTableModel
{
    int getMinimumWidth(int columnIndex);

    int getPreferredWidth(int columnIndex);

    int getMaximumWidth(int columnIndex);
}
