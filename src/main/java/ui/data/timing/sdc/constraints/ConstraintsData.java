package ui.data.timing.sdc.constraints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.data.timing.TimingPath;

/**
 * The timing constraints being edited: the rows of every kind in order, whether they were changed
 * since they were read, and the listeners (open tables and views) told of each change.
 */
public class ConstraintsData {

    /** Told when a row changed, was added or removed (row null: many rows). */
    public interface Listener {
        void constraintsChanged(ConstraintsData data, TimingPath row);
    }

    private final List<ConstraintDefinition> m_rows = new ArrayList<ConstraintDefinition>();
    private final List<Listener> m_listeners = new CopyOnWriteArrayList<Listener>();
    private boolean m_modified;

    public ConstraintsData() {
    }

    /** These rows as the constraints editor reads them, picked by command. */
    public ui.data.timing.constraints.model.TimingConstraints getTimingConstraints() {
        return new ui.data.timing.constraints.model.TimingConstraints(this);
    }

    /** A new row of a kind, of the class that edits that kind's values (not yet added). */
    public static ConstraintDefinition create(ConstraintType type) {
        if (type == SdcConstraintType.SET_SYSTEM_JITTER) {
            return new SystemJitterConstraint();
        }
        if (type == SdcConstraintType.SET_MAX_FANOUT) {
            return new MaxFanoutConstraint();
        }
        if (type == SdcConstraintType.SET_MULTICYCLE_PATH) {
            return new MulticyclePathConstraint();
        }
        if (type == SdcConstraintType.SET_MAX_DELAY || type == SdcConstraintType.SET_MIN_DELAY
                || type == SdcConstraintType.SET_FALSE_PATH || type == SdcConstraintType.SET_BUS_SKEW) {
            return new PathConstraint(type);
        }
        return new ConstraintDefinition(type);
    }

    /** The rows of one kind, in order. */
    public List<ConstraintDefinition> getConstraints(ConstraintType type) {
        List<ConstraintDefinition> out = new ArrayList<ConstraintDefinition>();
        for (ConstraintDefinition d : m_rows) {
            if (d.getConstraintType() == type && d.getState() != ConstraintState.DELETED) {
                out.add(d);
            }
        }
        return out;
    }

    public List<ConstraintDefinition> getAllConstraints() {
        return Collections.unmodifiableList(m_rows);
    }

    public void add(ConstraintDefinition row) {
        m_rows.add(row);
        m_modified = true;
        fireChanged(row);
    }

    /** Marks a row removed: it stays until the changes are written, then its removal is. */
    public void remove(ConstraintDefinition row) {
        if (row.getState() == ConstraintState.NEW) {
            m_rows.remove(row);
        } else {
            row.setState(ConstraintState.DELETED);
        }
        m_modified = true;
        fireChanged(row);
    }

    /**
     * Records that a row was edited; oldState is the row's state before the edit. A row that was
     * new stays new, any other becomes modified.
     */
    public void markModified(TimingPath row, ConstraintState oldState) {
        if (row != null) {
            row.setState(oldState == null ? ConstraintState.MODIFIED : oldState.afterEdit());
        }
        m_modified = true;
    }

    public boolean isModified() {
        return m_modified;
    }

    /** Called once the changes were written: rows are unchanged, removed ones are dropped. */
    public void clearModified() {
        m_rows.removeIf(r -> r.getState() == ConstraintState.DELETED);
        for (ConstraintDefinition r : m_rows) {
            r.setState(ConstraintState.UNCHANGED);
        }
        m_modified = false;
        fireChanged(null);
    }

    /** The commands of all rows that are not removed, one per line. */
    public String toXdc() {
        StringBuilder b = new StringBuilder();
        for (ConstraintDefinition r : m_rows) {
            if (r.getState() != ConstraintState.DELETED) {
                b.append(r.getCmdStr()).append('\n');
            }
        }
        return b.toString();
    }

    public void addListener(Listener l) {
        m_listeners.add(l);
    }

    public void removeListener(Listener l) {
        m_listeners.remove(l);
    }

    public void fireChanged(TimingPath row) {
        for (Listener l : m_listeners) {
            l.constraintsChanged(this, row);
        }
    }
}
