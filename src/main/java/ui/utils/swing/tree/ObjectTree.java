package ui.utils.swing.tree;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import com.jidesoft.tree.FilterableTreeModel;

import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.frmwork.event.EventListener2;
import ui.frmwork.resource.HResource;
import ui.utils.tree.TreeSelectionBridge;

/**
 * A tree of selectable objects. Its nodes carry the objects (as themselves or as the user object
 * of a DefaultMutableTreeNode). The model it shows is the display model that its ModelFactory
 * wraps around the given one. A selection change scrolls the lead path into view unless auto
 * scroll is suspended.
 */
public class ObjectTree extends JTree implements ui.dialog.CellTypeSource {
    private static final long serialVersionUID = 1L;

    /** Gives the tooltip for the pointer position. */
    public interface TooltipProvider {
        String getToolTipText(MouseEvent evt);
    }

    /** Creates the display model that the tree shows over the given model. */
    public static class ModelFactory {
        protected FilterableTreeModel createDisplayTreeModel(TreeModel model) {
            return new FilterableTreeModel(model);
        }
    }

    private final HResource resource;
    private TooltipProvider tooltipProvider;
    private SelectionManager selection;
    private int autoScrollSuspended;
    private boolean running;
    private boolean refreshing = true;

    public ObjectTree(TreeModel model, HResource name) {
        super((TreeModel) null);
        this.resource = name;
        if (name != null) {
            setName(name.toString());
        }
        if (model != null) {
            setModel(createModelFactory().createDisplayTreeModel(model));
        }
        setToolTipText("");
        addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                TreePath lead = getLeadSelectionPath();
                if (lead != null && !isScrollLocked() && !running && refreshing) {
                    scrollPathToVisible(lead);
                }
            }
        });
    }

    protected ModelFactory createModelFactory() {
        return new ModelFactory();
    }

    public HResource getResource() {
        return resource;
    }

    public void setTooltipProvider(TooltipProvider provider) {
        this.tooltipProvider = provider;
    }

    @Override
    public String getToolTipText(MouseEvent evt) {
        return tooltipProvider != null ? tooltipProvider.getToolTipText(evt) : null;
    }

    public void setShowRoot(boolean show) {
        setRootVisible(show);
        setShowsRootHandles(!show);
    }

    /** Keeps the tree's selection and the selection manager in step. */
    public void bindSelection(SelectionManager selection, Object owner) {
        this.selection = selection;
        setSelectionModel(new TreeSelectionBridge(this, selection));
        selection.addSelectionListener(selectionFollower);
    }

    /**
     * A change of the manager's selection made elsewhere (View > Unselect All...) unselects the rows
     * whose objects it no longer holds (the bridge only follows the nodes it found when it was made).
     */
    private final EventListener2 selectionFollower = e -> {
        TreePath[] paths = getSelectionPaths();
        if (e.getEventType() != SelectionManager.SELECTION_CHANGED || e.getSource() == this || selection == null || paths == null) {
            return;
        }
        java.util.List<TreePath> gone = new java.util.ArrayList<>();
        for (TreePath path : paths) {
            SelectableObject object = getObjectForPath(path);
            if (object != null && !selection.isSelected(object)) {
                gone.add(path);
            }
        }
        if (!gone.isEmpty()) {
            getSelectionModel().removeSelectionPaths(gone.toArray(new TreePath[0]));
        }
    };

    public SelectionManager getSelectionManager() {
        return selection;
    }

    /** The object of a node, or null when the node holds none. */
    public SelectableObject getObjectForPath(TreePath path) {
        if (path == null) {
            return null;
        }
        Object node = path.getLastPathComponent();
        if (node instanceof DefaultMutableTreeNode && !(node instanceof SelectableObject)) {
            node = ((DefaultMutableTreeNode) node).getUserObject();
        }
        return node instanceof SelectableObject ? (SelectableObject) node : null;
    }

    public SelectableObject getObjectAt(TreePath path) {
        return getObjectForPath(path);
    }

    public SelectableObject getObjectAt(MouseEvent evt) {
        return getObjectForPath(getPathForLocation(evt.getX(), evt.getY()));
    }

    /** The first visible row that shows the object, or -1. */
    public int getRowForObject(SelectableObject object) {
        for (int row = 0; row < getRowCount(); row++) {
            if (object != null && object.equals(getObjectForPath(getPathForRow(row)))) {
                return row;
            }
        }
        return -1;
    }

    /** Selects the row under the pointer, unless it is already part of the selection. */
    public void selectAt(MouseEvent evt) {
        int row = getClosestRowForLocation(evt.getX(), evt.getY());
        if (row >= 0 && !isRowSelected(row)) {
            setSelectionRow(row);
        }
    }

    /** Scrolls the node (a tree node or an object the tree shows) into the middle of the pane. */
    public void scrollIntoView(Object node, JScrollPane pane) {
        TreePath path = null;
        if (node instanceof TreeNode) {
            TreeNode[] nodes = node instanceof DefaultMutableTreeNode
                    ? ((DefaultMutableTreeNode) node).getPath() : new TreeNode[] {(TreeNode) node};
            path = new TreePath(nodes);
        } else if (node instanceof SelectableObject) {
            int row = getRowForObject((SelectableObject) node);
            path = row < 0 ? null : getPathForRow(row);
        }
        if (path == null) {
            return;
        }
        makeVisible(path);
        Rectangle bounds = getPathBounds(path);
        if (bounds == null) {
            return;
        }
        if (pane != null) {
            Rectangle view = pane.getViewport().getViewRect();
            bounds.y = Math.max(0, bounds.y - (view.height - bounds.height) / 2);
            bounds.height = view.height;
        }
        scrollRectToVisible(bounds);
    }

    public void suspendAutoScroll() {
        autoScrollSuspended++;
    }

    public void resumeAutoScroll() {
        if (autoScrollSuspended > 0) {
            autoScrollSuspended--;
        }
    }

    public boolean isScrollLocked() {
        return autoScrollSuspended > 0;
    }

    /** Set while the expanded state changes. */
    protected void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    /** Cleared while the model loads children, so the loading does not scroll the tree. */
    protected void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    // ---- filtering (CellTypeSource): the search bar's text filters the nodes the tree shows ----

    private com.jidesoft.tree.QuickTreeFilterField filterField;
    private com.jidesoft.filter.AbstractFilter<Object> textFilter;

    @Override
    public com.jidesoft.grid.QuickFilterField getFilterField() {
        if (filterField == null) {
            filterField = new com.jidesoft.tree.QuickTreeFilterField();
            filterField.setTree(this);
        }
        return filterField;
    }

    @Override
    public void setFilterVisible(boolean visible) {
        if (!visible && filterField != null && !filterField.getText().isEmpty()) {
            filterField.setText("");
            filterField.applyFilter("");
            filterChanged(null);
        }
    }

    /** How many nodes (below the root) the filtered tree shows. */
    @Override
    public int getMatchCount() {
        TreeModel model = getModel();
        Object root = model == null ? null : model.getRoot();
        return root == null ? 0 : countShown(model, root) - 1;
    }

    private static int countShown(TreeModel model, Object node) {
        int n = 1;
        for (int i = 0; i < model.getChildCount(node); i++) {
            n += countShown(model, model.getChild(node, i));
        }
        return n;
    }

    /**
     * Applies the search text to the tree's display model: a node is shown when its text (as the
     * tree shows it) holds the text, case ignored, or a node below it does.
     */
    @Override
    public void filterChanged(java.beans.PropertyChangeEvent event) {
        if (!(getModel() instanceof FilterableTreeModel)) {
            return;
        }
        FilterableTreeModel model = (FilterableTreeModel) getModel();
        if (textFilter != null) {
            model.removeFilter(textFilter);
            textFilter = null;
        }
        final String text = filterField == null ? "" : filterField.getText().trim().toLowerCase();
        if (!text.isEmpty()) {
            textFilter = new com.jidesoft.filter.AbstractFilter<Object>() {
                @Override
                public boolean isValueFiltered(Object value) {
                    String shown = convertValueToText(value, false, false, true, 0, false);
                    return shown == null || !shown.toLowerCase().contains(text);
                }
            };
            model.addFilter(textFilter);
        }
        model.refresh();
    }

    /** Drops the selection binding and the tooltip provider. */
    public void cleanup() {
        tooltipProvider = null;
        if (selection != null) {
            selection.removeSelectionListener(selectionFollower);
        }
        selection = null;
        clearSelection();
    }
}
