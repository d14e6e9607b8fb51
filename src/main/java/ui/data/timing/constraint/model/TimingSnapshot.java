package ui.data.timing.constraint.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.data.placeholder.TimingPlaceholder;
import ui.data.timing.constraint.TimingConstraint;

/**
 * The timing constraints of a design at one moment: the constraints in order and the placeholders
 * of unreadable files. Not loaded until the constraints were read.
 */
public class TimingSnapshot {

    private final List<TimingConstraint> constraints = new ArrayList<TimingConstraint>();
    private final List<TimingPlaceholder> placeholders = new ArrayList<TimingPlaceholder>();
    private boolean loaded;

    public TimingSnapshot() {
    }

    public List<TimingConstraint> getConstraints() {
        return Collections.unmodifiableList(constraints);
    }

    public List<TimingPlaceholder> getPlaceholders() {
        return Collections.unmodifiableList(placeholders);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Replaces the content and marks the snapshot loaded. */
    public void load(List<? extends TimingConstraint> newConstraints, List<? extends TimingPlaceholder> newPlaceholders) {
        constraints.clear();
        placeholders.clear();
        constraints.addAll(newConstraints);
        placeholders.addAll(newPlaceholders);
        loaded = true;
    }
}
