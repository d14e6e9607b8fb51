// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a table that sorts its rows. The model given
// to setModel is wrapped in a SortableTableModel (unless the chain already sorts); a click on a column header
// cycles that column through ascending, descending and unsorted (with Ctrl: adds it to the sorted columns).
// The selected rows stay selected across sorting and model refreshes.
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class SortableTable extends CellSpanTable
{
    private boolean _sortingDisabled;
    private boolean _restoreSelectionDisabled;
    private boolean _inTableChanged;
    private List<Object> _selectionSnapshot;
    private MouseAdapter _headerListener;
    private ISortableTableModel _ownSortable;
    private ListSelectionListener _selectionListener;

    public SortableTable()
    {
        super();
    }

    public SortableTable(TableModel model)
    {
        super(model);
    }

    public SortableTable(TableModel model, TableColumnModel columnModel)
    {
        super(model, columnModel);
    }

    public SortableTable(int rows, int columns)
    {
        super(rows, columns);
    }

    public SortableTable(Object[][] rowData, Object[] columnNames)
    {
        super(rowData, columnNames);
    }

    // ---- model ----

    /** Shows the model sorted: wraps it in a sortable model unless one is already in its chain. */
    @Override
    public void setModel(TableModel model)
    {
        ISortableTableModel created = null;
        if (model != null && TableModelWrapperUtils.getActualTableModel(model, ISortableTableModel.class) == null)
        {
            ISortableTableModel sortable = createSortableTableModel(model);
            if (sortable != null)
            {
                model = sortable;
                created = sortable;
            }
        }
        ISortableTableModel old = _ownSortable;
        super.setModel(model);
        // the sorting wrapper this table made for the previous model stops following that model
        if (old != null && old != created && old instanceof TableModelWrapperImpl
            && TableModelWrapperUtils.getActualTableModel(model, ISortableTableModel.class) != old)
            ((TableModelWrapperImpl) old).detach();
        _ownSortable = created;
    }

    protected ISortableTableModel createSortableTableModel(TableModel model)
    {
        return new SortableTableModel(model);
    }

    /** The sortable model of the chain, or null. */
    public ISortableTableModel getSortableTableModel()
    {
        TableModel model = getModel();
        return model == null ? null : (ISortableTableModel) TableModelWrapperUtils.getActualTableModel(model, ISortableTableModel.class);
    }

    /** Row of the innermost model shown at a table row. */
    public int getActualRowAt(int row)
    {
        return TableModelWrapperUtils.getActualRowAt(getModel(), row);
    }

    /** Table row that shows a row of the innermost model, -1 if it is not shown. */
    public int getSortedRowAt(int actualRow)
    {
        return TableModelWrapperUtils.getRowAt(getModel(), actualRow);
    }

    // ---- sorting ----

    public boolean isSortable()
    {
        return !_sortingDisabled;
    }

    public void setSortable(boolean sortable)
    {
        _sortingDisabled = !sortable;
    }

    public boolean isMultiColumnSortable()
    {
        ISortableTableModel model = getSortableTableModel();
        return model != null && model.isMultiColumnSortable();
    }

    public void setMultiColumnSortable(boolean multi)
    {
        ISortableTableModel model = getSortableTableModel();
        if (model != null)
            model.setMultiColumnSortable(multi);
    }

    /** Sorts by a model column, ascending, replacing any other sort. */
    public void sortColumn(int column)
    {
        sortColumn(column, true, true);
    }

    public void sortColumn(int column, boolean reset, boolean ascending)
    {
        ISortableTableModel model = getSortableTableModel();
        if (model != null)
            model.sortColumn(column, reset, ascending);
    }

    public void unsortColumn(int column)
    {
        ISortableTableModel model = getSortableTableModel();
        if (model != null)
            model.unsortColumn(column);
    }

    public void unsort()
    {
        ISortableTableModel model = getSortableTableModel();
        if (model != null)
            model.unsort();
    }

    public void resort()
    {
        ISortableTableModel model = getSortableTableModel();
        if (model != null)
            model.resort();
    }

    /** A header click on a view column. */
    protected void headerClicked(int viewColumn, boolean extend)
    {
        ISortableTableModel model = getSortableTableModel();
        if (!isSortable() || model == null || viewColumn < 0)
            return;
        int column = convertColumnIndexToModel(viewColumn);
        if (!model.isColumnSortable(column))
            return;
        if (isEditing())
            getCellEditor().stopCellEditing();
        if (model instanceof SortableTableModel)
            ((SortableTableModel) model).toggleSortOrder(column, extend);
        else if (!model.isColumnSorted(column))
            model.sortColumn(column, !extend, true);
        else if (model.isColumnAscending(column))
            model.sortColumn(column, false, false);
        else
            model.unsortColumn(column);
        if (getTableHeader() != null)
            getTableHeader().repaint();
    }

    @Override
    public void setTableHeader(JTableHeader header)
    {
        JTableHeader old = getTableHeader();
        if (_headerListener == null)
        {
            _headerListener = new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent e)
                {
                    JTableHeader h = (JTableHeader) e.getSource();
                    if (!SwingUtilities.isLeftMouseButton(e) || e.getClickCount() != 1 || h.getResizingColumn() != null
                        || h.getCursor().getType() == java.awt.Cursor.E_RESIZE_CURSOR)
                        return;
                    headerClicked(h.columnAtPoint(e.getPoint()), e.isControlDown());
                }
            };
        }
        if (old != null)
            old.removeMouseListener(_headerListener);
        super.setTableHeader(header);
        if (header != null)
            header.addMouseListener(_headerListener);
    }

    // ---- keeping the selection ----

    public boolean isRestoreSelectionAndRowHeightAutomatically()
    {
        return !_restoreSelectionDisabled;
    }

    public void setRestoreSelectionAndRowHeightAutomatically(boolean restore)
    {
        _restoreSelectionDisabled = !restore;
    }

    @Override
    public void setSelectionModel(ListSelectionModel model)
    {
        ListSelectionModel old = getSelectionModel();
        if (_selectionListener == null)
        {
            _selectionListener = new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    if (!_inTableChanged)
                        _selectionSnapshot = null;
                }
            };
        }
        if (old != null)
            old.removeListSelectionListener(_selectionListener);
        super.setSelectionModel(model);
        if (model != null)
            model.addListSelectionListener(_selectionListener);
    }

    /** A key that finds the row again after the model changed: its Row object, else its innermost row index. */
    private Object rowKey(int row)
    {
        TableModel model = getModel();
        TableModel inner = TableModelWrapperUtils.getActualTableModel(model);
        int actual = TableModelWrapperUtils.getActualRowAt(model, row);
        if (actual < 0)
            return null;
        if (inner instanceof ITreeTableModel)
        {
            Row r = ((ITreeTableModel<?>) inner).getRowAt(actual);
            if (r != null)
                return r;
        }
        return actual;
    }

    private int rowOfKey(Object key)
    {
        TableModel model = getModel();
        TableModel inner = TableModelWrapperUtils.getActualTableModel(model);
        int actual;
        if (key instanceof Row && inner instanceof ITreeTableModel)
            actual = ((ITreeTableModel<?>) inner).getRowIndex((Row) key);
        else if (key instanceof Integer)
            actual = (Integer) key;
        else
            return -1;
        if (actual < 0 || actual >= inner.getRowCount())
            return -1;
        return TableModelWrapperUtils.getRowAt(model, actual);
    }

    /** The keys of the selected rows, taken before the model changes (kept until the selection changes). */
    private List<Object> selectionSnapshot()
    {
        if (_selectionSnapshot == null)
        {
            List<Object> keys = new ArrayList<Object>();
            ListSelectionModel sm = getSelectionModel();
            if (sm != null && !sm.isSelectionEmpty())
            {
                for (int row = sm.getMinSelectionIndex(); row <= sm.getMaxSelectionIndex(); row++)
                    if (sm.isSelectedIndex(row))
                        keys.add(rowKey(row));
            }
            _selectionSnapshot = keys;
        }
        return _selectionSnapshot;
    }

    @Override
    public void tableChanged(TableModelEvent e)
    {
        boolean whole = e == null || (e.getType() == TableModelEvent.UPDATE && e.getLastRow() == Integer.MAX_VALUE);
        boolean structure = e != null && e.getFirstRow() == TableModelEvent.HEADER_ROW;
        if (!whole || structure || !isRestoreSelectionAndRowHeightAutomatically() || getSelectionModel() == null)
        {
            super.tableChanged(e);
            _selectionSnapshot = null;
            return;
        }
        List<Object> keys = _selectionSnapshot;
        _inTableChanged = true;
        try
        {
            super.tableChanged(e);
            if (keys != null && !keys.isEmpty())
            {
                ListSelectionModel sm = getSelectionModel();
                sm.setValueIsAdjusting(true);
                try
                {
                    for (Object key : keys)
                    {
                        int row = rowOfKey(key);
                        if (row >= 0 && row < getRowCount())
                            sm.addSelectionInterval(row, row);
                    }
                }
                finally
                {
                    sm.setValueIsAdjusting(false);
                }
            }
        }
        finally
        {
            _inTableChanged = false;
        }
        _selectionSnapshot = null;
        selectionSnapshot();
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        super.valueChanged(e);
        if (!_inTableChanged && !e.getValueIsAdjusting())
        {
            _selectionSnapshot = null;
            selectionSnapshot();
        }
    }
}
