package ui.utils.swing.tree;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The tree side of a report tab: the report's navigation tree in a scroll pane. The tool bar host
 * ({@link BaseToolBar#createTreePanel}) makes it; the tab asks it for the selected node.
 */
@SuppressWarnings("serial")
public class BaseTreePanel extends JPanel {
    /** The report tab the panel belongs to. */
    protected final BaseReportTab holder;
    /** The tree the panel shows. */
    protected BaseTree tree;
    private final JScrollPane scrollPane;

    public BaseTreePanel(BaseReportTab holder, BaseTree tree) {
        super(new BorderLayout());
        this.holder = holder;
        this.tree = tree;
        scrollPane = new JScrollPane(tree);
        scrollPane.setBorder(null);
        add(scrollPane, BorderLayout.CENTER);
    }

    public BaseReportTab getHolder() {
        return holder;
    }

    public BaseTree getTree() {
        return tree;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    /** The node of the tree's selection, or null. */
    public BaseTreeNode getSelectedTreeNode() {
        return tree == null ? null : tree.getSelectedNode();
    }

    /** Reloads the tree (keeping its expanded paths and selection) after its model changed. */
    public void refreshView() {
        if (tree != null) {
            tree.refresh();
        }
        revalidate();
        repaint();
    }
}
