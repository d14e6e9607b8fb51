// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a table whose rows expand to show a child
// component (made by the component factory) below the row's cells; the row grows by the component's height and the
// component lies over that extra space.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

public class HierarchicalTable extends SortableTable
{
    private HierarchicalTableComponentFactory _componentFactory;
    private Map<Integer, Component> _children;
    private int _baseRowHeight = -1;

    public HierarchicalTable()
    {
        super();
    }

    public HierarchicalTable(TableModel model)
    {
        super(model);
    }

    private Map<Integer, Component> children()
    {
        if (_children == null)
            _children = new HashMap<Integer, Component>();
        return _children;
    }

    public HierarchicalTableComponentFactory getComponentFactory()
    {
        return _componentFactory;
    }

    public void setComponentFactory(HierarchicalTableComponentFactory factory)
    {
        collapseAllRows();
        _componentFactory = factory;
    }

    private int baseRowHeight()
    {
        return _baseRowHeight > 0 ? _baseRowHeight : getRowHeight();
    }

    public boolean isExpanded(int row)
    {
        return children().containsKey(row);
    }

    /** Shows the row's child component below it. */
    public void expandRow(int row)
    {
        if (_componentFactory == null || row < 0 || row >= getRowCount() || isExpanded(row))
            return;
        if (_baseRowHeight < 0)
            _baseRowHeight = getRowHeight();
        HierarchicalTableModel hm = (HierarchicalTableModel) TableModelWrapperUtils.getActualTableModel(getModel(), HierarchicalTableModel.class);
        Object value = hm != null ? hm.getChildValueAt(convertRowIndexToModel(row)) : getValueAt(row, 0);
        Component child = _componentFactory.createChildComponent(this, value, row);
        if (child == null)
            return;
        children().put(row, child);
        add(child);
        setRowHeight(row, baseRowHeight() + Math.max(0, child.getPreferredSize().height));
        layoutChildren();
    }

    /** The child component of an expanded row, or null. */
    public Component getChildComponentAt(int row)
    {
        return children().get(row);
    }

    public void collapseRow(int row)
    {
        Component child = children().remove(row);
        if (child == null)
            return;
        remove(child);
        if (_componentFactory != null)
            _componentFactory.destroyChildComponent(this, child, row);
        setRowHeight(row, baseRowHeight());
        layoutChildren();
    }

    public void toggleRow(int row)
    {
        if (isExpanded(row))
            collapseRow(row);
        else
            expandRow(row);
    }

    public void collapseAllRows()
    {
        for (Integer row : new java.util.ArrayList<Integer>(children().keySet()))
            collapseRow(row);
    }

    /** The cells of an expanded row take only the top (base height) part of the row. */
    @Override
    public Rectangle getCellRect(int row, int column, boolean includeSpacing)
    {
        Rectangle r = super.getCellRect(row, column, includeSpacing);
        if (_children != null && _children.containsKey(row))
            r.height = Math.min(r.height, baseRowHeight());
        return r;
    }

    private void layoutChildren()
    {
        if (_children == null)
            return;
        for (Map.Entry<Integer, Component> e : _children.entrySet())
        {
            Rectangle row = super.getCellRect(e.getKey(), 0, true);
            int base = baseRowHeight();
            e.getValue().setBounds(0, row.y + base, getWidth(), Math.max(0, row.height - base));
            e.getValue().validate();
        }
        revalidate();
        repaint();
    }

    @Override
    public void doLayout()
    {
        super.doLayout();
        layoutChildren();
    }

    @Override
    public void tableChanged(TableModelEvent e)
    {
        // the rows may have moved: the child components go
        if (_children != null && !_children.isEmpty() && (e.getType() != TableModelEvent.UPDATE || e.getLastRow() == Integer.MAX_VALUE))
            collapseAllRows();
        super.tableChanged(e);
    }
}
