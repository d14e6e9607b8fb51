// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a sortable table over a TreeTableModel. The
// tree column shows each row indented by its level with an expand/collapse handle; a click on the handle (or a
// double click elsewhere in the tree column, or the Left/Right keys) collapses or expands the row. Rows are
// sorted among their siblings.
package com.jidesoft.grid;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Each constructor calls installTree, which adds one mouse listener and the Right/Left key actions
 * only once. Table rows map to tree rows through getTreeTableModel, which unwraps the model to its
 * ITreeTableModel, while getRowAt and getRowIndex translate indexes through the sort wrapper.
 * getCellRenderer wraps whatever renderer the tree column would use in one shared
 * TreeTableCellRenderer. isOnHandle uses the same indent arithmetic the renderer uses: the handle
 * spans indent pixels from cell.x + level * indent, with the level lowered by one when root
 * handles are hidden. For example, level 2, indent 16 and cell.x 0 give a handle at x 32 to 47.
 * Expansion first stops any edit, then goes through TreeTableModel when the model is one, or else
 * sets the row's flag directly.
 */
public class TreeTable extends SortableTable
{
    private int _expandableColumn;
    private int _indent = 16;
    private boolean _showTreeLines = true;
    private boolean _hideRootHandles;
    private boolean _expandAllAllowed = true;
    private boolean _doubleClickDisabled;
    private TreeTableCellRenderer _treeRenderer;
    private boolean _treeInstalled;

    public TreeTable()
    {
        super();
        installTree();
    }

    public TreeTable(TableModel model)
    {
        super(model);
        installTree();
    }

    public TreeTable(TableModel model, TableColumnModel columnModel)
    {
        super(model, columnModel);
        installTree();
    }

    private void installTree()
    {
        if (_treeInstalled)
            return;
        _treeInstalled = true;
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                if (!SwingUtilities.isLeftMouseButton(e))
                    return;
                int row = rowAtPoint(e.getPoint());
                int column = columnAtPoint(e.getPoint());
                if (row < 0 || column != getExpandableColumnViewIndex())
                    return;
                boolean onHandle = isOnHandle(row, column, e.getX());
                if ((onHandle && e.getClickCount() == 1) || (!onHandle && e.getClickCount() == 2 && isDoubleClickEnabled()))
                {
                    if (onHandle)
                        e.consume();
                    toggleRow(row);
                }
            }
        });
        Action expand = new AbstractAction("expandRow")
        {
            public void actionPerformed(ActionEvent e)
            {
                int row = getSelectedRow();
                Row r = getRowAt(row);
                if (r instanceof Expandable && ((Expandable) r).isExpandable() && !((Expandable) r).isExpanded())
                    expandRow(row, true);
                else
                    changeSelection(Math.min(getRowCount() - 1, row + 1), Math.max(0, getSelectedColumn()), false, false);
            }
        };
        Action collapse = new AbstractAction("collapseRow")
        {
            public void actionPerformed(ActionEvent e)
            {
                int row = getSelectedRow();
                Row r = getRowAt(row);
                if (r instanceof Expandable && ((Expandable) r).isExpanded() && ((Expandable) r).hasChildren())
                    expandRow(row, false);
                else if (r != null && r.getParent() instanceof Row)
                {
                    int parent = getRowIndex((Row) r.getParent());
                    if (parent >= 0)
                        changeSelection(parent, Math.max(0, getSelectedColumn()), false, false);
                }
            }
        };
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "expandRow");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "collapseRow");
        getActionMap().put("expandRow", expand);
        getActionMap().put("collapseRow", collapse);
    }

    @Override
    protected ISortableTableModel createSortableTableModel(TableModel model)
    {
        return new SortableTreeTableModel<Row>(model);
    }

    /** The tree table model below the wrappers, or null. */
    @SuppressWarnings("rawtypes")
    public ITreeTableModel getTreeTableModel()
    {
        TableModel model = getModel();
        return model == null ? null : (ITreeTableModel) TableModelWrapperUtils.getActualTableModel(model, ITreeTableModel.class);
    }

    /** The row shown at a table row, or null. */
    public Row getRowAt(int rowIndex)
    {
        ITreeTableModel<?> tree = getTreeTableModel();
        if (tree == null || rowIndex < 0 || rowIndex >= getRowCount())
            return null;
        int actual = TableModelWrapperUtils.getActualRowAt(getModel(), rowIndex, tree);
        return actual < 0 ? null : tree.getRowAt(actual);
    }

    /** The table row that shows the row, -1 if it is not shown. */
    public int getRowIndex(Row row)
    {
        ITreeTableModel<?> tree = getTreeTableModel();
        if (tree == null || row == null)
            return -1;
        int actual = tree.getRowIndex(row);
        return actual < 0 ? -1 : TableModelWrapperUtils.getRowAt(getModel(), actual, tree);
    }

    // ---- tree column ----

    public int getExpandableColumn()
    {
        return _expandableColumn;
    }

    /** Model index of the column that shows the tree. */
    public void setExpandableColumn(int column)
    {
        _expandableColumn = column;
        repaint();
    }

    public int getExpandableColumnViewIndex()
    {
        return convertColumnIndexToView(_expandableColumn);
    }

    public int getIndent()
    {
        return _indent;
    }

    public void setIndent(int indent)
    {
        _indent = indent;
        repaint();
    }

    public boolean isShowTreeLines() { return _showTreeLines; }
    public void setShowTreeLines(boolean b) { _showTreeLines = b; repaint(); }
    public boolean isShowsRootHandles() { return !_hideRootHandles; }
    public void setShowsRootHandles(boolean b) { _hideRootHandles = !b; repaint(); }
    public boolean isExpandAllAllowed() { return _expandAllAllowed; }
    public void setExpandAllAllowed(boolean b) { _expandAllAllowed = b; }
    public boolean isDoubleClickEnabled() { return !_doubleClickDisabled; }
    public void setDoubleClickEnabled(boolean b) { _doubleClickDisabled = !b; }

    /** A new renderer for the tree column; its actual renderer is set by the caller. */
    protected TableCellRenderer createCellRenderer()
    {
        return new TreeTableCellRenderer();
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        TableCellRenderer renderer = super.getCellRenderer(row, column);
        if (column == getExpandableColumnViewIndex() && !(renderer instanceof TreeTableCellRenderer))
        {
            if (_treeRenderer == null)
                _treeRenderer = (TreeTableCellRenderer) createTreeRenderer();
            _treeRenderer.setActualCellRenderer(renderer);
            return _treeRenderer;
        }
        return renderer;
    }

    private TableCellRenderer createTreeRenderer()
    {
        TableCellRenderer r = createCellRenderer();
        return r instanceof TreeTableCellRenderer ? r : new TreeTableCellRenderer();
    }

    /** True if x (table coordinates) is on the handle of the row. */
    protected boolean isOnHandle(int row, int column, int x)
    {
        Row r = getRowAt(row);
        if (!(r instanceof Expandable) || !((Expandable) r).isExpandable())
            return false;
        int level = r.getLevel();
        if (!isShowsRootHandles())
        {
            if (level == 0)
                return false;
            level--;
        }
        Rectangle cell = getCellRect(row, column, false);
        int start = cell.x + level * _indent;
        return x >= start && x < start + _indent;
    }

    // ---- expanding ----

    public boolean isExpanded(int row)
    {
        Row r = getRowAt(row);
        return r instanceof Expandable && ((Expandable) r).isExpanded();
    }

    public void toggleRow(int row)
    {
        Row r = getRowAt(row);
        if (r instanceof Expandable && ((Expandable) r).isExpandable())
            expandRow(row, !((Expandable) r).isExpanded());
    }

    /** Expands or collapses the row at a table row. */
    public void expandRow(int row, boolean expand)
    {
        Row r = getRowAt(row);
        if (!(r instanceof ExpandableRow))
            return;
        if (isEditing())
            getCellEditor().stopCellEditing();
        ITreeTableModel<?> tree = getTreeTableModel();
        if (tree instanceof TreeTableModel)
            ((TreeTableModel<?>) tree).expandRow((ExpandableRow) r, expand);
        else
            ((ExpandableRow) r).setExpanded(expand);
    }

    public void expandRow(int row)
    {
        expandRow(row, true);
    }

    public void collapseRow(int row)
    {
        expandRow(row, false);
    }

    public void expandAll()
    {
        ITreeTableModel<?> tree = getTreeTableModel();
        if (tree instanceof IExpandableTreeTableModel && isExpandAllAllowed())
            ((IExpandableTreeTableModel<?>) tree).expandAll();
    }

    public void collapseAll()
    {
        ITreeTableModel<?> tree = getTreeTableModel();
        if (tree instanceof IExpandableTreeTableModel)
            ((IExpandableTreeTableModel<?>) tree).collapseAll();
    }

    /** Expands the top rows only. */
    public void expandFirstLevel()
    {
        ITreeTableModel<?> tree = getTreeTableModel();
        if (!(tree instanceof TreeTableModel))
            return;
        TreeTableModel<?> model = (TreeTableModel<?>) tree;
        model.expandRows(new ArrayList<Object>(model.getOriginalRows()), false);
    }

    /** Expands the collapsed rows of the deepest visible level that has any. */
    public void expandNextLevel()
    {
        ITreeTableModel<?> tree = getTreeTableModel();
        if (!(tree instanceof TreeTableModel))
            return;
        TreeTableModel<?> model = (TreeTableModel<?>) tree;
        List<Object> collapsed = new ArrayList<Object>();
        int level = Integer.MAX_VALUE;
        for (Object o : new ArrayList<Object>(model.getRows()))
        {
            if (o instanceof Expandable && ((Expandable) o).hasChildren() && !((Expandable) o).isExpanded())
            {
                int l = ((Row) o).getLevel();
                if (l < level)
                {
                    level = l;
                    collapsed.clear();
                }
                if (l == level)
                    collapsed.add(o);
            }
        }
        model.expandRows(collapsed, false);
    }

    /** Collapses the top rows. */
    public void collapseFirstLevel()
    {
        ITreeTableModel<?> tree = getTreeTableModel();
        if (!(tree instanceof TreeTableModel))
            return;
        for (Object o : ((TreeTableModel<?>) tree).getOriginalRows())
            if (o instanceof Expandable)
                ((Expandable) o).setExpanded(false);
    }
}
