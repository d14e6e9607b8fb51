package ui.aie.graph;

import java.util.ArrayList;
import java.util.Collection;

import ui.core.sysdiagram.ColumnValue;
import ui.data.SelectableObject;
import ui.utils.collections.pairs.Pair2;

/**
 * A lock stall of a core: it waits on a lock (its counterpart) that other tiles acquired. It keeps
 * the lock's acquire history (lock, time) and whether the lock was held when the stall began.
 */
public class ElementWithCounterpart extends CounterEvent {

    private final BufferNode lock;
    private final ArrayList<Pair2<BufferNode, Long>> acquireHistory;
    private final boolean lockActive;
    private final ArrayList<CounterEvent> otherEvents;
    private final SolutionGraph device;

    public ElementWithCounterpart(int id, CellItem tile, Long eventTime, BufferNode lock,
            Collection<Pair2<BufferNode, Long>> acquireHistory, boolean lockActive,
            Collection<CounterEvent> otherEvents, int pc, SolutionGraph device) {
        super(id, eventTime != null ? eventTime : 0L, tile, pc);
        this.lock = lock;
        this.acquireHistory = acquireHistory != null ? new ArrayList<>(acquireHistory) : new ArrayList<>();
        this.lockActive = lockActive;
        this.otherEvents = otherEvents != null ? new ArrayList<>(otherEvents) : new ArrayList<>();
        this.device = device;
    }

    /** The lock the core waits on. */
    public BufferNode getCounterpart() { return lock; }

    public BufferNode getLock() { return lock; }

    public ArrayList<Pair2<BufferNode, Long>> getAcquireHistory() { return acquireHistory; }

    /** The time the lock was last acquired before the stall, or null. */
    public Long getLastAcquireTime() {
        Long last = null;
        for (Pair2<BufferNode, Long> p : acquireHistory) {
            if (p.getFirst() == lock && p.getSecond() != null && p.getSecond() <= getStartTime()) {
                last = p.getSecond();
            }
        }
        return last;
    }

    /** The stalled tile, the lock and (unless only stalls are asked for) the other tiles stalled at the same time. */
    @Override
    public ArrayList<SelectableObject> getLinkedObjects(SolutionGraph g, boolean stallsOnly) {
        ArrayList<SelectableObject> result = super.getLinkedObjects(g, stallsOnly);
        if (lock != null) {
            result.add(lock);
        }
        if (!stallsOnly) {
            for (CounterEvent e : otherEvents) {
                if (e != this && e instanceof ElementWithCounterpart && ((ElementWithCounterpart) e).getLock() == lock) {
                    result.add(e.getCell());
                }
            }
        }
        return result;
    }

    /** The lock the core waits on. */
    @Override
    public ColumnValue resolve(SolutionGraph g) { return lock; }

    @Override
    public String getName() { return "LockStall_" + getId(); }

    @Override
    public String getInfo(boolean verbose) {
        return "Lock stall at " + getStartTime() + (lock != null ? " on " + lock.getName() : "");
    }

    /** The buffer whose lock the core waits on. */
    public BufferNode getPendingBuffer() { return lock; }

    /** The port that writes the pending buffer (the lock's owner), or null. */
    public ConnectionEntry getSourceEntry(SolutionGraph g) {
        return lock != null ? lock.getOwner() : null;
    }
}
