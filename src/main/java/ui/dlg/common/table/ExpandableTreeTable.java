/*
 * Keeps a tree table's rows in step with the SelectableObject nodes they show, and toggles tree
 * rows open or closed when a drag hovers over them. Rows are added and removed through the model,
 * and every such change also updates rowIndex, a map from each node to its row. Node lookups,
 * selection and visibility checks read that map instead of walking the tree. The table is built by
 * createTable, and setTreeModel must run before any row method because they all use model. cleanup
 * releases the model and map and leaves an empty model in place. A private timer, restarted on
 * each dragOver, flips a hovered row's expansion after the pointer rests on it.
 */
package ui.dlg.common.table;

import com.jidesoft.grid.AbstractExpandable;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TreeTableModel;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.JTableHeader;

import ui.Owner;
import ui.data.SelectableObject;
import ui.data.ahier.Hierarchy;
import ui.dialog.CellTypeSource;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.TreeTable2;
import ui.utils.timer.ActionTimer;

public abstract class ExpandableTreeTable extends CellRendererFactory
{
    public TreeTable2 table;
    protected ExpandableTreeModel model;
    /**
     * Maps each node to the row that shows it. Rows whose data is null are never entered. cleanup
     * sets the map to null, so the methods that write to it check for null first.
     */
    protected HashMap<SelectableObject, ExpandableDataRow> rowIndex = new HashMap<SelectableObject, ExpandableDataRow>();
    private ExpanderTimer expanderTimer = new ExpanderTimer();

    private SearchablePanel searchPanel;

    public ExpandableTreeTable(Owner owner,
      HResource resource)
    {
        super(owner, resource);
    }

    public ExpandableTreeTable(Owner owner,
      boolean enableFiltering,
      HResource resource)
    {
        super(owner, enableFiltering, false, resource);
    }

    public ExpandableTreeTable(Owner owner,
      boolean enableFiltering,
      boolean enableTable,
      HResource resource)
    {
        super(owner, enableFiltering, enableTable, resource);
    }

    
    @Override
    public void refreshTable()
    {
        table.refreshView();
    }

    //
    // Tree events
    //

    public void onTreeEvent(Hierarchy model, Iterator ids)
    {
        // Does nothing by default.
    }


    protected void setTreeModel(ExpandableTreeModel model)
    {
        this.model = model;
        table.setModel(model);

        // After cleanup, rowIndex is null, so swapping in the empty model skips the rebuild.
        if (rowIndex != null)
            rebuildRowIndex();

        // Runs after table.setModel, so the superclass gets whatever model the table holds
        // afterwards, which may be a wrapper around this one.
        setTableModel(table.getModel());
        resetSelection();
    }

    protected void rebuildRowIndex()
    {
        clearRowIndex();

        // The cast through a raw List reinterprets the model's row list. Every row it returns that
        // carries data is indexed again from scratch.
        for (ExpandableDataRow row : (List<ExpandableDataRow>) (List) model.getRows(true))
        {
            SelectableObject node = row.getData();
            if (node != null)
                rowIndex.put(node, row);
        }
    }

    public SearchablePanel getSearchPanel()
    {
        return searchPanel;
    }

    public void setSearchPanel(SearchablePanel searchPanel)
    {
        this.searchPanel = searchPanel;
    }

    protected void clearRowIndex()
    {
        if (rowIndex == null)
            return;
        rowIndex.clear();
    }

    @Override
    public boolean isRowType(Class testClass)
    {
        // Walks up the superclass chain, so any subclass of ExpandableDataRow also counts as a row
        // type. Other classes are left to the superclass.
        for ( Class c = testClass; c != null; c = c.getSuperclass() )
        {
            if ( c.equals( ExpandableDataRow.class ) )
                return true;
        }

        return super.isRowType(testClass);
    }

    public void setRootAdjusting(boolean adjust)
    {
        // Does nothing unless the root is an AbstractExpandable. Pass true before a batch of
        // changes and false after it. The false call also refreshes the model so the batch shows
        // at once.
        Object root = model.getRoot();
        if (root instanceof AbstractExpandable)
        {
            if (adjust)
                ((AbstractExpandable) root).setAdjusting(true);
            else
            {
                ((AbstractExpandable) root).setAdjusting(false);
                model.refresh();
            }
        }
    }

    protected void addRow(ExpandableDataRow parentRow, ExpandableDataRow newRow)
    {
        addRow(parentRow, newRow, false);
    }

    protected void addRow(ExpandableDataRow parentRow, ExpandableDataRow newRow, boolean adjusting)
    {
        addRow(parentRow, newRow, null, adjusting);
    }

    protected void addRow(ExpandableDataRow parentRow, ExpandableDataRow newRow, Integer index)
    {
        addRow(parentRow, newRow, index, false);
    }

    protected void addRowAt(ExpandableDataRow newRow, Integer index, boolean adjusting)
    {
        model.addRow(index, newRow, adjusting);

        if (rowIndex != null && newRow.getData() != null)
            rowIndex.put(newRow.getData(), newRow);
    }
    
    protected void addRow(ExpandableDataRow parentRow, ExpandableDataRow newRow, Integer index, boolean adjusting)
    {
        if (parentRow != null)
        {
            // A null index appends the row after the existing children. For example, a parent with
            // 3 children gets the new row at index 3.
            if (index == null)
                index = parentRow.getChildren().size();
            
            // The parent's earlier adjusting flag is saved and restored rather than reset to
            // false, so a caller that already set the parent adjusting keeps that state.
            boolean prevAdjusting = parentRow.isAdjusting();
            if (adjusting)
                parentRow.setAdjusting(true);
            
            model.addRow(parentRow, index, newRow);
            
            if (adjusting)
                parentRow.setAdjusting(prevAdjusting);
        }
        else
            model.addRow(newRow);

        if (rowIndex != null && newRow.getData() != null)
            rowIndex.put(newRow.getData(), newRow);
    }
    
    /**
     * Recurses through all descendants, because removing a row also removes its subtree. Otherwise
     * findRow and hasNode would still return rows that are gone.
     */
    private void unindexRow(ExpandableDataRow row)
    {
        if (row.getData() != null)
            rowIndex.remove(row.getData());

        for (ExpandableDataRow r : (List<ExpandableDataRow>) row.getChildren())
            unindexRow(r);
    }

    protected void removeRow(ExpandableDataRow row)
    {
        if (row != null)
        {
            unindexRow(row);
            model.removeRowOnly(row);
        }
    }

    protected void clearRow(ExpandableDataRow row)
    {
        if (row != null)
        {
            // Only the children lose their entries, so the row itself stays indexed and findable
            // after its subtree is cleared.
            for (ExpandableDataRow r : (List<ExpandableDataRow>) row.getChildren())
                unindexRow(r);

            model.removeSubtree(row);
        }
    }

    @Override
    public Integer getRowIndex(SelectableObject node)
    {
        // Returns -1 for a node with no indexed row. Otherwise it returns the position the table
        // reports for that row.
        ExpandableDataRow row = findRow(node);
        if (row == null)
            return -1;
        else
        {
            return table.getRowIndex(row);
        }
    }

    @Override
    public boolean hasNode(SelectableObject node)
    {
        return (rowIndex.get(node) != null);
    }

    protected ExpandableDataRow findRow(SelectableObject node)
    {
        return this.rowIndex != null ? rowIndex.get(node) : null;
    }

    @Override
    public void removeNode(SelectableObject node)
    {
        ExpandableDataRow row = findRow(node);
        if (row != null)
        {
            unindexRow(row);
            table.removeDataRow(row);
        }
    }

    /**
     * Scans the rows of the unwrapped model one by one instead of using rowIndex, so it also finds
     * rows that were never indexed. A null key matches the first row whose data is null. Rows that
     * are not ExpandableDataRow are skipped.
     */
    public Object findTreeRow(SelectableObject key)
    {
        List rows = ((TreeTableModel) getTreeTable().getUnwrappedModel() ).getRows(true);
        for (Object r : rows)
        {
            if ( ! (r instanceof ExpandableDataRow) )
                continue;
            Object candidateKey = ((ExpandableDataRow) r).getData();
            if (key != null ? key.equals(candidateKey) : candidateKey == null)
                return r;
        }
        return null;
    }

    public boolean selectNode(SelectableObject node)
    {
        // Selects only when the lookup gives a non-negative index. A node with no row yields -1,
        // and the method then returns false.
        Integer recordIndex = getRowIndex(node);
        if (recordIndex != null && recordIndex >= 0)
        {
            selectRow(recordIndex);
            return true;
        }
        return false;
    }

    //
    // Selection
    //

    @Override
    public void selectRow(int index)
    {
        super.selectRow(index);
    }

    //
    // Commands
    //

    public void expandAll()
    {
        table.expandAll();
    }

    public void collapseAll()
    {
        table.collapseAll();
    }

    public void expandFirstLevel()
    {
        table.expandFirstLevel();
    }

    public void applySort()
    {
        model.saveExpandedKeys();
    }

    public void clearSort()
    {
        model.endExpandBatch();
    }

    @Override
    public SelectableObject getNode(
        int index)
    {
        // The index is passed to the model as is. A missing row, or a row without data, gives
        // null.
        ExpandableDataRow row = model.getTypedRow(index);
        if (row == null)
            return null;
        return row.getData();
    }

    @Override
    protected SortableTable createTable()
    {
        // The field is set before the transfer handler is installed and before the table is
        // returned to the superclass.
        table = new TreeTable2( getResource() );
        setTransferHandler(createTransferHandler());
        return table;
    }

    @Override
    public CellTypeSource getTableComponent()
    {
        return table;
    }

    //
    // Accessors
    //

    public void setTable(TreeTable2 jideTreeTable)
    {
        table = jideTreeTable;
    }

    public TreeTable2 getTreeTable()
    {
        return table;
    }

    public JTableHeader getHeaderView()
    {
        return (table != null ? table.getTableHeader() : null);
    }

    @Override
    public IFilterableTableModel getFilterableModel()
    {
        return table.getFilterModel();
    }

    public boolean hasTableHeader()
    {
        return getHeaderView() != null;
    }

    public boolean hasSelection()
    {
        return table != null && table.getSelectedRow() >= 0;
    }

    /**
     * @return the nodes that currently have a row in the table
     */
    @Override
    public ArrayList<SelectableObject> getVisibleNodes()
    {
        ArrayList<SelectableObject> result = new ArrayList<SelectableObject>();
        // Only nodes from the node source that have an indexed row are kept, in the node source's
        // order.
        SelectableObject[] nodes = getNodeSource().getNodes();
        for (SelectableObject node : nodes)
        {
            if (findRow(node) != null)
                result.add(node);
        }
        return result;
    }

    public void removeAllNodes()
    {
        SelectableObject[] nodes = getNodeSource().getNodes();
        for (SelectableObject node : nodes)
        {
            ExpandableDataRow row = findRow(node);
            if (row != null)
            {
                // clearRow unindexes and removes the subtree, then removeRow unindexes the row
                // itself and removes it.
                clearRow(row);
                removeRow(row);
            }
        }
    }

    @Override
    public void cleanup()
    {
        // The model is released and the map dropped after the superclass cleanup.
        super.cleanup();

        if (model != null)
        {
            model.cleanup();
            model = null;
        }

        if (rowIndex != null)
        {
            rowIndex.clear();
            rowIndex = null;
        }

        // The model monitor is suspended while the empty model is swapped in, and resumed
        // afterwards. After this, model refers to the empty model, not null.
        if (getTreeTable().hasModelMonitor())
            getTreeTable().getModelMonitor().setSuspended(true);

        setTreeModel(new EmptyTreeTableModel());

        if (getTreeTable().hasModelMonitor())
            getTreeTable().getModelMonitor().setSuspended(false);
    }


    /**
     * A model with zero columns, set in place of the released one so the table still holds a
     * model.
     */
    private static class EmptyTreeTableModel extends ExpandableTreeModel
    {
        @Override
        public int getColumnCount()
        {
            return 0;
        }
    }

    /*
    * While a drag hovers over an expandable row, the expander timer runs.
    * When it completes without the pointer moving to another cell, the
    * expansion state of that row is toggled.
    */

    @Override
    public void dragOver(DropTargetDragEvent dtde)
    {
        // Every drag-over event calls restart. The timer decides for itself whether a new
        // countdown is needed.
        if (isExpandOnDrag())
            expanderTimer.restart();

        super.dragOver(dtde);
    }

    /**
     * Subclasses can return false to turn off drag expansion. The drag still reaches the
     * superclass.
     */
    protected boolean isExpandOnDrag()
    {
        return true;
    }

    /**
     * Fires once, 2 seconds after being armed. lastPoint and lastExpanded record the cell it was
     * armed on and the expansion state it will set.
     */
    private class ExpanderTimer extends ActionTimer
    {
        private Point lastPoint;
        private boolean lastExpanded;

        private ExpanderTimer()
        {
            super(2 * 1000, null, false, SwingUtils.getComponentName(ExpandableTreeTable.this, true) + " Expander Timer");
            setRepeats(false);
            addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Checks again at firing time, so nothing happens if the pointer left the cell
                    // or the row already reached the target state.
                    if (!isExpansionStale() && isExpandableCell(getTreeTable().getDragCell()))
                        getTreeTable().expandRow(lastPoint.y, lastExpanded);
                }
            });
        }

        @Override
        public void restart()
        {
            // The countdown keeps running while the pointer stays on the armed cell. Example: over
            // collapsed row 3 the timer arms with lastExpanded true, and later events on that cell
            // leave it alone. After 2 seconds row 3 expands. The next event then finds the row
            // stale and arms a collapse, so resting longer toggles the row again.
            if (isExpansionStale())
            {
                Point newPoint = getTreeTable().getDragCell();
                if (isExpandableCell(newPoint))
                {
                    lastPoint = newPoint;
                    lastExpanded = !((Expandable) getTreeTable().getRowAt(lastPoint.y)).isExpanded();
                    super.restart();
                }
                else
                {
                    // A cell that can't expand clears the armed point and stops any pending
                    // countdown.
                    lastPoint = new Point(-1, -1);
                    stop();
                }
            }
        }

        private boolean isExpansionStale()
        {
            Point pt = getTreeTable().getDragCell();
            //the point is not over an expandable cell
            if (!isExpandableCell(pt))
                return true;
            //the point moved to another cell or the row already has the target expansion state
            Expandable row = (Expandable) getTreeTable().getRowAt(pt.y);
            // Stale means the pointer is on a different cell from the armed one, or the row
            // already has the target state. Either way the timer must be re-armed.
            return !pt.equals(lastPoint) || row.isExpanded() == lastExpanded;
        }

        private boolean isExpandableCell(Point p)
        {
            // x is checked against the column count and y against the row count. Anything outside
            // the table, or a row that isn't Expandable or can't expand, is rejected.
            if (p.x < 0 || p.x >= getTreeTable().getColumnCount() || p.y < 0 || p.y >= getTreeTable().getRowCount())
                return false;
            Row row = getTreeTable().getRowAt(p.y);
            if (!(row instanceof Expandable))
                return false;
            return ((Expandable) row).isExpandable();
        }
    }

}
