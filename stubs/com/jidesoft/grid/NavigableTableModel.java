// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a model that says which cells the keyboard stops at.
package com.jidesoft.grid;

public interface NavigableTableModel
{
    boolean isNavigableAt(int rowIndex, int columnIndex);

    boolean isNavigationOn();
}
