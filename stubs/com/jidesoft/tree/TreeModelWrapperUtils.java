// Stand-in for JIDE's grid module (com.jidesoft.tree, commercial): walks chains of TreeModelWrappers.
package com.jidesoft.tree;

import javax.swing.tree.TreeModel;

public class TreeModelWrapperUtils
{
    /** The innermost model below the wrappers. */
    public static TreeModel getActualTreeModel(TreeModel model)
    {
        while (model instanceof TreeModelWrapper && ((TreeModelWrapper) model).getActualModel() != null)
            model = ((TreeModelWrapper) model).getActualModel();
        return model;
    }

    /** The first model of the chain (the model included) that is an instance of the class, else null. */
    public static TreeModel getActualTreeModel(TreeModel model, Class<?> modelClass)
    {
        while (model != null)
        {
            if (modelClass.isInstance(model))
                return model;
            if (!(model instanceof TreeModelWrapper))
                return null;
            model = ((TreeModelWrapper) model).getActualModel();
        }
        return null;
    }
}
