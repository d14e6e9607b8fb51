/*
 * Shows a simulation's scope tree as a table and ties its selection to the simulation. Each tree
 * message becomes a ScopeTreeTableModel through createModel. The selection listener copies the
 * picked rows into a TableSelection and passes their data objects to the simulation's selection
 * manager. selectCurrentScope asks the controller for the current scope id, searches the model's
 * rows, opens the ancestors and selects the row. Expanding, collapsing and clearing act on the
 * tree model and do nothing before a model is set.
 */
package ui.views.simulation.scopes;

import java.util.ArrayList;
import java.util.List;

import com.jidesoft.grid.Expandable;

import ui.views.simulation.tree.SimulationTreeTable;
import ui.views.simulation.tree.TreeNodeRow;
import ui.views.simulation.tree.TreeTableModel2;
import ui.views.waveform.executive.protobuf.WVTree;

/**
 * The scopes tree of a simulation: its rows come from the scope tree the simulator sends, and the
 * simulator's current scope is the selected row.
 */
public class ScopeTreeTable extends SimulationTreeTable {

    /** The rows the user picked (kept until the model closes). */
    public static class TableSelection {
        private final List<TreeNodeRow> selectedNodes = new ArrayList<>();

        public List<TreeNodeRow> getSelectedNodes() {
            return selectedNodes;
        }
    }

    private final ScopesView view;
    private final TableSelection selection = new TableSelection();

    public ScopeTreeTable(ScopesView view) {
        super(view.getSimulation().getRecord());
        this.view = view;
        // Only a settled selection change is handled, so dragging across rows picks once rather
        // than at each step.
        getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                pickSelectedRows();
            }
        });
    }

    @Override
    public TreeTableModel2 createModel(WVTree.WVTreeMessage message) {
        return new ScopeTreeTableModel(new ArrayList<>(), this, message);
    }

    public TableSelection getTableSelection() {
        return selection;
    }

    private void pickSelectedRows() {
        // The list is rebuilt on each change, so it always matches the current selection.
        selection.getSelectedNodes().clear();
        List<ui.data.SelectableObject> objects = new ArrayList<>();
        for (int viewRow : getSelectedRows()) {
            Object row = getRowAt(viewRow);
            if (row instanceof TreeNodeRow) {
                TreeNodeRow node = (TreeNodeRow) row;
                selection.getSelectedNodes().add(node);
                if (node.getData() != null) {
                    objects.add(node.getData());
                }
            }
        }
        // Rows with null data stay in the selection list but are not sent on. An empty object list
        // sends nothing, so clearing the table leaves the manager's selection as it was.
        if (!objects.isEmpty()) {
            view.getSimulation().getSelectionManager().select(objects, this);
        }
    }

    /** Selects the row of the simulator's current scope (expanding its parents); none without one. */
    public void selectCurrentScope() {
        long current = view.getController().getCurrentScopeId();
        TreeTableModel2 model = getTreeModel();
        if (model == null) {
            return;
        }
        // A current id of 0 (no current scope) matches no row unless some row's ID is 0, and so
        // clears the selection.
        TreeNodeRow found = find(model.getOriginalRows(), current);
        if (found == null) {
            clearSelection();
            return;
        }
        // Each parent is inserted at the front, so the list runs from the root down and outer rows
        // open before inner ones. A negative index from getRowIndex leaves the selection
        // unchanged.
        List<Object> parents = new ArrayList<>();
        for (Object p = found.getParent(); p instanceof TreeNodeRow; p = ((TreeNodeRow) p).getParent()) {
            parents.add(0, p);
        }
        for (Object p : parents) {
            ((Expandable) p).setExpanded(true);
        }
        int index = getRowIndex(found);
        if (index >= 0) {
            getSelectionModel().setSelectionInterval(index, index);
        }
    }

    /**
     * The search is depth first, in row order, with each row checked before its children, so the
     * first match in that order wins when IDs repeat.
     */
    private static TreeNodeRow find(List<?> rows, long id) {
        for (Object o : rows) {
            if (o instanceof TreeNodeRow) {
                TreeNodeRow row = (TreeNodeRow) o;
                if (row.node.getNode().getID() == id) {
                    return row;
                }
                TreeNodeRow inner = find(row.getChildren(), id);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** Drops every row (the simulator reloads its model). */
    public void clearTree() {
        // The selection is emptied first so that it keeps no rows of the dropped model.
        selection.getSelectedNodes().clear();
        if (getTreeModel() != null) {
            getTreeModel().clear();
        }
    }

    public void expandAll() {
        TreeTableModel2 model = getTreeModel();
        if (model != null) {
            model.expandRows(new ArrayList<Object>(model.getOriginalRows()), true);
        }
    }

    public void collapseAll() {
        if (getTreeModel() != null) {
            collapse(getTreeModel().getOriginalRows());
        }
    }

    private static void collapse(List<?> rows) {
        for (Object o : rows) {
            if (o instanceof Expandable) {
                // Children fold before their parent, so reopening a row shows its subtree folded.
                collapse(((Expandable) o).getChildren());
                ((Expandable) o).setExpanded(false);
            }
        }
    }

    /** Repaints the rows. */
    public void refresh() {
        repaint();
    }

    /** Asks the simulator for the tree again and shows it. */
    public void reload() {
        view.updateTree();
    }
}
