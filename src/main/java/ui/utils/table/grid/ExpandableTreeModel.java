package ui.utils.table.grid;

import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.HeaderStyleModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SpanModel;
import com.jidesoft.grid.TreeTableModel;
import com.jidesoft.icons.CheckBoxIcon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * A common base for querying and setting the expanded state of the model.  Keeps all
 * of that twiddling in one spot.
 *
 */

public abstract class ExpandableTreeModel<T extends ExpandableDataRow> extends TreeTableModel<T>
                                    implements ColumnDraggableSupport, HeaderStyleModel, SpanModel
{
    /** Keys of the expanded rows saved by saveExpandedKeys() */
    private HashSet<String> expandedKeys = new HashSet<String>();
    /**
     * Set only around batch or unrefreshed expansion; read through isExpanding().
     */
    private boolean expanding = false;
    /**
     * Nesting count of saveExpandedKeys/endExpandBatch pairs; only the outermost pair collects and
     * applies keys.
     */
    private int expandDepth = 0;

    /**
     * A static style shared by every model, so changing it affects all of them.
     */
    protected static CellStyle centerStyle = new CellStyle();
    static
    {
        centerStyle.setHorizontalAlignment(SwingConstants.CENTER);
        centerStyle.setVerticalAlignment(SwingConstants.CENTER);
        centerStyle.setIcon(new CheckBoxIcon());
        centerStyle.setText("");
    }

    public ExpandableTreeModel()
    {
    }

    public ExpandableTreeModel(List<? extends T> dataRows)
    {
        super((List) dataRows);
    }

    /**
     * Holds the row events while the rows are rebuilt (the root row adjusts); ending it shows the
     * rows added meanwhile (one refresh of the model).
     */
    public void setAdjusting(boolean adjusting)
    {
        Object root = getRoot();
        if (root instanceof com.jidesoft.grid.AbstractExpandable)
        {
            com.jidesoft.grid.AbstractExpandable r = (com.jidesoft.grid.AbstractExpandable) root;
            boolean was = r.isAdjusting();
            r.setAdjusting(adjusting);
            if (was && !adjusting)
                refresh();
        }
    }

    public void clear()
    {
        cleanup();
        setOriginalRows(new ArrayList<T>());
    }

    /**
     * Runs TreeTableModel.setExpansionState() on the event dispatch thread.
     *
     */
    public void setExpansionState(final Map<Object, Boolean> map)
    {
        // invokeAndWait cannot be called on the event dispatch thread, hence the direct call
        // there.
        if (SwingUtilities.isEventDispatchThread())
        {
            super.setExpansionState(map);
        } else {
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        ExpandableTreeModel.super.setExpansionState(map);
                    }
                });
            } catch (Throwable e)
            {
            }
        }
    }
    
    /** The row at a model index (as getTypedRow). */
    public T getNode(int row)
    {
        return getTypedRow(row);
    }

    public T getTypedRow(int row)
    {
        return (T) super.getRowAt(row);
    }

    /**
     * Remove and clean up the top level rows in reverse order.
     *
     * Use a copy since the original rows change while rows are removed.
     *
     */
    public void cleanup()
    {
        List<T> oldRows =  (List<T>) getOriginalRows();

        ArrayList<T> rows = new ArrayList<T>(oldRows.size());

        for (T row : oldRows)
        {
            // Inserting at index 0 reverses the order, so the last top-level row is removed first.
            rows.add(0, row);
        }

        try
        {
            Iterator<T> iter = rows.iterator();
            while (iter.hasNext())
            {
                T root = iter.next();
                this.removeRowAndCleanup(root);
            }
        } catch (Exception e)
        {
        }
    }

    /** Takes the row (with its subtree) out of the tree without cleaning it up, so it can be added again. */
    public void removeNode(T row)
    {
        removeRowOnly(row);
    }

    public void removeRowOnly(T row)
    {
        super.removeRow(row);
    }

    /**
     * Pass the row to the Model for removal then tell the row it is time to go.
     *
     */
    public void removeRowAndCleanup(T row)
    {
        removeRowOnly(row);
        row.cleanup();
    }

    /**
     * 
     * Remove and clean up all children of the row, then clear its child list.
     *
     */
    public void removeSubtree(T row)
    {
        T child = null;

        // Always takes index 0 because each removal shifts the list. The loop relies on
        // removeRowAndCleanup taking the child out of this row's list.
        while (row.getChildrenCount() > 0)
        {
            try 
            {
                child = (T) row.getChildAt(0);
                removeRowAndCleanup(child); 
            }
            catch (ClassCastException e)
            {   // This should never happen
                assert (false);
                return;
            }
        }

        row.clearChildren();
    }

    /** The keys of the expanded rows saved last; clearing them forgets the saved state. */
    public Collection<String> getExpandedKeys()
    {
        return expandedKeys;
    }

    public Collection<String> saveExpandedKeys()
    {
        // Nested calls return the current set without collecting again; every call must be paired
        // with endExpandBatch().
        if (expandDepth++ > 0)
            return expandedKeys;
        
        expandedKeys = new HashSet<String>();
        // Keys are dot paths from getBaseName(), so rows with the same path share one key.
        List<T> rows = (List<T>) (List) getRows(true);
        
        for (T row : rows)
        {
            if (row.getChildren().size() > 0)
            {
                if (row.isExpanded())
                    expandedKeys.add(row.getBaseName());
            }
        }
        
        return expandedKeys;
    }
    
    public void restoreExpandedKeys(Collection<String> keys)
    {
        // Drops the nesting count, so the next endExpandBatch() applies these keys at once.
        Collection<String> saved = new ArrayList<String>(keys);
        resetExpandState();

        expandedKeys.addAll(saved);
    }
    
    public void endExpandBatch()
    {
        // Only the outermost call expands rows; the keys are cleared afterwards.
        if (--expandDepth > 0)
            return;

        List<T> rows = (List<T>) (List) getRows(true);
        ArrayList<T> rowsToExpand = new ArrayList<T>();
        
        for (T row : rows)
        {
            if ((row.getChildren().size() > 0) && expandedKeys.contains(row.getBaseName()))
                rowsToExpand.add(row);
        }
        
        // Listeners can check isExpanding() to tell batch expansion from user expansion.
        expanding = true;
        expandRows(rowsToExpand, false);
        expanding = false;
        
        expandedKeys.clear();
    }
    
    public void resetExpandState()
    {
        expandDepth = 0;
        expandedKeys.clear();
    }

    public CellSpan getCellSpanAt(int row, int col)
    {
        T actualRow = getTypedRow(row);

        if (actualRow == null)
            return null;

        CellSpan span = null;
        if (actualRow.isCellSpanning())
        {
            // A spanning row covers all columns, starting at column 0.
            span = new CellSpan(row, 0, 1, getColumnCount());
        }

        return span;
    }

    public boolean isCellSpanOn()
    {
        return true;
    }

    /**
     * While refresh is false the model reports isExpanding().
     */
    public void expandRow(ExpandableRow row, boolean refresh)
    {
        if (! refresh)
        {
            expanding = true;
        }

        super.expandRow(row, refresh);

        if (! refresh) {
            expanding = false;
        }
    }

    /**
     * True while rows are expanded in a batch or expandRow() runs with a false flag.
     *
     */
    public boolean isExpanding()
    {
        return expanding;
    }

    /**
     * No custom header style is used.
     *
     */
    public boolean isHeaderStyleOn()
    {
        return false;
    }

    /**
     * No header style for any column.
     *
     */
    public CellStyle getHeaderStyleAt(int row, int col)
    {
        return null;
    }

    public boolean isColumnDraggable(int col)
    {
        // The first column can never be dragged.
        return col > 0;
    }
    
    @Override
    public Row getRowAt(int row)
    {
        return getTypedRow(row);
    }
    @Override
    public void removeRow(Row treeRow)
    {
        // Only removes the row; unlike removeRowAndCleanup, the row is not cleaned up.
        removeRowOnly((T) treeRow);
    }

}
