package ui.utils.swing.tree;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.utils.swing.panel.ToolBar;

/**
 * The tree side of a tree view: the tool bar (when the spec asks for one; subclasses make it in
 * {@link #createToolBar()}), a description line, and the view's tree in a scroll pane.
 */
public class TreeViewerBase extends JPanel {

    private static final long serialVersionUID = 1L;

    private final TreeViewBase treeView;
    private final TreeViewSpec viewSpec;
    private final JLabel description = new JLabel();
    protected ToolBar toolBar;
    private boolean initialized;
    private boolean componentsAdded;

    public TreeViewerBase(TreeViewBase treeView, TreeViewSpec viewSpec) {
        super(new BorderLayout());
        this.treeView = treeView;
        this.viewSpec = viewSpec;
        description.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        description.setVisible(false);
    }

    public TreeViewBase getTreeView() {
        return treeView;
    }

    public TreeViewSpec getViewSpec() {
        return viewSpec;
    }

    /** The tool bar of the viewer; a plain one named after the view by default. */
    protected ToolBar createToolBar() {
        toolBar = new ToolBar(viewSpec != null ? viewSpec.getTitle() : "", treeView != null ? treeView.getViewContext() : null);
        initComponents();
        return toolBar;
    }

    public ToolBar getToolBar() {
        return toolBar;
    }

    /** The line shown under the tool bar (hidden when empty). */
    public void setDescription(String text) {
        description.setText(text == null ? "" : text);
        description.setToolTipText(text);
        description.setVisible(text != null && !text.isEmpty());
    }

    public String getDescription() {
        return description.getText();
    }

    /** Lays out tool bar, description and tree (once). */
    protected void initComponents() {
        if (componentsAdded) {
            return;
        }
        componentsAdded = true;
        JPanel north = new JPanel(new BorderLayout());
        if (toolBar != null) {
            north.add(toolBar, BorderLayout.NORTH);
        }
        north.add(description, BorderLayout.SOUTH);
        add(north, BorderLayout.NORTH);
        if (treeView != null) {
            add(new JScrollPane(treeView.getTree()), BorderLayout.CENTER);
        }
    }

    /** Builds the viewer: the tool bar when the spec asks for one, then the components. */
    void build() {
        if (viewSpec == null || viewSpec.hasToolBar()) {
            toolBar = createToolBar();
        }
        initComponents();
    }

    /** Whether the view's tree was built. */
    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
