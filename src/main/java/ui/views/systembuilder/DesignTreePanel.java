package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.TransferHandler;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.frmwork.resource.HResource;
import ui.utils.swing.tree.TreeWidget;
import ui.utils.swing.tree.model.TreeNodeBase;

/**
 * A side pane of a block design window that shows design objects as a tree (the clock and reset
 * trees): the tree follows the window's selection and sets it, shows a popup menu that a subclass
 * fills, tells which object the pointer is over, and lets the user drag an object of the tree onto
 * the tree to connect it to the objects a subclass picks as drop targets (e.g. the selected
 * external ports).
 */
public abstract class DesignTreePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The block design window the pane belongs to. */
    protected final BlockDesignView view;
    /** The tree (made by {@link #createTree()}). */
    protected TreeWidget tree;
    private final HResource resource;
    private boolean showTypes;
    private boolean syncing;
    private final TreeSelectionListener toSelection = e -> treeSelectionChanged();
    private final Object selectionListener;

    protected DesignTreePanel(BlockDesignView view, HResource resource) {
        super(new BorderLayout());
        this.view = view;
        this.resource = resource;
        this.tree = createTree();
        add(new JScrollPane(tree), BorderLayout.CENTER);
        this.selectionListener = listenToSelection();
    }

    public HResource getResource() {
        return resource;
    }

    /** Makes the tree; subclasses give theirs (and call {@link #setupTree()}). */
    protected TreeWidget createTree() {
        tree = new TreeWidget(resource);
        setupTree();
        return tree;
    }

    /** Joins the tree to the window: selection both ways, popup menu, hover and drag-and-drop. */
    protected void setupTree() {
        tree.addTreeSelectionListener(toSelection);
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                popup(e);
            }
        });
        tree.addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                getNodeAt(e.getPoint());
            }
        });
        tree.setTransferHandler(new ConnectTransferHandler());
    }

    /** Whether the node texts show the object types. */
    protected void setShowTypes(boolean show) {
        showTypes = show;
    }

    public boolean isShowTypes() {
        return showTypes;
    }

    public SelectionManager getSelectionManager() {
        return view == null ? null : view.getSelectionManager();
    }

    /** The icon of an object as the window shows it. */
    protected Icon iconFor(SelectableObject item) {
        return item == null || view == null ? null : view.getIconFor(item, true);
    }

    // ---- model -------------------------------------------------------------------------------------

    protected void setTreeModel(TreeModel model) {
        tree.setModel(model);
    }

    /** Tells the tree that a node and what is below it changed. */
    protected void refreshNode(TreeNodeBase node) {
        if (node != null && tree.getModel() instanceof DefaultTreeModel) {
            ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(node);
        }
        tree.repaint();
    }

    /** Empties the tree (while the design is being loaded). */
    protected void clearNodes() {
        TreeModel m = tree.getModel();
        if (m instanceof DefaultTreeModel && m.getRoot() instanceof DefaultMutableTreeNode) {
            ((DefaultMutableTreeNode) m.getRoot()).removeAllChildren();
            ((DefaultTreeModel) m).reload();
        }
    }

    // ---- pointer, menu, drag-and-drop ----------------------------------------------------------------

    /** The object under a point of the tree, or null. */
    protected SelectableObject getNodeAt(Point p) {
        TreePath path = tree.getPathForLocation(p.x, p.y);
        return tree.getObjectForPath(path);
    }

    /** Fills the popup menu of the selection; empty by default. */
    protected void populateMenu(JPopupMenu menu) {
    }

    /** The objects a dragged object can be connected to, or null when it cannot be dropped. */
    protected Collection<SelectableObject> getDropTargets(SelectableObject template) {
        return null;
    }

    /** Connects a dropped object to the targets. */
    protected void connectDropped(SelectableObject source, Collection<SelectableObject> targets) {
    }

    private void popup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path != null && !tree.isPathSelected(path)) {
            tree.setSelectionPath(path);
        }
        JPopupMenu menu = new JPopupMenu();
        populateMenu(menu);
        if (menu.getComponentCount() > 0) {
            menu.show(tree, e.getX(), e.getY());
        }
    }

    /** Drags the object of the selected node; a drop on the tree connects it to the drop targets. */
    private class ConnectTransferHandler extends TransferHandler {
        private static final long serialVersionUID = 1L;
        private SelectableObject dragged;

        @Override
        public int getSourceActions(JComponent c) {
            return LINK;
        }

        @Override
        protected Transferable createTransferable(JComponent c) {
            dragged = tree.getObjectForPath(tree.getSelectionPath());
            return dragged == null ? null : new StringSelection(dragged.getName());
        }

        @Override
        public boolean canImport(TransferSupport support) {
            return dragged != null && support.isDataFlavorSupported(DataFlavor.stringFlavor);
        }

        @Override
        public boolean importData(TransferSupport support) {
            if (dragged == null) {
                return false;
            }
            Collection<SelectableObject> targets = getDropTargets(dragged);
            if (targets == null || targets.isEmpty()) {
                return false;
            }
            connectDropped(dragged, targets);
            return true;
        }

        @Override
        protected void exportDone(JComponent source, Transferable data, int action) {
            dragged = null;
        }
    }

    // ---- selection -------------------------------------------------------------------------------------

    private void treeSelectionChanged() {
        SelectionManager sm = getSelectionManager();
        if (syncing || sm == null) {
            return;
        }
        List<SelectableObject> items = new ArrayList<>();
        TreePath[] paths = tree.getSelectionPaths();
        if (paths != null) {
            for (TreePath p : paths) {
                SelectableObject o = tree.getObjectForPath(p);
                if (o != null) {
                    items.add(o);
                }
            }
        }
        syncing = true;
        try {
            sm.selectAll(items.iterator(), this);
        } finally {
            syncing = false;
        }
    }

    /** Follows the window's selection: the nodes of the selected objects are selected in the tree. */
    private Object listenToSelection() {
        SelectionManager sm = getSelectionManager();
        if (sm == null) {
            return null;
        }
        ui.frmwork.event.EventListener2 l = e -> {
            if (syncing || e.getSource() == DesignTreePanel.this) {
                return;
            }
            syncing = true;
            try {
                List<TreePath> paths = new ArrayList<>();
                for (SelectableObject o : sm.getSelectedObjects()) {
                    int row = tree.getRowForObject(o);
                    if (row >= 0) {
                        paths.add(tree.getPathForRow(row));
                    }
                }
                tree.setSelectionPaths(paths.toArray(new TreePath[0]));
            } finally {
                syncing = false;
            }
            tree.repaint();
        };
        sm.addListener(l);
        return l;
    }

    /** Stops following the selection. */
    public void cleanup() {
        tree.removeTreeSelectionListener(toSelection);
        SelectionManager sm = getSelectionManager();
        if (sm != null && selectionListener instanceof ui.frmwork.event.EventListener2) {
            sm.removeListener((ui.frmwork.event.EventListener2) selectionListener);
        }
    }
}
