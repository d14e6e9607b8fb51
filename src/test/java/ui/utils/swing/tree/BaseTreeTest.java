/*
 * Tests BaseTree in two ways. In one, a state listener that throws PropertyVetoException stops
 * putState from storing a value. In the other, beginUpdate and endUpdate around a rebuild of the
 * nodes carry expansion and selection over to new node objects that have the same names and
 * labels.
 */
package ui.utils.swing.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.PropertyVetoException;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class BaseTreeTest {

    private static BaseTreeNode node(String name, String label) {
        return new BaseTreeNode(new NodeData(name, label), true);
    }

    @Test
    void vetoedStateIsNotStored() {
        BaseTree tree = new BaseTree((Object) null, null, null);
        TreePath path = new TreePath(node("r", "Root"));
        tree.addStateListener(evt -> {
            if ("bad".equals(evt.getNewValue())) {
                throw new PropertyVetoException("no", evt);
            }
        });
        assertTrue(tree.putState(path, "good"));
        // The veto makes putState return false, and the value stored earlier stays.
        assertFalse(tree.putState(path, "bad"));
        assertEquals("good", tree.getState(path));
    }

    @Test
    void rebuildKeepsExpansionAndSelectionBySectionLabels() {
        BaseTree tree = new BaseTree((Object) null, null, null);
        BaseTreeNode root = node("root", "Root");
        BaseTreeNode sec = node("s1", "Section 1");
        sec.add(node("t1", "Table 1"));
        root.add(sec);
        tree.setRoot(root);
        tree.expandPath(new TreePath(new Object[] {root, sec}));
        // selectSection is given the node name "t1", not its label.
        assertTrue(tree.selectSection("t1"));

        // Called while the old nodes are still in place; the test relies on the bracket to carry
        // expansion and selection across the rebuild.
        tree.beginUpdate();
        root.removeAllChildren();
        BaseTreeNode sec2 = node("s1", "Section 1");
        BaseTreeNode t2 = node("t1", "Table 1");
        sec2.add(t2);
        root.add(sec2);
        tree.endUpdate();

        // sec2 and t2 are new objects, so these checks pass only if state is matched by name or
        // label rather than by node identity.
        assertTrue(tree.isExpanded(new TreePath(new Object[] {root, sec2})));
        assertEquals(t2, tree.getSelectedNode());
        tree.clear();
        assertNull(tree.getRoot());
    }
}
