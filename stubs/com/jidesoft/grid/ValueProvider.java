// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): gives the value a filter looks at.
package com.jidesoft.grid;

public interface ValueProvider
{
    Object getValueAt(int rowIndex, int columnIndex);
}
