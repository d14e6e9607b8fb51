package ui.utils.swing.tree;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ui.core.reports.base.ReportBase;
import ui.frmwork.AppContext;
import ui.utils.swing.tree.model.TreeNodeBase;
import ui.views.BaseView;
import ui.views.ViewContext2;

/**
 * A report view made of a tree (left, in the viewer the subclass makes with
 * {@link #createTreeViewer(TreeViewSpec)}) and the content of the selected node (right). The
 * subclass builds the nodes in {@link #createRootNode()}; the tree is built when the view is first
 * shown (or by {@link #initTree()}), after the subclass's constructor has run. Items of nodes are
 * kept in {@link #itemRegistry}.
 */
public abstract class TreeViewBase extends BaseView {

    private static final long serialVersionUID = 1L;

    /** The items of the tree's nodes. */
    public static class ItemRegistry {
        private final List<TreeNodeItem> items = new ArrayList<TreeNodeItem>();

        public void register(TreeNodeItem item) {
            if (item != null && !items.contains(item)) {
                items.add(item);
            }
        }

        /** The item of a node, or null. */
        public TreeNodeItem find(DefaultMutableTreeNode node) {
            for (TreeNodeItem item : items) {
                if (item.getNode() == node) {
                    return item;
                }
            }
            return null;
        }

        public List<TreeNodeItem> getItems() {
            return new ArrayList<TreeNodeItem>(items);
        }

        /** Forgets all items (before the tree is rebuilt). */
        public void cleanup() {
            items.clear();
        }
    }

    /** The tree of the view, over a {@link TreeModelAdapter}. */
    public static class ViewTree extends JTree {
        private static final long serialVersionUID = 1L;

        public ViewTree() {
            super(new TreeModelAdapter(new TreeNodeBase(new TreeNodeData(""), true)));
            setRootVisible(false);
            setShowsRootHandles(true);
        }

        public TreeModelAdapter getTreeModelAdapter() {
            return getModel() instanceof TreeModelAdapter ? (TreeModelAdapter) getModel() : null;
        }
    }

    private final ReportBase report;
    private final boolean withToolBar;
    protected final ItemRegistry itemRegistry = new ItemRegistry();
    protected final ViewTree tree = new ViewTree();
    private TreeViewerBase viewer;
    private JSplitPane splitPane;
    private boolean built;

    /**
     * @param report      the report the view shows
     * @param withToolBar whether the viewer has a tool bar
     */
    protected TreeViewBase(ReportBase report, boolean withToolBar) {
        super(report != null ? report.getCategory() : null, AppContext.getViewContext());
        this.report = report;
        this.withToolBar = withToolBar;
    }

    /** The viewer (tool bar and tree) of the view. */
    protected abstract TreeViewerBase createTreeViewer(TreeViewSpec viewSpec);

    /** The root of the tree, with its nodes; called on each (re)build. */
    protected abstract TreeNodeBase createRootNode();

    public ReportBase getReport() {
        return report;
    }

    @Override
    public ViewContext2 getViewContext() {
        return super.getViewContext();
    }

    /** The share of the width the tree takes. */
    protected double getDividerProportion() {
        return 0.25;
    }

    public JTree getTree() {
        return tree;
    }

    public TreeViewerBase getViewer() {
        initTree();
        return viewer;
    }

    /** The view that shows the tree: this view. */
    protected BaseView getDefaultView() {
        return this;
    }

    /** The view of the report. */
    public BaseView getView() {
        return getDefaultView();
    }

    /** The right side of the split pane: the content of the selected node. */
    public void setContent(java.awt.Component content) {
        initTree();
        splitPane.setRightComponent(content);
    }

    /**
     * Builds viewer and tree once: the viewer first (so the subclass's root building can mark it
     * initialized), then the root.
     */
    public void initTree() {
        if (built) {
            return;
        }
        built = true;
        viewer = createTreeViewer(new TreeViewSpec(getTitle(), withToolBar, getDividerProportion()));
        viewer.build();
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, viewer, null);
        splitPane.setResizeWeight(getDividerProportion());
        add(splitPane, BorderLayout.CENTER);
        resetRoot();
    }

    /** Makes the root again from {@link #createRootNode()} and shows it expanded. */
    protected void resetRoot() {
        TreeNodeBase root = createRootNode();
        TreeModelAdapter model = tree.getTreeModelAdapter();
        if (model != null && root != null) {
            model.setRoot(root);
            for (int i = 0; i < tree.getRowCount(); i++) {
                tree.expandRow(i);
            }
        }
    }

    /** Rebuilds the nodes (the items are registered again). */
    public void resetTree() {
        if (!built) {
            initTree();
            return;
        }
        resetRoot();
    }

    /** The item of the selected node, or null. */
    public TreeNodeItem getSelectedItem() {
        TreePath path = tree.getSelectionPath();
        Object node = path == null ? null : path.getLastPathComponent();
        return node instanceof DefaultMutableTreeNode ? itemRegistry.find((DefaultMutableTreeNode) node) : null;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        initTree();
    }
}
