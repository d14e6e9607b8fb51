package ui.utils.swing.tree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.jidesoft.tree.QuickTreeFilterField;

import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.dialog.CellTypeSource;
import ui.frmwork.resource.HResource;
import ui.utils.swing.validation.ValidatedTree;
import ui.utils.tree.TreeSelectionBridge;

/**
 * The tree of report tabs and object dialogs. It shows its model through a quick filter field (the
 * search bar of the panel around it filters it), keeps a state per path in a {@link StateStore}
 * (changes go to the state listeners, which may veto them), keeps the expanded paths and the
 * selection over a rebuild of the model ({@link #beginUpdate()} / {@link #endUpdate()}), and finds
 * nodes by section name.
 */
public class BaseTree extends ValidatedTree implements CellTypeSource {

    private static final long serialVersionUID = 1L;

    /** The property of the state changes sent to the state listeners. */
    public static final String STATE_PROPERTY = "pathState";

    /** Where the tree keeps the state of its paths (check state, expansion...). */
    public interface StateStore {
        Object getState(TreePath path);

        Object putState(TreePath path, Object state);

        void clear();
    }

    /** The default store: a map kept by the tree. */
    private static class MapStateStore implements StateStore {
        private final java.util.Map<TreePath, Object> states = new java.util.HashMap<>();

        @Override
        public Object getState(TreePath path) {
            return states.get(path);
        }

        @Override
        public Object putState(TreePath path, Object state) {
            return states.put(path, state);
        }

        @Override
        public void clear() {
            states.clear();
        }
    }

    /** The report tab (or other holder) the tree belongs to, or null. */
    private final Object reportTab;
    private TreeModel baseModel;
    private QuickTreeFilterField filterField;
    private StateStore stateStore = new MapStateStore();
    private final VetoableChangeSupport stateSupport = new VetoableChangeSupport(this);
    private int updateDepth;
    private List<List<String>> savedExpanded;
    private List<List<String>> savedSelection;

    public BaseTree(TreeModel model, HResource resource) {
        this((Object) null, model, resource);
    }

    /** A report tab's tree; with a null model the tree makes an empty {@link BaseTreeModel}. */
    public BaseTree(Object reportTab, BaseTreeModel model, HResource resource) {
        this(reportTab, (TreeModel) model, resource);
    }

    private BaseTree(Object reportTab, TreeModel model, HResource resource) {
        super(null, resource);
        this.reportTab = reportTab;
        this.baseModel = model != null ? model : new BaseTreeModel(null);
        filterField = new QuickTreeFilterField(baseModel);
        filterField.setTree(this);
        setModel(filterField.getDisplayTreeModel());
        getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        setCellRenderer(createCellRenderer());
    }

    /** The renderer of the nodes (subclasses may narrow the type, e.g. to TreeValidator.CellRenderer). */
    protected javax.swing.tree.TreeCellRenderer createCellRenderer() {
        return new TreeValidator.CellRenderer();
    }

    public Object getReportTab() {
        return reportTab;
    }

    /** The model below the filter, when it is a BaseTreeModel (else null). */
    public BaseTreeModel getTreeModel() {
        return baseModel instanceof BaseTreeModel ? (BaseTreeModel) baseModel : null;
    }

    /** The model below the filter. */
    public TreeModel getBaseModel() {
        return baseModel;
    }

    /** Shows the node as the root of the tree. */
    public void setRoot(BaseTreeNode root) {
        BaseTreeModel model = getTreeModel();
        if (model == null) {
            model = new BaseTreeModel(root);
            baseModel = model;
            filterField.setTreeModel(model);
            setModel(filterField.getDisplayTreeModel());
        } else {
            model.setRoot(root);
        }
        if (root != null) {
            expandPath(new TreePath(root));
        }
    }

    /** The root of the shown model, or null. */
    public Object getRoot() {
        return getModel() == null ? null : getModel().getRoot();
    }

    /** Empties the tree: no root, no selection, no path states. */
    public void clear() {
        clearSelection();
        stateStore.clear();
        savedSelection = null;
        savedExpanded = null;
        BaseTreeModel model = getTreeModel();
        if (model != null) {
            model.setRoot(null);
        }
    }

    // ---- selection ----

    /** Installs the selection model once a selection manager is bound (the bridge by default). */
    public void initSelectionModel() {
        if (getSelectionManager() != null && !(getSelectionModel() instanceof TreeSelectionBridge)) {
            setSelectionModel(new TreeSelectionBridge(this, getSelectionManager()));
        }
    }

    /** Keeps the tree's selection and the selection manager in step. */
    public void bindSelectionManager(SelectionManager selection, Object owner) {
        bindSelection(selection, owner);
        initSelectionModel();
    }

    /** The node of the lead selection, or null. */
    public BaseTreeNode getLeadSelection() {
        TreePath path = getLeadSelectionPath();
        Object node = path == null ? null : path.getLastPathComponent();
        return node instanceof BaseTreeNode ? (BaseTreeNode) node : null;
    }

    /** The node of the (first) selected path, or null. */
    public BaseTreeNode getSelectedNode() {
        TreePath path = getSelectionPath();
        Object node = path == null ? null : path.getLastPathComponent();
        return node instanceof BaseTreeNode ? (BaseTreeNode) node : null;
    }

    /** Selects (and shows) the first node of the section; false when there is none. */
    public boolean selectSection(String sectionName) {
        BaseTreeModel model = getTreeModel();
        BaseTreeNode node = model == null ? null : model.findNode(sectionName);
        TreePath path = node == null ? null : pathTo(node);
        if (path == null) {
            return false;
        }
        setSelectionPath(path);
        scrollPathToVisible(path);
        return true;
    }

    /** The path from the model's root to the node; null when the node is not under the root. */
    public TreePath pathTo(TreeNode node) {
        Object root = getModel() == null ? null : getModel().getRoot();
        List<Object> nodes = new ArrayList<>();
        for (TreeNode n = node; n != null; n = n.getParent()) {
            nodes.add(0, n);
            if (n == root) {
                return new TreePath(nodes.toArray());
            }
        }
        return null;
    }

    /** Remembers the selected paths (by their labels) for {@link #restoreSelection()}. */
    public void saveSelection() {
        savedSelection = labelsOf(getSelectionPaths());
    }

    /** Selects again the paths saved by {@link #saveSelection()} that the model still holds. */
    public void restoreSelection() {
        if (savedSelection == null) {
            return;
        }
        List<TreePath> paths = new ArrayList<>();
        for (List<String> labels : savedSelection) {
            TreePath p = findByLabels(labels);
            if (p != null) {
                paths.add(p);
            }
        }
        savedSelection = null;
        if (!paths.isEmpty()) {
            setSelectionPaths(paths.toArray(new TreePath[0]));
        }
    }

    // ---- updates ----

    /** Starts a rebuild of the model: the expanded paths and the selection are kept. */
    public void beginUpdate() {
        if (updateDepth++ > 0) {
            return;
        }
        Object root = getModel() == null ? null : getModel().getRoot();
        List<TreePath> expanded = new ArrayList<>();
        if (root != null) {
            Enumeration<TreePath> e = getExpandedDescendants(new TreePath(root));
            while (e != null && e.hasMoreElements()) {
                expanded.add(e.nextElement());
            }
        }
        savedExpanded = labelsOf(expanded.toArray(new TreePath[0]));
        saveSelection();
    }

    /** Ends the rebuild: the model is reloaded and the kept paths are expanded and selected again. */
    public void endUpdate() {
        if (updateDepth == 0 || --updateDepth > 0) {
            return;
        }
        if (baseModel instanceof javax.swing.tree.DefaultTreeModel) {
            ((javax.swing.tree.DefaultTreeModel) baseModel).reload();
        }
        if (savedExpanded != null) {
            for (List<String> labels : savedExpanded) {
                TreePath p = findByLabels(labels);
                if (p != null) {
                    expandPath(p);
                }
            }
            savedExpanded = null;
        }
        restoreSelection();
    }

    public boolean isUpdating() {
        return updateDepth > 0;
    }

    /** Forgets the selection, the path states and the expansion (all but the root collapsed). */
    public void reset() {
        clearSelection();
        stateStore.clear();
        savedSelection = null;
        for (int row = getRowCount() - 1; row >= (isRootVisible() ? 1 : 0); row--) {
            collapseRow(row);
        }
    }

    /** Reloads the model keeping the expanded paths and the selection, and repaints. */
    public void refresh() {
        beginUpdate();
        endUpdate();
        repaint();
    }

    public void expandAll() {
        new TreeValidator(this).expandAll();
    }

    /** How many nodes of the model hold the object (as their user object or as themselves). */
    public int countNodes(SelectableObject object) {
        Object root = baseModel.getRoot();
        return root == null ? 0 : count(root, object);
    }

    private int count(Object node, SelectableObject object) {
        Object value = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : node;
        int n = object != null && (object.equals(value) || object.equals(node)) ? 1 : 0;
        for (int i = 0; i < baseModel.getChildCount(node); i++) {
            n += count(baseModel.getChild(node, i), object);
        }
        return n;
    }

    // ---- path states ----

    public void setStateStore(StateStore store) {
        this.stateStore = store != null ? store : new MapStateStore();
    }

    public StateStore getStateStore() {
        return stateStore;
    }

    public void addStateListener(VetoableChangeListener listener) {
        stateSupport.addVetoableChangeListener(listener);
    }

    public void removeStateListener(VetoableChangeListener listener) {
        stateSupport.removeVetoableChangeListener(listener);
    }

    public Object getState(TreePath path) {
        return stateStore.getState(path);
    }

    /** Sets the path's state unless a state listener vetoes it; true when it was set. */
    public boolean putState(TreePath path, Object state) {
        Object old = stateStore.getState(path);
        try {
            PropertyChangeEvent event = new PropertyChangeEvent(path, STATE_PROPERTY, old, state);
            event.setPropagationId(path); // listeners read the path from the propagation id
            stateSupport.fireVetoableChange(event);
        } catch (PropertyVetoException e) {
            return false;
        }
        stateStore.putState(path, state);
        repaint();
        return true;
    }

    /** Sets the path's state (a check tree also sets it on the path's descendants and ancestors). */
    public boolean setPathState(TreePath path, Object state) {
        return putState(path, state);
    }

    // ---- filtering (CellTypeSource) ----

    @Override
    public QuickTreeFilterField getFilterField() {
        return filterField;
    }

    @Override
    public void setFilterVisible(boolean visible) {
        if (!visible && !filterField.getText().isEmpty()) {
            filterField.setText("");
            filterField.applyFilter("");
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

    /** The filter text changed: the matches are shown expanded. */
    @Override
    public void filterChanged(PropertyChangeEvent event) {
        if (!filterField.getText().isEmpty()) {
            expandAll();
        }
    }

    /** Drops the listeners and the states. */
    public void cleanup() {
        for (VetoableChangeListener l : stateSupport.getVetoableChangeListeners()) {
            stateSupport.removeVetoableChangeListener(l);
        }
        stateStore.clear();
        savedExpanded = null;
        savedSelection = null;
    }

    // ---- helpers ----

    private static List<List<String>> labelsOf(TreePath[] paths) {
        List<List<String>> result = new ArrayList<>();
        if (paths == null) {
            return result;
        }
        for (TreePath p : paths) {
            List<String> labels = new ArrayList<>();
            for (Object o : p.getPath()) {
                labels.add(String.valueOf(o));
            }
            result.add(labels);
        }
        return result;
    }

    private TreePath findByLabels(List<String> labels) {
        TreeModel model = getModel();
        Object node = model == null ? null : model.getRoot();
        if (node == null || labels.isEmpty() || !labels.get(0).equals(String.valueOf(node))) {
            return null;
        }
        TreePath path = new TreePath(node);
        for (int k = 1; k < labels.size(); k++) {
            Object next = null;
            for (int i = 0; i < model.getChildCount(node); i++) {
                Object child = model.getChild(node, i);
                if (labels.get(k).equals(String.valueOf(child))) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                return null;
            }
            node = next;
            path = path.pathByAddingChild(next);
        }
        return path;
    }
}
