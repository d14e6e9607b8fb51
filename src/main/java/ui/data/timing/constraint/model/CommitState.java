package ui.data.timing.constraint.model;

/**
 * Where a constraint stands against the constraints the design last committed: unchanged since the
 * commit, changed, new (not yet committed) or removed (still committed).
 */
public enum CommitState {
    COMMITTED_UNMODIFIED,
    COMMITTED_MODIFIED,
    UNCOMMITTED_NEW,
    COMMITTED_DELETED;

    /** True when the constraint differs from what was last committed. */
    public boolean isModified() {
        return this != COMMITTED_UNMODIFIED;
    }
}
