// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a table header with a filter button per column
// (while auto filter is enabled): the button lists the column's distinct values; picking one hides the rows with
// other values in that column, "(All)" shows them again. It needs a FilterableTableModel in the table's model chain.
// Subclasses adjust each header cell in customizeRendererComponent.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.filter.Filter;

/**
 * Paints a filter button on each header cell while auto filter is on, and a press on that button
 * lists the column's distinct values as text. Picking a value puts a filter on the
 * FilterableTableModel found in the table's model chain; that filter keeps only rows whose value
 * prints the same, and "(All)" removes it. Each column holds at most one such filter, kept by
 * model column so that paint can mark the filtered columns.
 */
public class AutoFilterTableHeader extends NestedTableHeader
{
    private boolean _autoFilterEnabled = true;
    private boolean _useNativeHeaderRenderer;
    private final FilterableTableHeaderCellDecorator _decorator = new FilterableTableHeaderCellDecorator();
    private final Map<Integer, Filter> _columnFilters = new HashMap<Integer, Filter>();

    public AutoFilterTableHeader(TableColumnModel columnModel)
    {
        super(columnModel);
        installButtonListener();
    }

    public AutoFilterTableHeader(JTable table)
    {
        super(table);
        installButtonListener();
    }

    private void installButtonListener()
    {
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                if (!_autoFilterEnabled || e.isPopupTrigger())
                    return;
                int column = columnAtPoint(e.getPoint());
                if (column >= 0 && _decorator.getButtonBounds(getHeaderRect(column)).contains(e.getPoint()))
                {
                    e.consume();
                    showFilterPopup(column, e);
                }
            }
        });
    }

    public boolean isAutoFilterEnabled() { return _autoFilterEnabled; }

    public void setAutoFilterEnabled(boolean enabled)
    {
        _autoFilterEnabled = enabled;
        repaint();
    }

    public boolean isUseNativeHeaderRenderer() { return _useNativeHeaderRenderer; }
    /**
     * Only stores the flag and nothing in this stub reads it, whereas in JIDE the flag decides
     * whether the header uses the platform's native renderer.
     */
    public void setUseNativeHeaderRenderer(boolean b) { _useNativeHeaderRenderer = b; }

    public Object getFilterableTableHeaderCellDecorator()
    {
        return _decorator;
    }

    /** Adjusts the component that renders a header cell (the default leaves it as it is). */
    public void customizeRendererComponent(Component component, int column, int row, Rectangle bounds)
    {
    }

    @Override
    protected TableCellRenderer createDefaultRenderer()
    {
        final TableCellRenderer base = super.createDefaultRenderer();
        return new TableCellRenderer()
        {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
                Component c = base.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                Rectangle bounds = column >= 0 && column < getColumnModel().getColumnCount() ? getHeaderRect(column) : new Rectangle();
                customizeRendererComponent(c, column, row, bounds);
                return c;
            }
        };
    }

    @Override
    public void paint(Graphics g)
    {
        super.paint(g);
        if (!_autoFilterEnabled)
            return;
        for (int c = 0; c < getColumnModel().getColumnCount(); c++)
        {
            int modelColumn = getColumnModel().getColumn(c).getModelIndex();
            _decorator.paint(g, getHeaderRect(c), _columnFilters.containsKey(modelColumn));
        }
    }

    private FilterableTableModel filterModel()
    {
        JTable table = getTable();
        return table == null ? null : (FilterableTableModel) TableModelWrapperUtils.getActualTableModel(table.getModel(), FilterableTableModel.class);
    }

    /** The popup of a column's distinct values. */
    protected void showFilterPopup(int viewColumn, MouseEvent e)
    {
        final FilterableTableModel filterModel = filterModel();
        if (filterModel == null)
            return;
        final int modelColumn = getTable().convertColumnIndexToModel(viewColumn);
        final int actualColumn = TableModelWrapperUtils.getActualColumnAt(getTable().getModel(), modelColumn, filterModel);
        TableModel source = filterModel.getActualModel();
        TreeSet<String> values = new TreeSet<String>();
        for (int r = 0; r < source.getRowCount(); r++)
            values.add(String.valueOf(source.getValueAt(r, actualColumn)));
        JPopupMenu popup = new JPopupMenu();
        JMenuItem all = new JMenuItem("(All)");
        all.addActionListener(a -> setColumnFilter(filterModel, actualColumn, modelColumn, null));
        popup.add(all);
        for (final String v : values)
        {
            JMenuItem item = new JMenuItem(v);
            item.addActionListener(a -> setColumnFilter(filterModel, actualColumn, modelColumn, v));
            popup.add(item);
        }
        popup.show(this, e.getX(), e.getY());
    }

    private void setColumnFilter(FilterableTableModel model, int actualColumn, int modelColumn, final String value)
    {
        Filter old = _columnFilters.remove(modelColumn);
        if (old != null)
            model.removeFilter(actualColumn, old);
        if (value != null)
        {
            Filter f = new AbstractFilter<Object>()
            {
                public boolean isValueFiltered(Object v)
                {
                    return !Objects.equals(String.valueOf(v), value);
                }
            };
            _columnFilters.put(modelColumn, f);
            model.addFilter(actualColumn, f);
        }
        model.setFiltersApplied(!_columnFilters.isEmpty());
        model.refresh();
        repaint();
    }
}
