/*
 * Orders selectable objects by the depth of their tree nodes in the hierarchy reached through the
 * task's owner, so a sort puts shallower objects first.
 */
package ui.menu;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

import ui.data.SelectableObject;

class HighlightLevelComparator implements Comparator {
    final HighlightLeafTask task;

    HighlightLevelComparator(HighlightLeafTask highlightLeafTask) {
        this.task = highlightLeafTask;
    }

    private int levelOf(SelectableObject selectableObject) {
        DefaultMutableTreeNode node = this.task.owner.hierarchy.getTreeNode(selectableObject);
        return node.getLevel();
    }

    /**
     * Returns -1, 0 or 1 from the two getLevel values; a level-1 node against a level-3 node gives
     * -1.
     */
    public int compareLevels(SelectableObject o1, SelectableObject o2) {
        int l1 = this.levelOf(o1);
        int l2 = this.levelOf(o2);
        if (l2 > l1) {
            return -1;
        }
        if (l1 > l2) {
            return 1;
        }
        return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareLevels((SelectableObject)o1, (SelectableObject)o2);
    }
}
