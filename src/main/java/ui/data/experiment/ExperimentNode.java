package ui.data.experiment;

import java.util.ArrayList;
import java.util.List;

import ui.data.Design;

/**
 * A node of a project's run tree: either a run, or a named container (a group of runs). Child runs
 * sit under the run they were started from.
 */
public class ExperimentNode {
    private final String name;
    private final Design run;
    private ExperimentNode parent;
    private final List<ExperimentNode> children = new ArrayList<>();

    /** A container node. */
    public ExperimentNode(String name) {
        this.name = name;
        this.run = null;
    }

    /** A run node. */
    public ExperimentNode(Design run) {
        this.name = run.getName();
        this.run = run;
    }

    public String getName() {
        return run != null ? run.getName() : name;
    }

    public Design getRun() {
        return run;
    }

    public boolean hasRun() {
        return run != null;
    }

    /** The design of the node: its run. */
    public Design getDesign() {
        return run;
    }

    public boolean hasDesign() {
        return run != null && !run.isRemoved();
    }

    public boolean isRunNode() {
        return run != null;
    }

    public boolean isContainer() {
        return run == null;
    }

    public boolean isHidden() {
        return run != null && run.isHidden();
    }

    public boolean isModuleRun() {
        return run != null && run.isModuleRun();
    }

    public boolean isRunning() {
        if (run != null) {
            return run.isRunning();
        }
        for (ExperimentNode c : children) {
            if (c.isRunning()) {
                return true;
            }
        }
        return false;
    }

    /** A run that is running or partly done; a container with such a child. */
    public boolean isInProgress() {
        if (run != null) {
            return run.isInProgress();
        }
        for (ExperimentNode c : children) {
            if (c.isInProgress()) {
                return true;
            }
        }
        return false;
    }

    /** A run that was not started from another run and has no parent node. */
    public boolean isStandalone() {
        return run != null && parent == null && !run.hasParentRun();
    }

    /** A run still in the engine, or a container holding a valid node. */
    public boolean isValid() {
        if (run != null) {
            return !run.isRemoved();
        }
        for (ExperimentNode c : children) {
            if (c.isValid()) {
                return true;
            }
        }
        return false;
    }

    /** Only runs can be selected in the run tables. */
    public boolean isSelectable() {
        return run != null && !run.isRemoved() && !run.isHidden();
    }

    public ExperimentNode getParent() {
        return parent;
    }

    /** Moves the node under another one (null: to the top). */
    public void setParent(ExperimentNode newParent) {
        if (parent == newParent) {
            return;
        }
        if (parent != null) {
            parent.children.remove(this);
        }
        parent = newParent;
        if (newParent != null && !newParent.children.contains(this)) {
            newParent.children.add(this);
        }
    }

    public void setParentNode(ExperimentNode newParent) {
        setParent(newParent);
    }

    public List<ExperimentNode> getChildren() {
        return new ArrayList<>(children);
    }

    public NodeIterator childIterator() {
        return new NodeIterator(children);
    }

    @Override
    public String toString() {
        return getName();
    }
}
