/*
 * Sort model that keeps a number of trailing rows out of sorting by giving a single sort range
 * that stops before them.
 */
package ui.utils.table.grid;

import com.jidesoft.grid.SortableTableModel;

import javax.swing.table.TableModel;

public class TrailingRowSortModel extends SortableTableModel
{
	private int trailingRows = 0;
	
	public TrailingRowSortModel(TableModel proxy)
	{
		super(proxy);
		
		trailingRows = 0;
	}
	
	public void setTrailingRows(int trailers)
	{
		trailingRows = trailers;
	}
	
	protected int[] getSortRanges()
    {
        int[] ranges;
 
        // With 10 indexes and 2 trailing rows the range is {0, 8}.
        if (_indexes == null)
            ranges = new int[0];
        else
            ranges = new int[] {0, _indexes.length - trailingRows};

        return ranges;
    }
}
