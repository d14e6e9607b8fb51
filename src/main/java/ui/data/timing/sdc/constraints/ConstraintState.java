package ui.data.timing.sdc.constraints;

/**
 * The edit state of one constraint row: read from the design and untouched, new, changed, or
 * marked for removal. Table models read it before an edit and hand it to markModified so the
 * document knows what the edit changed.
 */
public enum ConstraintState {
    UNCHANGED,
    NEW,
    MODIFIED,
    DELETED;

    /** The state a row gets after an edit when it was in this state before. */
    public ConstraintState afterEdit() {
        return this == UNCHANGED ? MODIFIED : this;
    }
}
