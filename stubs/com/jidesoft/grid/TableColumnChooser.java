// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): hides and shows table columns. A hidden column
// leaves the column model and is kept on the table (client property) until it is shown again.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableColumnChooser
{
    static final String HIDDEN_COLUMNS = "TableColumnChooser.hiddenColumns";

    @SuppressWarnings("unchecked")
    static Map<Integer, TableColumn> hiddenColumns(JTable table)
    {
        Object o = table.getClientProperty(HIDDEN_COLUMNS);
        if (!(o instanceof Map))
        {
            o = new LinkedHashMap<Integer, TableColumn>();
            table.putClientProperty(HIDDEN_COLUMNS, o);
        }
        return (Map<Integer, TableColumn>) o;
    }

    private static int viewIndexOfModel(JTable table, int modelIndex)
    {
        TableColumnModel columns = table.getColumnModel();
        for (int i = 0; i < columns.getColumnCount(); i++)
            if (columns.getColumn(i).getModelIndex() == modelIndex)
                return i;
        return -1;
    }

    /** Hides the column of a model index. */
    public static void hideColumn(JTable table, int modelIndex)
    {
        int view = viewIndexOfModel(table, modelIndex);
        if (view < 0)
            return;
        TableColumn column = table.getColumnModel().getColumn(view);
        hiddenColumns(table).put(modelIndex, column);
        table.getColumnModel().removeColumn(column);
    }

    public static void hideColumns(JTable table, int[] modelIndexes)
    {
        for (int i : modelIndexes)
            hideColumn(table, i);
    }

    /** Shows a hidden column again at a view position (-1: where its model index puts it). */
    public static void showColumn(JTable table, int modelIndex, int viewIndex)
    {
        if (viewIndexOfModel(table, modelIndex) >= 0)
            return;
        TableColumn column = hiddenColumns(table).remove(modelIndex);
        if (column == null)
        {
            if (modelIndex < 0 || modelIndex >= table.getModel().getColumnCount())
                return;
            column = new TableColumn(modelIndex);
            column.setHeaderValue(table.getModel().getColumnName(modelIndex));
        }
        TableColumnModel columns = table.getColumnModel();
        columns.addColumn(column);
        int to = viewIndex;
        if (to < 0)
        {
            to = 0;
            for (int i = 0; i < columns.getColumnCount() - 1; i++)
                if (columns.getColumn(i).getModelIndex() < modelIndex)
                    to = i + 1;
        }
        to = Math.min(to, columns.getColumnCount() - 1);
        columns.moveColumn(columns.getColumnCount() - 1, to);
    }

    public static void showColumn(JTable table, int modelIndex)
    {
        showColumn(table, modelIndex, -1);
    }

    public static void showAllColumns(JTable table)
    {
        for (Integer i : new ArrayList<Integer>(hiddenColumns(table).keySet()))
            showColumn(table, i, -1);
    }

    public static boolean isVisibleColumn(JTable table, int modelIndex)
    {
        return viewIndexOfModel(table, modelIndex) >= 0;
    }

    /** Model indexes of the hidden columns. */
    public static int[] getHiddenColumns(JTable table)
    {
        List<Integer> hidden = new ArrayList<Integer>();
        for (int i = 0; i < table.getModel().getColumnCount(); i++)
            if (!isVisibleColumn(table, i))
                hidden.add(i);
        int[] result = new int[hidden.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = hidden.get(i);
        return result;
    }
}
