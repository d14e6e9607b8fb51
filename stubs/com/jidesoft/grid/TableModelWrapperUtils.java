// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): walks chains of TableModelWrappers to map rows
// and columns between the model a table shows and the models below it.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public class TableModelWrapperUtils
{
    /** The innermost model below the wrappers. */
    public static TableModel getActualTableModel(TableModel model)
    {
        while (model instanceof TableModelWrapper && ((TableModelWrapper) model).getActualModel() != null)
            model = ((TableModelWrapper) model).getActualModel();
        return model;
    }

    /** The first model of the chain (the model itself included) that is an instance of the class, else null. */
    public static TableModel getActualTableModel(TableModel model, Class<?> modelClass)
    {
        while (model != null)
        {
            if (modelClass.isInstance(model))
                return model;
            if (!(model instanceof TableModelWrapper))
                return null;
            model = ((TableModelWrapper) model).getActualModel();
        }
        return null;
    }

    /** Row of the innermost model shown at a row of this model, -1 if none. */
    public static int getActualRowAt(TableModel model, int row)
    {
        while (model instanceof TableModelWrapper && row >= 0)
        {
            row = ((TableModelWrapper) model).getActualRowAt(row);
            model = ((TableModelWrapper) model).getActualModel();
        }
        return row;
    }

    /** Row of the given model (the first of the chain that is the model or an instance of the class). */
    public static int getActualRowAt(TableModel model, int row, Object stopAt)
    {
        while (model != null && row >= 0)
        {
            if (model == stopAt || (stopAt instanceof Class && ((Class<?>) stopAt).isInstance(model)))
                return row;
            if (!(model instanceof TableModelWrapper))
                return -1;
            row = ((TableModelWrapper) model).getActualRowAt(row);
            model = ((TableModelWrapper) model).getActualModel();
        }
        return row;
    }

    /** Row of this model that shows a row of the innermost model, -1 if it is not shown. */
    public static int getRowAt(TableModel model, int actualRow)
    {
        if (!(model instanceof TableModelWrapper))
            return actualRow;
        TableModelWrapper wrapper = (TableModelWrapper) model;
        int inner = getRowAt(wrapper.getActualModel(), actualRow);
        return inner < 0 ? -1 : wrapper.getVisualRowAt(inner);
    }

    /** Row of this model that shows a row of the given inner model (or of the first one of that class). */
    /** The row of the outer model that shows a row of an inner (wrapped) model; -1 if none. */
    public static int getRowAt(TableModel model, TableModel innerModel, int innerRow)
    {
        return getRowAt(model, innerRow, innerModel);
    }

    public static int getRowAt(TableModel model, int innerRow, Object innerModel)
    {
        if (model == null)
            return -1;
        if (model == innerModel || (innerModel instanceof Class && ((Class<?>) innerModel).isInstance(model)))
            return innerRow;
        if (!(model instanceof TableModelWrapper))
            return -1;
        TableModelWrapper wrapper = (TableModelWrapper) model;
        int inner = getRowAt(wrapper.getActualModel(), innerRow, innerModel);
        return inner < 0 ? -1 : wrapper.getVisualRowAt(inner);
    }

    /** The column of the outer model that shows a column of an inner (wrapped) model; -1 if none. */
    public static int getColumnAt(TableModel model, TableModel innerModel, int innerColumn)
    {
        if (model == null)
            return -1;
        if (model == innerModel)
            return innerColumn;
        if (!(model instanceof TableModelWrapper))
            return -1;
        int inner = getColumnAt(((TableModelWrapper) model).getActualModel(), innerModel, innerColumn);
        if (inner < 0 || !(model instanceof TableModelWrapperImpl))
            return inner;
        return ((TableModelWrapperImpl) model).getVisualColumnAt(inner);
    }

    /** Column of the innermost model shown at a column of this model. */
    public static int getActualColumnAt(TableModel model, int column)
    {
        while (model instanceof TableModelWrapper && column >= 0)
        {
            if (model instanceof TableModelWrapperImpl)
                column = ((TableModelWrapperImpl) model).getActualColumnAt(column);
            model = ((TableModelWrapper) model).getActualModel();
        }
        return column;
    }

    /** Column of the given model (or of the first one that is an instance of the class). */
    public static int getActualColumnAt(TableModel model, int column, Object stopAt)
    {
        while (model != null && column >= 0)
        {
            if (model == stopAt || (stopAt instanceof Class && ((Class<?>) stopAt).isInstance(model)))
                return column;
            if (!(model instanceof TableModelWrapper))
                return -1;
            if (model instanceof TableModelWrapperImpl)
                column = ((TableModelWrapperImpl) model).getActualColumnAt(column);
            model = ((TableModelWrapper) model).getActualModel();
        }
        return column;
    }

    public static int[] getActualRowsAt(TableModel model, int[] rows, boolean sort)
    {
        int[] result = new int[rows.length];
        for (int i = 0; i < rows.length; i++)
            result[i] = getActualRowAt(model, rows[i]);
        if (sort)
            java.util.Arrays.sort(result);
        return result;
    }
}
