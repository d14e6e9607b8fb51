/*
 * Checks that a path written out by pathToString is found again by findPath with ". " as the
 * separator, even when a node label such as "top.v" holds a dot itself.
 */
package ui.utils.swing.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class TreeValidatorTest {

    @Test
    void pathTextFindsNodeWhoseLabelHasADot() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Sources");
        DefaultMutableTreeNode file = new DefaultMutableTreeNode("top.v");
        root.add(file);
        JTree tree = new JTree(root);
        TreePath path = new TreePath(new Object[] {root, file});
        assertEquals(path, TreeValidator.findPath(tree, TreeValidator.pathToString(path), ". ", false));
    }
}
