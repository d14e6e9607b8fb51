// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a table header that shows the model's column
// tooltips (ToolTipSupport), the header styles of a HeaderStyleModel and the sort marks of a sortable table.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Adds a renderer wrapper and a tooltip lookup to the Swing header. The lookup walks inward from
 * the table's model through each wrapped model, mapping the column at every TableModelWrapperImpl,
 * and returns the first non-null ToolTipSupport text. When none is found, Swing's own tooltip is
 * used.
 */
public class JideTableHeader extends JTableHeader
{
    public JideTableHeader()
    {
        super();
    }

    public JideTableHeader(TableColumnModel columnModel)
    {
        super(columnModel);
    }

    @Override
    protected TableCellRenderer createDefaultRenderer()
    {
        return new HeaderRenderer(super.createDefaultRenderer());
    }

    /** Number of columns shown. */
    public int getColumnCount()
    {
        return getColumnModel() == null ? 0 : getColumnModel().getColumnCount();
    }

    @Override
    public String getToolTipText(MouseEvent e)
    {
        JTable table = getTable();
        int viewColumn = columnAtPoint(e.getPoint());
        if (table != null && viewColumn >= 0)
        {
            int modelColumn = table.convertColumnIndexToModel(viewColumn);
            TableModel model = table.getModel();
            while (model != null)
            {
                if (model instanceof ToolTipSupport)
                {
                    String tip = ((ToolTipSupport) model).getToolTipText(modelColumn);
                    if (tip != null)
                        return tip;
                }
                if (!(model instanceof TableModelWrapper))
                    break;
                if (model instanceof TableModelWrapperImpl)
                    modelColumn = ((TableModelWrapperImpl) model).getActualColumnAt(modelColumn);
                model = ((TableModelWrapper) model).getActualModel();
            }
        }
        return super.getToolTipText(e);
    }

    /** Wraps the look-and-feel renderer: header style of the model and the sort mark. */
    static class HeaderRenderer implements TableCellRenderer
    {
        private final TableCellRenderer _delegate;

        HeaderRenderer(TableCellRenderer delegate)
        {
            _delegate = delegate;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column)
        {
            Component c = _delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (table == null || column < 0 || !(c instanceof JLabel))
                return c;
            JLabel label = (JLabel) c;
            int modelColumn = table.convertColumnIndexToModel(column);
            HeaderStyleModel styleModel = (HeaderStyleModel) TableModelWrapperUtils.getActualTableModel(table.getModel(), HeaderStyleModel.class);
            if (styleModel != null && styleModel.isHeaderStyleOn())
            {
                int styleColumn = TableModelWrapperUtils.getActualColumnAt(table.getModel(), modelColumn, styleModel);
                CellStyle style = styleModel.getHeaderStyleAt(row < 0 ? 0 : row, styleColumn);
                if (style != null)
                    CellStyleTable.applyStyle(label, style, false);
            }
            Icon icon = null;
            if (table instanceof SortableTable)
            {
                ISortableTableModel sortable = ((SortableTable) table).getSortableTableModel();
                if (sortable != null && sortable.isColumnSorted(modelColumn))
                {
                    // The number is drawn only when more than one column is sorted, and it counts
                    // from 1. With two sorted columns, the one of rank 0 shows "1"; a single
                    // sorted column shows no number.
                    int rank = sortable.getSortingColumns().size() > 1 ? sortable.getColumnSortRank(modelColumn) + 1 : 0;
                    icon = new SortArrowIcon(sortable.isColumnAscending(modelColumn), rank);
                }
            }
            label.setIcon(icon);
            label.setHorizontalTextPosition(JLabel.LEADING);
            return label;
        }
    }

    /** A small triangle (up: ascending), with the sort rank when several columns are sorted. */
    static class SortArrowIcon implements Icon
    {
        private final boolean _ascending;
        private final int _rank;

        SortArrowIcon(boolean ascending, int rank)
        {
            _ascending = ascending;
            _rank = rank;
        }

        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            Color old = g.getColor();
            g.setColor(c == null ? Color.GRAY : c.getForeground());
            int w = 7, h = 4, top = y + (getIconHeight() - h) / 2;
            int[] xs = {x, x + w, x + w / 2};
            int[] ys = _ascending ? new int[] {top + h, top + h, top} : new int[] {top, top, top + h};
            g.fillPolygon(xs, ys, 3);
            if (_rank > 0)
                g.drawString(String.valueOf(_rank), x + w + 1, y + getIconHeight());
            g.setColor(old);
        }

        public int getIconWidth()
        {
            return _rank > 0 ? 16 : 9;
        }

        public int getIconHeight()
        {
            return 10;
        }
    }
}
