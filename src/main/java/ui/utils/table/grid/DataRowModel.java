/*
 * Row model that casts its rows to the element type T and ties removal to cleanup: removeRow and
 * cleanup both go through removeItem, which takes the row out of the model and then calls the
 * row's cleanup.
 */
package ui.utils.table.grid;

import com.jidesoft.grid.Row;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.utils.table.grid.rows.AbstractRowModel;

public abstract class DataRowModel<T extends DataRow> extends AbstractRowModel
                                {
    public DataRowModel()
    {
    }

    protected DataRowModel(List dataRows)
    {
        super(dataRows);
    }

    public T getTypedRow(int row)
    {
        return (T) super.getRowAt(row);
    }

    /**
     * Remove and clean up every row.
     *
     * Use a copy since the row list changes while rows are removed.
     *
     */
    public void cleanup()
    {
        List<T> rows = (List<T>) getRowList();

        Iterator<T> iter = new ArrayList<T>(rows).iterator();

        while (iter.hasNext())
        {
            T row = iter.next();
            this.removeItem(row);
        }
    }

    public void removeItem(T row)
    {
        // super.removeRow is the base removal, not the override below, so this does not recurse;
        // the row is cleaned only once it is out of the model.
        super.removeRow(row);
        row.cleanup();
    }

    @Override
    public Row getRowAt(int row)
    {
        return getTypedRow(row);
    }
    @Override
    public void removeRow(Row treeRow)
    {
        removeItem((T) treeRow);
    }
}
