// Stand-in for JIDE's grid module (com.jidesoft.tree, commercial): a tree model shown through another one.
package com.jidesoft.tree;

import javax.swing.tree.TreeModel;

public interface TreeModelWrapper extends TreeModel
{
    TreeModel getActualModel();
}
