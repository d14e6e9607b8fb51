// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a model that gives the header tooltip of a column.
package com.jidesoft.grid;

public interface ToolTipSupport
{
    String getToolTipText(int columnIndex);
}
