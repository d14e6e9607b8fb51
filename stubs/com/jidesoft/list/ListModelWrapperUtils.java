// Stand-in for JIDE's grid module (com.jidesoft.list, commercial): walks chains of ListModelWrappers.
package com.jidesoft.list;

import javax.swing.ListModel;

public class ListModelWrapperUtils
{
    public static ListModel getActualListModel(ListModel model)
    {
        while (model instanceof ListModelWrapper && ((ListModelWrapper) model).getActualModel() != null)
            model = ((ListModelWrapper) model).getActualModel();
        return model;
    }

    public static ListModel getActualListModel(ListModel model, Class<?> modelClass)
    {
        while (model != null)
        {
            if (modelClass.isInstance(model))
                return model;
            if (!(model instanceof ListModelWrapper))
                return null;
            model = ((ListModelWrapper) model).getActualModel();
        }
        return null;
    }

    /** Index in the innermost model of an index of this model, -1 if none. */
    public static int getActualIndexAt(ListModel model, int index)
    {
        while (model instanceof ListModelWrapper && index >= 0)
        {
            index = ((ListModelWrapper) model).getActualIndexAt(index);
            model = ((ListModelWrapper) model).getActualModel();
        }
        return index;
    }

    /** Index in this model of an index of the innermost model, -1 if it is not shown. */
    public static int getIndexAt(ListModel model, int actualIndex)
    {
        if (!(model instanceof ListModelWrapper))
            return actualIndex;
        ListModelWrapper w = (ListModelWrapper) model;
        int inner = getIndexAt(w.getActualModel(), actualIndex);
        return inner < 0 ? -1 : w.getVisualIndexAt(inner);
    }
}
