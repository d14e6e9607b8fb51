package ui.utils.swing.tree;

import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import ui.utils.lang.types.CheckState;

/**
 * A node of a {@link CheckboxTree}: a named node with a check state. A group's state follows its
 * children ({@link CheckState#Partial} when some are checked); {@link #applyCheck} checks or
 * unchecks a node and all nodes below it and collects the nodes whose state changed.
 */
public class CheckNode extends DefaultMutableTreeNode {

    private static final long serialVersionUID = 1L;

    protected CheckState checkState = CheckState.False;

    public CheckNode(String name) {
        super(name, true);
    }

    public CheckState getCheckState() {
        return checkState;
    }

    /** Sets the node's own state (no event; the parents are brought up to date). */
    public void setChecked(boolean checked) {
        checkState = checked ? CheckState.True : CheckState.False;
        CheckNode parent = getParentNode();
        if (parent != null) {
            parent.updateFromChildren();
        }
    }

    public boolean isChecked() {
        return checkState == CheckState.True;
    }

    /**
     * Checks (or unchecks) the node and the nodes below it; each node whose state changes is added to
     * altered. The parents are brought up to date.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void applyCheck(boolean doCheck, Set altered) {
        CheckState state = doCheck ? CheckState.True : CheckState.False;
        if (checkState != state) {
            altered.add(this);
            checkState = state;
        }
        for (int i = 0; i < getChildCount(); i++) {
            CheckNode child = getChildNode(i);
            if (child != null && child.getCheckState() != state) {
                child.applyCheck(doCheck, altered);
            }
        }
        CheckNode parent = getParentNode();
        if (parent != null) {
            parent.updateFromChildren();
        }
    }

    /** A group's state from its children: all checked, none, or partly. */
    protected void updateFromChildren() {
        int checked = 0;
        int count = 0;
        boolean partial = false;
        for (int i = 0; i < getChildCount(); i++) {
            CheckNode child = getChildNode(i);
            if (child == null) {
                continue;
            }
            count++;
            if (child.getCheckState() == CheckState.True) {
                checked++;
            } else if (child.getCheckState() == CheckState.Partial) {
                partial = true;
            }
        }
        if (count > 0) {
            checkState = partial && checked < count ? CheckState.Partial : CheckState.of(checked, count);
        }
        CheckNode parent = getParentNode();
        if (parent != null) {
            parent.updateFromChildren();
        }
    }

    /** The child at the index when it is a check node, else null. */
    public CheckNode getChildNode(int index) {
        Object child = getChildAt(index);
        return child instanceof CheckNode ? (CheckNode) child : null;
    }

    public CheckNode getParentNode() {
        return getParent() instanceof CheckNode ? (CheckNode) getParent() : null;
    }
}
