package ui.utils.swing.tree;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree helpers: finding paths by their labels ("root. child. leaf"), expanding, collecting and
 * selecting nodes, and the geometry the GUI robot needs. The calls that take an {@code onEdt} flag
 * run on the event thread when it is set. An instance belongs to one tree and holds node filters
 * that decide which nodes {@link #expandAll()} opens.
 */
public class TreeValidator {

    /** The tree cell renderer the application's trees extend. */
    public static class Renderer extends DefaultTreeCellRenderer {
        private static final long serialVersionUID = 1L;

        @Override
        public java.awt.Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            customizeStyledLabel(tree, value, sel, expanded, leaf, row, hasFocus);
            boolean highlighted = !sel && isHighlighted(tree, value, sel, expanded, leaf, row, hasFocus);
            setOpaque(highlighted);
            setBackground(highlighted ? HIGHLIGHT : null);
            return this;
        }

        /** The background of a highlighted node (e.g. the node under the pointer during a drag). */
        private static final java.awt.Color HIGHLIGHT = new java.awt.Color(255, 236, 160);

        /** Whether a node is drawn highlighted; subclasses decide (none by default). */
        protected boolean isHighlighted(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {
            return false;
        }

        /**
         * Drops the styled ranges of the label before its text is replaced; this renderer draws its
         * text in one style, so there are none to drop.
         */
        protected void clearStyleRanges() {
        }

        /**
         * Sets the label of a node after its text and icon are set; subclasses add their styles. A
         * node holding a named object (a selectable design object) shows the object's name.
         */
        protected void customizeStyledLabel(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {
            Object o = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
            if (o instanceof ui.frmwork.NamedObject) {
                String name = ((ui.frmwork.NamedObject) o).getName();
                if (name != null) {
                    setText(name);
                }
            }
        }
    }

    public static class DefaultRenderer extends Renderer {
        private static final long serialVersionUID = 1L;
    }

    public static class CellRenderer extends Renderer {
        private static final long serialVersionUID = 1L;
    }

    /** Decides whether a node is expanded by {@link TreeValidator#expandAll()}. */
    public interface NodeFilter {
        boolean accept(DefaultMutableTreeNode node);
    }

    private final JTree tree;
    private final List<NodeFilter> filters = new ArrayList<>();

    public TreeValidator(JTree tree) {
        this.tree = tree;
    }

    public void addFilter(NodeFilter filter) {
        filters.add(filter);
    }

    public void removeFilter(NodeFilter filter) {
        filters.remove(filter);
    }

    /** Expands every node that all filters accept. */
    public void expandAll() {
        Object root = tree.getModel().getRoot();
        if (root != null) expand(new TreePath(root));
    }

    private void expand(TreePath path) {
        Object node = path.getLastPathComponent();
        if (node instanceof DefaultMutableTreeNode) {
            for (NodeFilter f : filters) {
                if (!f.accept((DefaultMutableTreeNode) node)) return;
            }
        }
        TreeModel m = tree.getModel();
        if (m.isLeaf(node)) return;
        tree.expandPath(path);
        for (int i = 0; i < m.getChildCount(node); i++) expand(path.pathByAddingChild(m.getChild(node, i)));
    }

    // ---- labels ----

    private static String label(Object node) {
        if (node instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) node).getUserObject() != null) {
            node = ((DefaultMutableTreeNode) node).getUserObject();
        }
        String s = node == null ? "" : node.toString();
        return s.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
    }

    /** The labels of the path's nodes joined by ". ". */
    public static String pathToString(TreePath path) {
        if (path == null) return "";
        StringBuilder sb = new StringBuilder();
        for (Object o : path.getPath()) {
            if (sb.length() > 0) sb.append(". ");
            sb.append(label(o));
        }
        return sb.toString();
    }

    // ---- finding paths ----

    /** The path from the root node through the children with the given labels, or null. */
    public static TreePath findPath(DefaultMutableTreeNode root, String... labels) {
        if (root == null) return null;
        TreePath path = new TreePath(root);
        TreeNode node = root;
        for (String l : labels) {
            TreeNode next = null;
            for (int i = 0; i < node.getChildCount(); i++) {
                if (label(node.getChildAt(i)).equals(l)) {
                    next = node.getChildAt(i);
                    break;
                }
            }
            if (next == null) return null;
            path = path.pathByAddingChild(next);
            node = next;
        }
        return path;
    }

    /**
     * The path whose labels, joined by the separator, are the text. The root may be left out when
     * the tree hides it. Matching ignores case when {@code ignoreCase}.
     */
    public static TreePath findPath(JTree tree, String text, String separator, boolean ignoreCase) {
        if (tree == null || text == null || tree.getModel() == null) return null;
        String[] parts = text.split(java.util.regex.Pattern.quote(separator));
        TreeModel m = tree.getModel();
        Object root = m.getRoot();
        if (root == null) return null;
        for (int skipRoot = 0; skipRoot < 2; skipRoot++) {
            TreePath path = new TreePath(root);
            Object node = root;
            int start = 0;
            if (skipRoot == 0) {
                if (!same(label(root), parts[0].trim(), ignoreCase)) continue;
                start = 1;
            }
            boolean ok = true;
            for (int i = start; i < parts.length && ok; i++) {
                Object next = null;
                for (int c = 0; c < m.getChildCount(node); c++) {
                    if (same(label(m.getChild(node, c)), parts[i].trim(), ignoreCase)) {
                        next = m.getChild(node, c);
                        break;
                    }
                }
                if (next == null) ok = false;
                else {
                    path = path.pathByAddingChild(next);
                    node = next;
                }
            }
            if (ok) return path;
        }
        return null;
    }

    private static boolean same(String a, String b, boolean ignoreCase) {
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /**
     * The path a robot step names: a TreePath's text ("[root, a, b]", labels joined by ", ") or
     * labels joined by ". "; without such a path, the path of the row (-1: none).
     */
    public static TreePath findPath(JTree tree, String path, int row) {
        TreePath p = null;
        if (path != null) {
            String t = path.trim();
            boolean listed = t.startsWith("[") && t.endsWith("]");
            p = findPath(tree, listed ? t.substring(1, t.length() - 1) : t, listed ? ", " : ". ", false);
        }
        return p != null || row < 0 || row >= tree.getRowCount() ? p : tree.getPathForRow(row);
    }

    /** Expands the path a robot step names (see {@link #findPath(JTree, String, int)}). */
    public static void expandPath(JTree tree, String path, int row, boolean onEdt) {
        onEdt(onEdt, () -> {
            TreePath p = findPath(tree, path, row);
            if (p != null) tree.expandPath(p);
            return null;
        });
    }

    /** Whether the path a robot step names is selected. */
    public static boolean isPathSelected(JTree tree, String path, int row, boolean onEdt) {
        return onEdt(onEdt, () -> {
            TreePath p = findPath(tree, path, row);
            return p != null && tree.isPathSelected(p);
        });
    }

    /** The bounds of the path a robot step names, or null. */
    public static Rectangle getPathBounds(JTree tree, String path, int row, boolean onEdt) {
        return onEdt(onEdt, () -> {
            TreePath p = findPath(tree, path, row);
            return p == null ? null : tree.getPathBounds(p);
        });
    }

    public static TreePath getTreePath(JTree tree, String text, String separator, boolean ignoreCase) {
        return onEdt(true, () -> findPath(tree, text, separator, ignoreCase));
    }

    public static TreePath findTreePath(JTree tree, String text, String separator, boolean ignoreCase, boolean onEdt) {
        return onEdt(onEdt, () -> findPath(tree, text, separator, ignoreCase));
    }

    public static TreePath findPathForRow(JTree tree, int row, boolean onEdt) {
        return onEdt(onEdt, () -> row >= 0 && row < tree.getRowCount() ? tree.getPathForRow(row) : null);
    }

    public static TreePath getRootPath(JTree tree) {
        Object root = tree.getModel() == null ? null : tree.getModel().getRoot();
        return root == null ? null : new TreePath(root);
    }

    public static DefaultMutableTreeNode getNode(TreePath path) {
        if (path == null) return null;
        Object o = path.getLastPathComponent();
        return o instanceof DefaultMutableTreeNode ? (DefaultMutableTreeNode) o : null;
    }

    /** Adds the paths under the start (the root when null): all of them, or only the expanded ones' children. */
    public static void collect(JTree tree, TreePath start, List<TreePath> out, boolean all) {
        TreePath from = start != null ? start : getRootPath(tree);
        if (from == null) return;
        collect(tree, tree.getModel(), from, out, all);
    }

    private static void collect(JTree tree, TreeModel m, TreePath path, List<TreePath> out, boolean all) {
        out.add(path);
        Object node = path.getLastPathComponent();
        if (!all && !tree.isExpanded(path)) return;
        for (int i = 0; i < m.getChildCount(node); i++) collect(tree, m, path.pathByAddingChild(m.getChild(node, i)), out, all);
    }

    // ---- expansion ----

    /** Expands or collapses the path and everything under it. */
    public static void expandOrCollapse(JTree tree, TreePath path, boolean expand) {
        TreeModel m = tree.getModel();
        Object node = path.getLastPathComponent();
        for (int i = 0; i < m.getChildCount(node); i++) {
            Object child = m.getChild(node, i);
            if (!m.isLeaf(child)) expandOrCollapse(tree, path.pathByAddingChild(child), expand);
        }
        if (expand) tree.expandPath(path);
        else tree.collapsePath(path);
    }

    public static void setExpandedState(JTree tree, TreePath path, boolean expand) {
        expandOrCollapse(tree, path, expand);
    }

    /** Expands the path (or, without one, the row). */
    public static void expandPath(JTree tree, TreePath path, int row, boolean onEdt) {
        onEdt(onEdt, () -> {
            if (path != null) tree.expandPath(path);
            else if (row >= 0) tree.expandRow(row);
            return null;
        });
    }

    /** Expands the node's ancestors, selects the node and scrolls to it. */
    public static void openNode(JTree tree, DefaultMutableTreeNode node) {
        TreePath path = new TreePath(node.getPath());
        tree.expandPath(path.getParentPath() == null ? path : path.getParentPath());
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
    }

    /** Selects the node labelled with the section under the child labelled with the tree name (any, when null). */
    public static boolean selectPath(JTree tree, String section, String treeName, boolean scroll) {
        List<TreePath> paths = new ArrayList<>();
        collect(tree, null, paths, true);
        for (TreePath p : paths) {
            if (!label(p.getLastPathComponent()).equals(section)) continue;
            if (treeName != null) {
                boolean under = false;
                for (Object o : p.getPath()) under |= label(o).equals(treeName);
                if (!under) continue;
            }
            tree.setSelectionPath(p);
            if (scroll) tree.scrollPathToVisible(p);
            return true;
        }
        return false;
    }

    // ---- selection and geometry ----

    public static void clearSelection(JTree tree, boolean onEdt) {
        onEdt(onEdt, () -> {
            tree.clearSelection();
            return null;
        });
    }

    public static boolean hasSelection(JTree tree, boolean onEdt) {
        return onEdt(onEdt, () -> !tree.isSelectionEmpty());
    }

    public static boolean isPathSelected(JTree tree, TreePath path, int row, boolean onEdt) {
        return onEdt(onEdt, () -> path != null ? tree.isPathSelected(path) : tree.isRowSelected(row));
    }

    public static Rectangle getPathBounds(JTree tree, TreePath path, int row, boolean onEdt) {
        return onEdt(onEdt, () -> path != null ? tree.getPathBounds(path) : tree.getRowBounds(row));
    }

    public static Rectangle getVisibleBounds(JTree tree, boolean onEdt) {
        return onEdt(onEdt, tree::getVisibleRect);
    }

    public static void scrollToPath(JTree tree, TreePath path, boolean onEdt) {
        onEdt(onEdt, () -> {
            tree.scrollPathToVisible(path);
            return null;
        });
    }

    /** Scrolls to the path with the labels (joined by ". "), or to the row. */
    public static void scrollToPath(JTree tree, String path, int row, boolean onEdt) {
        onEdt(onEdt, () -> {
            TreePath p = findPath(tree, path, ". ", true);
            if (p != null) tree.scrollPathToVisible(p);
            else if (row >= 0) tree.scrollRowToVisible(row);
            return null;
        });
    }

    public static void scrollToRect(JTree tree, Rectangle rect, boolean onEdt) {
        onEdt(onEdt, () -> {
            if (rect != null) tree.scrollRectToVisible(rect);
            return null;
        });
    }

    /** A tree the robot can work with: it has a model with a root. */
    public static boolean isValidTree(JTree tree) {
        return tree != null && tree.getModel() != null && tree.getModel().getRoot() != null;
    }

    /** Checks that every node's children name it as their parent (for mutable node trees). */
    public static boolean validate(JTree tree, boolean onEdt) {
        return onEdt(onEdt, () -> {
            if (!isValidTree(tree)) return false;
            Object root = tree.getModel().getRoot();
            if (!(root instanceof DefaultMutableTreeNode)) return true;
            Enumeration<?> e = ((DefaultMutableTreeNode) root).breadthFirstEnumeration();
            while (e.hasMoreElements()) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                for (int i = 0; i < n.getChildCount(); i++) {
                    if (n.getChildAt(i).getParent() != n) return false;
                }
            }
            return true;
        });
    }

    private static <T> T onEdt(boolean onEdt, Callable<T> call) {
        try {
            if (!onEdt || SwingUtilities.isEventDispatchThread()) return call.call();
            Object[] r = new Object[1];
            Exception[] err = new Exception[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    r[0] = call.call();
                } catch (Exception e) {
                    err[0] = e;
                }
            });
            if (err[0] != null) throw err[0];
            @SuppressWarnings("unchecked")
            T t = (T) r[0];
            return t;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Collapses every node below the root (the root's children stay shown). */
    public void collapseAll() {
        for (int row = tree.getRowCount() - 1; row >= 0; row--) {
            tree.collapseRow(row);
        }
        Object root = tree.getModel().getRoot();
        if (root != null) tree.expandPath(new TreePath(root));
    }
}
