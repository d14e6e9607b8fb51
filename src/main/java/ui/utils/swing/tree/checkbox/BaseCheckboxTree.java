package ui.utils.swing.tree.checkbox;

import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.VetoableChangeListener;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.frmwork.resource.HResource;
import ui.utils.lang.types.CheckState;
import ui.utils.swing.tree.BaseTree;
import ui.utils.swing.tree.checkbox.renderer.BaseCheckboxTreeCellRenderer;
import ui.utils.swing.tree.state.CheckStateStore;

/**
 * A tree with a check box in front of every node. Checking a node checks the nodes below it; a node
 * whose children are partly checked shows {@link CheckState#Partial}. Every change of a path's
 * state goes to the check state listeners first (the event's propagation id is the path), which
 * may veto it. A click on the check box, or the space key on the selected rows, toggles the state.
 */
public class BaseCheckboxTree extends BaseTree {

    private static final long serialVersionUID = 1L;

    private CheckState defaultCheckState = CheckState.False;

    public BaseCheckboxTree(HResource resource) {
        this(new DefaultTreeModel(null), resource);
    }

    public BaseCheckboxTree(TreeModel model, HResource resource) {
        super(model, resource);
        setCellRenderer(new BaseCheckboxTreeCellRenderer(this));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (!isEnabled() || e.getClickCount() > 1) {
                    return;
                }
                TreePath path = getPathForLocation(e.getX(), e.getY());
                if (path == null) {
                    return;
                }
                Rectangle r = getPathBounds(path);
                if (r != null && e.getX() < r.x + checkBoxWidth()) {
                    toggle(path);
                    e.consume();
                }
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_SPACE && getSelectionPaths() != null) {
                    for (TreePath p : getSelectionPaths()) {
                        toggle(p);
                    }
                    e.consume();
                }
            }
        });
    }

    private int checkBoxWidth() {
        return getCellRenderer() instanceof BaseCheckboxTreeCellRenderer
                ? ((BaseCheckboxTreeCellRenderer) getCellRenderer()).getCheckBoxWidth()
                : 20;
    }

    /** The state of a path never set: unchecked unless told otherwise. */
    public void setDefaultCheckState(CheckState state) {
        defaultCheckState = state == null ? CheckState.False : state;
    }

    public CheckState getDefaultCheckState() {
        return defaultCheckState;
    }

    public void setCheckStateStore(CheckStateStore store) {
        setStateStore(store);
    }

    public void addCheckStateListener(VetoableChangeListener listener) {
        addStateListener(listener);
    }

    public void removeCheckStateListener(VetoableChangeListener listener) {
        removeStateListener(listener);
    }

    public CheckState getCheckState(TreePath path) {
        Object s = path == null ? null : getState(path);
        return s instanceof CheckState ? (CheckState) s : defaultCheckState;
    }

    public boolean isChecked(TreePath path) {
        return getCheckState(path) == CheckState.True;
    }

    /** A click: an unchecked or partly checked node becomes checked, a checked one unchecked. */
    public void toggle(TreePath path) {
        setCheckState(path, getCheckState(path) == CheckState.True ? CheckState.False : CheckState.True);
    }

    /**
     * Sets the state of a path and of every node below it, then brings the states of its ancestors
     * in line. False when a listener vetoed the change of the path itself.
     */
    public boolean setCheckState(TreePath path, CheckState state) {
        if (path == null || state == null) {
            return false;
        }
        if (!putState(path, state)) {
            return false;
        }
        if (state != CheckState.Partial) {
            setBelow(path, state);
        }
        updateAncestors(path);
        repaint();
        return true;
    }

    private void setBelow(TreePath path, CheckState state) {
        TreeModel m = getModel();
        Object node = path.getLastPathComponent();
        for (int i = 0; i < m.getChildCount(node); i++) {
            TreePath child = path.pathByAddingChild(m.getChild(node, i));
            if (getCheckState(child) != state) {
                putState(child, state);
            }
            setBelow(child, state);
        }
    }

    private void updateAncestors(TreePath path) {
        TreeModel m = getModel();
        for (TreePath parent = path.getParentPath(); parent != null; parent = parent.getParentPath()) {
            Object node = parent.getLastPathComponent();
            int n = m.getChildCount(node);
            int checked = 0;
            boolean partial = false;
            for (int i = 0; i < n; i++) {
                CheckState s = getCheckState(parent.pathByAddingChild(m.getChild(node, i)));
                if (s == CheckState.True) {
                    checked++;
                } else if (s == CheckState.Partial) {
                    partial = true;
                }
            }
            CheckState s = partial && checked < n ? CheckState.Partial : CheckState.of(checked, n);
            if (getCheckState(parent) != s) {
                putState(parent, s);
            }
        }
    }
}
