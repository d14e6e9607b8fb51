// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a model that gives how many text lines the
// header of each column shows (-1: unset).
package com.jidesoft.grid;

public interface HeaderLineWrapModel
{
    int getMinimumRows(int columnIndex);

    int getPreferredRows(int columnIndex);

    int getMaximumRows(int columnIndex);
}
