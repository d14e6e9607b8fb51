// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a model that says which columns may be dragged.
package com.jidesoft.grid;

public interface ColumnDraggableSupport
{
    boolean isColumnDraggable(int columnIndex);
}
