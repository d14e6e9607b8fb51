/*
 * Abstract table row for a DataRowModel that orders itself by natural comparison of its short
 * display text and reads cells through the subclass's getCellValue, with getValueAt turning a null
 * cell into an empty string for String columns while a model is attached.
 */
package ui.utils.table.grid;

import com.jidesoft.grid.AbstractRow;

import java.util.Comparator;

import ui.data.SelectableObject;
import ui.utils.StringUtils3;

/**
 * Base class for the rows of a DataRowModel, compared by their display text.
 * 
 */
public abstract class DataRow extends AbstractRow implements Comparable
{
    protected DataRowModel model;

    public DataRow()
    {
    }

    public DataRow(DataRowModel model)
    {
        this.model = model;
    }


    public SelectableObject getData()
    {
        return null;
    }

    public void cleanup()
    {
        model = null;
    }

    /**
     * The fully qualified display name of the row.
     *
     */
    public String getName()
    {
        return getDisplayText(true);
    }

    public abstract String getDisplayText(boolean fullyQualified);

    public String toString()
    {
        return getDisplayText(true);
    }
    
    /**
     * Rows compare by getDisplayText(false), not the fully qualified text; any other object is
     * handed to the natural comparator together with this row.
     */
    public int compareTo(Object o)
    {
        Comparator cmp = StringUtils3.getNaturalComparator();

        if (o instanceof DataRow)
        {
            DataRow row = (DataRow) o;
            return cmp.compare(this.getDisplayText(false), row.getDisplayText(false)); 
        }
        else
        {
            return cmp.compare(this, o);
        }
    }

    public abstract Object getCellValue(int columnIndex);

    /*
     * Null values in String columns are returned as an empty string.
     *
     */
    public Object getValueAt(int column)
    {
        Object result = getCellValue(column);
        // After cleanup() the model is null, so null cells then stay null even in String columns.
        if (result != null)
            return result;
        else if (model != null && model.getColumnClass(column).equals(String.class))
            return "";
        else
            return null;
    }

    public boolean isCellSpanning()
    {
        return false;
    }
}
