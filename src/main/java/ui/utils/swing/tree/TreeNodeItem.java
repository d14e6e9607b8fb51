package ui.utils.swing.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * An item a tree view registers for one of its nodes (e.g. a report section), so that the view
 * finds the item of a selected node.
 */
public interface TreeNodeItem {

    /** The tree node that shows the item. */
    DefaultMutableTreeNode getNode();
}
