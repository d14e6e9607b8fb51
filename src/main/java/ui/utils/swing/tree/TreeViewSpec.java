package ui.utils.swing.tree;

/**
 * How a tree view is laid out: its title, whether its viewer has a tool bar, and the share of the
 * width the tree takes beside the view's content.
 */
public class TreeViewSpec {

    private final String title;
    private final boolean toolBar;
    private final double dividerProportion;

    public TreeViewSpec(String title, boolean toolBar, double dividerProportion) {
        this.title = title;
        this.toolBar = toolBar;
        this.dividerProportion = dividerProportion;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasToolBar() {
        return toolBar;
    }

    public double getDividerProportion() {
        return dividerProportion;
    }
}
