// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): renders the tree column of a TreeTable: the
// actual renderer's component inside a TreeExpandablePanel that adds the indentation and the handle.
package com.jidesoft.grid;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Asks the actual renderer for its component, or the table's default renderer for the column class
 * when none is set, then places that component in one reused panel. The panel is configured with
 * the row's level, expand state, the table's indent and whether a handle shows. Outside a
 * TreeTable it uses level 0 and indent 16. setActualCellRenderer unwraps nested tree renderers so
 * this renderer never wraps itself.
 */
public class TreeTableCellRenderer implements TableCellRenderer
{
    private TableCellRenderer _actualCellRenderer;
    private final TreeExpandablePanel _panel = new TreeExpandablePanel();

    public TreeTableCellRenderer()
    {
    }

    public TreeTableCellRenderer(TableCellRenderer actualRenderer)
    {
        _actualCellRenderer = actualRenderer;
    }

    public TableCellRenderer getActualCellRenderer()
    {
        return _actualCellRenderer;
    }

    public void setActualCellRenderer(TableCellRenderer renderer)
    {
        while (renderer instanceof TreeTableCellRenderer && renderer != this)
            renderer = ((TreeTableCellRenderer) renderer).getActualCellRenderer();
        _actualCellRenderer = renderer == this ? null : renderer;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column)
    {
        TableCellRenderer actual = _actualCellRenderer;
        if (actual == null)
            actual = table.getDefaultRenderer(table.getColumnClass(column));
        Component c = actual.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        int level = 0;
        boolean expandable = false, expanded = false;
        int indent = 16;
        boolean handles = true;
        if (table instanceof TreeTable)
        {
            TreeTable treeTable = (TreeTable) table;
            Row r = treeTable.getRowAt(row);
            if (r != null)
            {
                level = r.getLevel();
                if (r instanceof Expandable)
                {
                    Expandable e = (Expandable) r;
                    expandable = e.isExpandable();
                    expanded = e.isExpanded();
                }
            }
            indent = treeTable.getIndent();
            handles = treeTable.isShowsRootHandles() || level > 0;
            if (!treeTable.isShowsRootHandles())
                level = Math.max(0, level - 1);
        }
        _panel.setActualRenderer(c);
        _panel.configure(level, expandable, expanded, indent, handles);
        return _panel;
    }
}
