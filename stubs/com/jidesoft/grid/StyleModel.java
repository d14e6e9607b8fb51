// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a model that gives each cell a style.
package com.jidesoft.grid;

public interface StyleModel
{
    CellStyle getCellStyleAt(int rowIndex, int columnIndex);

    boolean isCellStyleOn();
}
