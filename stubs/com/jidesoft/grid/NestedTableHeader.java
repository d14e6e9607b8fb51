// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a table header that draws column groups
// (TableColumnGroup, nested to any depth) in rows above the column headers. The group cells are rendered with
// the header renderer, asked with column -1 and the group's level as row.
package com.jidesoft.grid;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class NestedTableHeader extends JideTableHeader
{
    /** Top-level entries: TableColumnGroups (and plain TableColumns). */
    protected Vector _columnGroups;

    public NestedTableHeader(TableColumnModel columnModel)
    {
        super(columnModel);
        setUI(new NestedTableHeaderUI());
    }

    public NestedTableHeader(JTable table)
    {
        this(table.getColumnModel());
        setTable(table);
    }

    @Override
    public void updateUI()
    {
        setUI(new NestedTableHeaderUI());
    }

    @SuppressWarnings("unchecked")
    public void addColumnGroup(TableColumnGroup group)
    {
        if (_columnGroups == null)
            _columnGroups = new Vector();
        if (!_columnGroups.contains(group))
            _columnGroups.add(group);
        revalidate();
        repaint();
    }

    public void removeColumnGroup(TableColumnGroup group)
    {
        if (_columnGroups != null)
            _columnGroups.remove(group);
        revalidate();
        repaint();
    }

    public void clearColumnGroups()
    {
        if (_columnGroups != null)
            _columnGroups.clear();
        revalidate();
        repaint();
    }

    public TableColumnGroup[] getColumnGroups()
    {
        List<TableColumnGroup> groups = new ArrayList<TableColumnGroup>();
        if (_columnGroups != null)
            for (Object o : _columnGroups)
                if (o instanceof TableColumnGroup)
                    groups.add((TableColumnGroup) o);
        return groups.toArray(new TableColumnGroup[0]);
    }

    /** The groups above a column, outermost first (empty if it is in no group). */
    public List<TableColumnGroup> getColumnGroupPath(TableColumn column)
    {
        if (_columnGroups != null)
        {
            for (Object o : _columnGroups)
            {
                if (o instanceof TableColumnGroup)
                {
                    List<TableColumnGroup> path = ((TableColumnGroup) o).getPathTo(column);
                    if (path != null)
                        return path;
                }
            }
        }
        return new ArrayList<TableColumnGroup>();
    }

    /** Number of group rows above the columns. */
    public int getGroupLevels()
    {
        int levels = 0;
        TableColumnModel columns = getColumnModel();
        for (int i = 0; i < columns.getColumnCount(); i++)
            levels = Math.max(levels, getColumnGroupPath(columns.getColumn(i)).size());
        return levels;
    }

    /** Called when the table's columns were rebuilt: drops the groups' columns that left the column model. */
    protected void tableModelChanged(JTable table)
    {
        if (_columnGroups != null)
        {
            List<TableColumn> present = new ArrayList<TableColumn>();
            TableColumnModel columns = getColumnModel();
            for (int i = 0; i < columns.getColumnCount(); i++)
                present.add(columns.getColumn(i));
            for (Object o : new ArrayList<Object>(_columnGroups))
            {
                if (o instanceof TableColumn && !present.contains(o))
                    _columnGroups.remove(o);
                else if (o instanceof TableColumnGroup)
                    prune((TableColumnGroup) o, present);
            }
        }
        revalidate();
        repaint();
    }

    private void prune(TableColumnGroup group, List<TableColumn> present)
    {
        for (Object c : new ArrayList<Object>(group.getChildren()))
        {
            if (c instanceof TableColumn && !present.contains(c))
                group.remove(c);
            else if (c instanceof TableColumnGroup)
                prune((TableColumnGroup) c, present);
        }
    }

    /** The group whose cell is under the point, or null. */
    public TableColumnGroup getColumnGroupAt(Point p)
    {
        int column = columnAtPoint(p);
        if (column < 0)
            return null;
        List<TableColumnGroup> path = getColumnGroupPath(getColumnModel().getColumn(column));
        int levelHeight = getLevelHeight();
        int level = levelHeight <= 0 ? -1 : p.y / levelHeight;
        return level >= 0 && level < path.size() ? path.get(level) : null;
    }

    /** Height of one group row. */
    public int getLevelHeight()
    {
        int levels = getGroupLevels();
        return levels == 0 ? getHeight() : getHeight() / (levels + 1);
    }

    @Override
    public String getToolTipText(MouseEvent e)
    {
        TableColumnGroup group = getColumnGroupAt(e.getPoint());
        if (group != null && group.getToolTipText() != null)
            return group.getToolTipText();
        return super.getToolTipText(e);
    }
}
