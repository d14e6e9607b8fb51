package ui.data.experiment;

import ui.data.Design;

/**
 * A run as a list or combo item: the run, the run it was started from (its parent) and the run
 * that owns it (the top-level run of its chain). Its text is the run name.
 */
public class ExperimentRunInfo {
    private final Design design;

    public ExperimentRunInfo(Design design) {
        this.design = design;
    }

    public Design getDesign() {
        return design;
    }

    public boolean hasParentRun() {
        return design != null && design.hasParentRun();
    }

    public Design getParentRun() {
        return design == null ? null : design.getParentRun();
    }

    /** The first run of the parent chain (the run that owns this one), or null for a top-level run. */
    public Design getOwnerRun() {
        Design owner = getParentRun();
        int guard = 0;
        while (owner != null && owner.hasParentRun() && guard++ < 1000) {
            owner = owner.getParentRun();
        }
        return owner;
    }

    public boolean hasOwnerRun() {
        return getOwnerRun() != null;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ExperimentRunInfo && design != null
                && ((ExperimentRunInfo) obj).design != null
                && design.getHandle() == ((ExperimentRunInfo) obj).design.getHandle();
    }

    @Override
    public int hashCode() {
        return design == null ? 0 : Long.hashCode(design.getHandle());
    }

    @Override
    public String toString() {
        return design == null ? "" : design.getName();
    }
}
