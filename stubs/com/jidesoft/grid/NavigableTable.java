// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): keyboard moves skip the cells that a
// NavigableTableModel marks as not navigable.
package com.jidesoft.grid;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;

import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Delegates construction to ContextSensitiveTable and changes only keyboard selection. When a
 * plain key move (no toggle or extend) lands on a cell that the NavigableTableModel marks as not
 * navigable, changeSelection keeps stepping in the move's direction until it finds a navigable
 * cell. A sideways move wraps across rows. If the search leaves the table or runs out of steps,
 * the selection stays unchanged.
 */
public class NavigableTable extends ContextSensitiveTable
{
    public NavigableTable()
    {
        super();
    }

    public NavigableTable(TableModel model)
    {
        super(model);
    }

    public NavigableTable(TableModel model, TableColumnModel columnModel)
    {
        super(model, columnModel);
    }

    public NavigableTable(int rows, int columns)
    {
        super(rows, columns);
    }

    public NavigableTable(Object[][] rowData, Object[] columnNames)
    {
        super(rowData, columnNames);
    }

    /** True if the keyboard may stop at the cell (view row and column). */
    public boolean isNavigableAt(int row, int column)
    {
        NavigableTableModel model = (NavigableTableModel) TableModelWrapperUtils.getActualTableModel(getModel(), NavigableTableModel.class);
        if (model == null || !model.isNavigationOn())
            return true;
        int actualRow = TableModelWrapperUtils.getActualRowAt(getModel(), row, model);
        int actualColumn = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), model);
        return actualRow < 0 || model.isNavigableAt(actualRow, actualColumn);
    }

    @Override
    public void changeSelection(int row, int column, boolean toggle, boolean extend)
    {
        AWTEvent event = EventQueue.getCurrentEvent();
        if (event instanceof KeyEvent && !toggle && !extend && row >= 0 && column >= 0 && !isNavigableAt(row, column))
        {
            int fromRow = getSelectionModel().getLeadSelectionIndex();
            int fromColumn = getColumnModel().getSelectionModel().getLeadSelectionIndex();
            int dRow = Integer.signum(row - fromRow), dColumn = Integer.signum(column - fromColumn);
            if (dRow == 0 && dColumn == 0)
                dColumn = 1;
            int r = row, c = column, rows = getRowCount(), columns = getColumnCount();
            for (int steps = rows * Math.max(columns, 1); steps > 0; steps--)
            {
                c += dColumn;
                if (c >= columns) { c = 0; r += dRow == 0 ? 1 : 0; }
                if (c < 0) { c = columns - 1; r -= dRow == 0 ? 1 : 0; }
                r += dRow;
                if (r < 0 || r >= rows)
                    return;
                if (isNavigableAt(r, c))
                {
                    super.changeSelection(r, c, false, false);
                    return;
                }
            }
            return;
        }
        super.changeSelection(row, column, toggle, extend);
    }
}
