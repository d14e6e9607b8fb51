// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): table helpers: fitting column widths to their
// content, saving and restoring the column layout as a string, and keeping the row heights and the row
// selection of several tables in step.
package com.jidesoft.grid;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableUtils
{
    private static int s_autoResizeExtraWidth = 0;

    public static int getAutoResizeExtraWidth()
    {
        return s_autoResizeExtraWidth;
    }

    /** Extra pixels added to every width computed by the auto-resize methods. */
    public static void setAutoResizeExtraWidth(int width)
    {
        s_autoResizeExtraWidth = width;
    }

    /** Preferred width of a view column: the widest of its header and its cells. */
    public static int getPreferredColumnWidth(JTable table, int viewColumn, boolean includeHeader)
    {
        TableColumn column = table.getColumnModel().getColumn(viewColumn);
        int width = 0;
        if (includeHeader)
        {
            JTableHeader header = table.getTableHeader();
            TableCellRenderer renderer = column.getHeaderRenderer();
            if (renderer == null && header != null)
                renderer = header.getDefaultRenderer();
            if (renderer != null)
            {
                Component c = renderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, viewColumn);
                width = c.getPreferredSize().width;
            }
        }
        int rows = table.getRowCount();
        // very large tables: look at the first rows only
        int last = Math.min(rows, 2000);
        for (int row = 0; row < last; row++)
        {
            TableCellRenderer renderer = table.getCellRenderer(row, viewColumn);
            Component c = table.prepareRenderer(renderer, row, viewColumn);
            width = Math.max(width, c.getPreferredSize().width + table.getIntercellSpacing().width);
        }
        return width + s_autoResizeExtraWidth;
    }

    /** Fits a view column to its content and returns the new width. */
    public static int autoResizeColumn(JTable table, int viewColumn, boolean includeHeader)
    {
        if (viewColumn < 0 || viewColumn >= table.getColumnCount())
            return -1;
        TableColumn column = table.getColumnModel().getColumn(viewColumn);
        int width = Math.max(column.getMinWidth(), Math.min(column.getMaxWidth(), getPreferredColumnWidth(table, viewColumn, includeHeader) + 2));
        column.setPreferredWidth(width);
        column.setWidth(width);
        return width;
    }

    public static int autoResizeColumn(JTable table, int viewColumn)
    {
        return autoResizeColumn(table, viewColumn, true);
    }

    public static int[] autoResizeAllColumns(JTable table)
    {
        return autoResizeAllColumns(table, true);
    }

    public static int[] autoResizeAllColumns(JTable table, boolean includeHeader)
    {
        int[] widths = new int[table.getColumnCount()];
        for (int i = 0; i < widths.length; i++)
            widths[i] = autoResizeColumn(table, i, includeHeader);
        table.revalidate();
        table.repaint();
        return widths;
    }

    // ---- layout preference: "modelIndex:width:visible;..." in view order, hidden columns after ----

    /** The column layout (order, widths, hidden columns) as a string. */
    public static String getTablePreferenceByName(JTable table)
    {
        StringBuilder sb = new StringBuilder();
        TableColumnModel columns = table.getColumnModel();
        for (int i = 0; i < columns.getColumnCount(); i++)
        {
            TableColumn c = columns.getColumn(i);
            append(sb, table, c, true);
        }
        for (TableColumn c : TableColumnChooser.hiddenColumns(table).values())
            append(sb, table, c, false);
        return sb.toString();
    }

    private static void append(StringBuilder sb, JTable table, TableColumn c, boolean visible)
    {
        if (sb.length() > 0)
            sb.append(';');
        String name = c.getModelIndex() < table.getModel().getColumnCount() ? table.getModel().getColumnName(c.getModelIndex()) : String.valueOf(c.getIdentifier());
        sb.append(name.replace(';', ' ').replace('\t', ' ')).append('\t').append(c.getWidth()).append('\t').append(visible);
    }

    public static void setTablePreferenceByName(JTable table, String preference)
    {
        setTablePreferenceByName(table, preference, true, true);
    }

    /**
     * Applies a layout from getTablePreferenceByName: columns are matched by name; unknown names are skipped.
     *
     * @return false if the preference was empty or matched no column
     */
    public static boolean setTablePreferenceByName(JTable table, String preference, boolean restoreWidths, boolean restoreHidden)
    {
        if (preference == null || preference.isEmpty())
            return false;
        int target = 0;
        boolean matched = false;
        for (String entry : preference.split(";"))
        {
            String[] parts = entry.split("\t");
            if (parts.length < 3)
                continue;
            int modelIndex = -1;
            for (int i = 0; i < table.getModel().getColumnCount(); i++)
                if (table.getModel().getColumnName(i).replace(';', ' ').replace('\t', ' ').equals(parts[0]))
                {
                    modelIndex = i;
                    break;
                }
            if (modelIndex < 0)
                continue;
            matched = true;
            boolean visible = Boolean.parseBoolean(parts[2]);
            if (!visible && restoreHidden)
            {
                TableColumnChooser.hideColumn(table, modelIndex);
                continue;
            }
            if (!TableColumnChooser.isVisibleColumn(table, modelIndex))
                TableColumnChooser.showColumn(table, modelIndex, -1);
            TableColumnModel columns = table.getColumnModel();
            int view = -1;
            for (int i = 0; i < columns.getColumnCount(); i++)
                if (columns.getColumn(i).getModelIndex() == modelIndex)
                    view = i;
            if (view < 0)
                continue;
            if (target < columns.getColumnCount() && view != target)
                columns.moveColumn(view, target);
            if (restoreWidths)
            {
                try
                {
                    int width = Integer.parseInt(parts[1]);
                    TableColumn c = columns.getColumn(Math.min(target, columns.getColumnCount() - 1));
                    c.setPreferredWidth(width);
                    c.setWidth(width);
                }
                catch (NumberFormatException e)
                {
                    // width left as it is
                }
            }
            target++;
        }
        return matched;
    }

    // ---- several tables in step ----

    /** Gives the rows of all tables the height of the highest row of the same index. */
    public static void synchronizeRowHeights(JTable[] tables)
    {
        int rows = Integer.MAX_VALUE;
        for (JTable t : tables)
            rows = Math.min(rows, t.getRowCount());
        for (int row = 0; row < rows; row++)
        {
            int height = 0;
            for (JTable t : tables)
                height = Math.max(height, t.getRowHeight(row));
            for (JTable t : tables)
                if (t.getRowHeight(row) != height)
                    t.setRowHeight(row, height);
        }
    }

    /** A row selected in one table gets selected in all of them. */
    public static void synchronizeTableRowSelection(final JTable[] tables)
    {
        final boolean[] busy = {false};
        final List<ListSelectionModel> models = new ArrayList<ListSelectionModel>();
        for (JTable t : tables)
            models.add(t.getSelectionModel());
        for (final ListSelectionModel source : models)
        {
            source.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    if (busy[0])
                        return;
                    busy[0] = true;
                    try
                    {
                        for (ListSelectionModel target : models)
                        {
                            if (target == source)
                                continue;
                            target.setValueIsAdjusting(true);
                            target.clearSelection();
                            if (!source.isSelectionEmpty())
                                for (int i = source.getMinSelectionIndex(); i <= source.getMaxSelectionIndex(); i++)
                                    if (source.isSelectedIndex(i))
                                        target.addSelectionInterval(i, i);
                            target.setValueIsAdjusting(false);
                        }
                    }
                    finally
                    {
                        busy[0] = false;
                    }
                }
            });
        }
    }

    /** Scrolls the table so that its first selected row shows. */
    public static void ensureRowSelectionVisible(JTable table)
    {
        int row = table.getSelectedRow();
        if (row >= 0)
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }
}
