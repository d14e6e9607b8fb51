package ui.utils.swing.tree.basic;

import javax.swing.tree.TreeSelectionModel;

import ui.frmwork.resource.HResource;
import ui.utils.swing.tree.check.CheckTree;

/**
 * A check tree that keeps no row selection: its state is the check boxes alone (a click checks or
 * unchecks, it does not select the row).
 */
public class NoSelectionCheckTree extends CheckTree {

    private static final long serialVersionUID = 1L;

    public NoSelectionCheckTree(HResource resource) {
        super(resource);
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        addTreeSelectionListener(e -> {
            if (!isSelectionEmpty()) clearSelection();
        });
    }
}
