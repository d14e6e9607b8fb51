package ui.utils.swing.tree;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.icon.Icons;
import ui.utils.swing.panel.ToolBar;

/**
 * The tree side of a report tab: a tool bar (expand all, collapse all and the tree's quick filter)
 * above the tab's tree panel. Tool bars are kept as panels by key, one of which is shown
 * ({@link #setPanelVisible}, {@link #selectPanel}); subclasses build theirs in
 * {@link #createFilterToolBar()} and make the tree panel in {@link #createTreePanel}.
 */
@SuppressWarnings("serial")
public abstract class BaseToolBar extends JPanel implements ActionListener {
    /** The key of the tool bar that {@link #createFilterToolBar()} makes by default. */
    public static final String DEFAULT_PANEL = "_report_tree_toolbar";

    private final BaseReportTab reportTab;
    private final BaseTree tree;
    private final boolean showFilter;
    private final CardLayout cards = new CardLayout();
    private final JPanel toolBarPanels = new JPanel(cards);
    private final Map<String, java.awt.Component> panels = new LinkedHashMap<>();
    private String selectedPanel;

    /** The tool bar being built (set by createFilterToolBar). */
    protected ToolBar toolBar;
    /** The panel that shows the tree (made by createTreePanel). */
    protected BaseTreePanel treePanel;

    private final Action expandAction = new AbstractAction("Expand All", Icons.EXPAND.getIcon()) {
        @Override
        public void actionPerformed(ActionEvent e) {
            expandAll();
        }
    };

    private final Action collapseAction = new AbstractAction("Collapse All", Icons.COLLAPSE.getIcon()) {
        @Override
        public void actionPerformed(ActionEvent e) {
            collapseAll();
        }
    };

    /**
     * @param reportTab the tab the tool bar belongs to
     * @param tree the tab's tree
     * @param showFilter whether the tree's quick filter field is in the tool bar
     */
    public BaseToolBar(BaseReportTab reportTab, BaseTree tree, boolean showFilter) {
        super(new BorderLayout());
        this.reportTab = reportTab;
        this.tree = tree;
        this.showFilter = showFilter;
        expandAction.putValue(Action.ACTION_COMMAND_KEY, "expandall");
        expandAction.putValue(Action.SHORT_DESCRIPTION, "Expand All");
        collapseAction.putValue(Action.ACTION_COMMAND_KEY, "collapseall");
        collapseAction.putValue(Action.SHORT_DESCRIPTION, "Collapse All");
        treePanel = createTreePanel(reportTab, tree);
        createFilterToolBar();
        add(toolBarPanels, BorderLayout.NORTH);
        if (treePanel != null) {
            add(treePanel, BorderLayout.CENTER);
        }
    }

    public BaseReportTab getReportTab() {
        return reportTab;
    }

    public BaseTree getTree() {
        return tree;
    }

    public BaseTreePanel getTreePanel() {
        return treePanel;
    }

    /** The tool bar shown, or null. */
    public ToolBar getToolBar() {
        return toolBar;
    }

    public Action getExpandAction() {
        return expandAction;
    }

    public Action getCollapseAction() {
        return collapseAction;
    }

    /** Makes the panel that shows the tree. */
    protected abstract BaseTreePanel createTreePanel(BaseReportTab holder, BaseTree reportTree);

    /** Makes the tool bar (kept under {@link #DEFAULT_PANEL}) with the standard items. */
    protected ToolBar createFilterToolBar() {
        toolBar = new ToolBar(reportTab.getReportName(), null, reportTab.getContext());
        setPanelVisible(DEFAULT_PANEL, true);
        initializeToolBar();
        selectPanel(DEFAULT_PANEL);
        return toolBar;
    }

    /** Adds the standard items to the tool bar being built: expand all, collapse all, the quick filter. */
    protected void initializeToolBar() {
        if (toolBar == null) {
            return;
        }
        toolBar.addAction(expandAction);
        toolBar.addAction(collapseAction);
        if (showFilter && tree != null) {
            toolBar.addSeparator();
            toolBar.addComponent(tree.getFilterField());
        }
    }

    /**
     * Shows (keeps under the key) or drops the tool bar panel of the key. Made visible, the key holds
     * the tool bar being built.
     */
    protected void setPanelVisible(String key, boolean visible) {
        java.awt.Component old = panels.remove(key);
        if (old != null) {
            toolBarPanels.remove(old);
        }
        if (visible && toolBar != null) {
            panels.put(key, toolBar);
            toolBarPanels.add(toolBar, key);
        } else if (key.equals(selectedPanel)) {
            selectedPanel = null;
        }
        toolBarPanels.setVisible(!panels.isEmpty());
        revalidate();
    }

    /** Shows the tool bar panel of the key (when there is one). */
    protected void selectPanel(String key) {
        if (panels.containsKey(key)) {
            selectedPanel = key;
            cards.show(toolBarPanels, key);
        }
    }

    public String getSelectedPanel() {
        return selectedPanel;
    }

    /** Tool bar commands (buttons registered with this tool bar as listener): expand/collapse all. */
    @Override
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        if ("expandall".equals(command)) {
            expandAll();
        } else if ("collapseall".equals(command)) {
            collapseAll();
        }
    }

    /** Enables expand/collapse only when the tree has nodes below its root. */
    public void updateState() {
        Object root = tree == null ? null : tree.getRoot();
        boolean hasChildren = root instanceof TreeNode && ((TreeNode) root).getChildCount() > 0;
        expandAction.setEnabled(hasChildren);
        collapseAction.setEnabled(hasChildren);
    }

    private void expandAll() {
        if (tree != null) {
            tree.expandAll();
        }
    }

    /** Collapses every node below the root (the root stays expanded). */
    private void collapseAll() {
        if (tree == null) {
            return;
        }
        for (int row = tree.getRowCount() - 1; row >= 0; row--) {
            TreePath path = tree.getPathForRow(row);
            if (path != null && path.getPathCount() > 1) {
                tree.collapseRow(row);
            }
        }
    }
}
