package ui.utils.swing.tree;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.frmwork.resource.HResource;
import ui.utils.lang.types.CheckState;

/**
 * A searchable tree of {@link CheckNode}s. A click on a node's check box (the icon at the start of
 * the row) or the space key toggles the node and the nodes below it, when the tree's
 * {@link CheckCellEditor} allows it; the change goes as a {@link TreeChange} to the listeners of the
 * model ({@link CheckTreeModel#collectNodesFor}; else to the nearest component around the tree that is
 * a {@link CheckTreeListener}), unless the listeners are suspended
 * (while the tree's states are set from saved settings). A right-click shows the menu of
 * {@link #createPopupMenu()}.
 */
public class CheckboxTree extends BaseTree {

    private static final long serialVersionUID = 1L;

    private boolean showCheckboxes = true;
    private int suspended;

    public CheckboxTree(TreeModel model, HResource resource) {
        super(model, resource);
        setCellRenderer(new CheckTreeCellRenderer());
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    showPopup(e);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    showPopup(e);
                    return;
                }
                TreePath path = getPathForLocation(e.getX(), e.getY());
                if (path != null && SwingUtilities.isLeftMouseButton(e) && isOverCheckBox(path, e.getX()) && allows(e)) {
                    toggle(path.getLastPathComponent());
                }
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                TreePath path = getLeadSelectionPath();
                if (e.getKeyCode() == KeyEvent.VK_SPACE && path != null && allows(e)) {
                    toggle(path.getLastPathComponent());
                    e.consume();
                }
            }
        });
    }

    /** A model of check nodes is shown through the search filter, like the first one. */
    @Override
    public void setModel(TreeModel model) {
        if (model instanceof CheckTreeModel && getFilterField() != null) {
            getFilterField().setTreeModel(model);
            super.setModel(getFilterField().getDisplayTreeModel());
        } else {
            super.setModel(model);
        }
    }

    /** Whether the tree draws check boxes itself (false: the renderer's icon shows the state). */
    public void setShowCheckboxes(boolean show) {
        showCheckboxes = show;
        repaint();
    }

    public boolean isShowCheckboxes() {
        return showCheckboxes;
    }

    /** The menu of a right-click (none by default). */
    protected JPopupMenu createPopupMenu() {
        return null;
    }

    /** Stops telling the check listeners about changes until {@link #resumeListeners()}. */
    public void suspendListeners() {
        suspended++;
    }

    public void resumeListeners() {
        if (suspended > 0) {
            suspended--;
        }
    }

    /** The node shown at the row, or null. */
    public CheckNode getNodeAt(int row) {
        TreePath path = getPathForRow(row);
        Object node = path == null ? null : path.getLastPathComponent();
        return node instanceof CheckNode ? (CheckNode) node : null;
    }

    public CheckState getCheckStateAt(int row) {
        CheckNode node = getNodeAt(row);
        return node == null ? CheckState.False : node.getCheckState();
    }

    /** Checks or unchecks the node of the row (and the nodes below it). */
    public void setCheckAt(boolean check, int row) {
        CheckNode node = getNodeAt(row);
        if (node != null) {
            setCheck(node, check);
        }
    }

    public void collapseAll() {
        for (int row = getRowCount() - 1; row >= 0; row--) {
            collapseRow(row);
        }
        if (!isRootVisible() && getModel() != null && getModel().getRoot() != null) {
            expandPath(new TreePath(getModel().getRoot()));
        }
    }

    private void toggle(Object node) {
        if (node instanceof CheckNode) {
            setCheck((CheckNode) node, ((CheckNode) node).getCheckState() != CheckState.True);
        }
    }

    private void setCheck(CheckNode node, boolean check) {
        Boolean old = node.getCheckState() == CheckState.True;
        Set<Object> altered = new LinkedHashSet<>();
        node.applyCheck(check, altered);
        repaint();
        if (suspended == 0 && !altered.isEmpty()) {
            TreeChange change = new TreeChange(TreeChange.Type.Viewable, altered, old, check);
            TreeModel model = getModel();
            while (model instanceof com.jidesoft.tree.TreeModelWrapper) {
                model = ((com.jidesoft.tree.TreeModelWrapper) model).getActualModel();
            }
            if (model instanceof CheckTreeModel && !((CheckTreeModel) model).getCheckListeners().isEmpty()) {
                for (CheckTreeListener l : new java.util.ArrayList<>(((CheckTreeModel) model).getCheckListeners())) {
                    l.checkStateChanged(change);
                }
            } else {
                CheckTreeListener listener = (CheckTreeListener) SwingUtilities.getAncestorOfClass(CheckTreeListener.class, this);
                if (listener != null) {
                    listener.checkStateChanged(change);
                }
            }
        }
    }

    private boolean allows(EventObject e) {
        return isEnabled() && (!(getCellEditor() instanceof CheckCellEditor) || getCellEditor().isCellEditable(e));
    }

    private boolean isOverCheckBox(TreePath path, int x) {
        Rectangle bounds = getPathBounds(path);
        if (bounds == null) {
            return false;
        }
        TreeCellRenderer r = getCellRenderer();
        int width = r instanceof CheckTreeCellRenderer ? ((CheckTreeCellRenderer) r).getCheckBoxWidth() : bounds.height;
        return x >= bounds.x && x < bounds.x + width;
    }

    private void showPopup(MouseEvent e) {
        int row = getRowForLocation(e.getX(), e.getY());
        if (row >= 0 && !isRowSelected(row)) {
            setSelectionRow(row);
        }
        JPopupMenu menu = createPopupMenu();
        if (menu != null && menu.getComponentCount() > 0) {
            Component c = e.getComponent();
            menu.show(c, e.getX(), e.getY());
        }
    }
}
