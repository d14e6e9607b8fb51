package ui.views.simulation.resources.keys;

/**
 * The trees a simulation window shows; the simulator numbers its trees in this order (the tree id
 * of a tree is its ordinal).
 */
public enum ViewKeys {
    ScopeTree,
    ObjectTree;

    public long getTreeId() {
        return ordinal();
    }
}
