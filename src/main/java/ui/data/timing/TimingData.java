package ui.data.timing;

import java.util.concurrent.CopyOnWriteArrayList;

import ui.data.timing.constraint.model.TimingSnapshot;

/**
 * The timing information of a design that the views show: the snapshot of its constraints, and
 * the listeners told when it was reloaded.
 */
public class TimingData {

    private TimingSnapshot snapshot = new TimingSnapshot();
    private final ClockGraph clockGraph = new ClockGraph();
    private final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<Runnable>();
    private java.util.List<ClockInteraction> clockInteractions = new java.util.ArrayList<ClockInteraction>();

    public TimingData() {
    }

    private final ui.data.timing.constraints.DesignNames designNames = new ui.data.timing.constraints.DesignNames();

    /** The names the design's constraints refer to (its constraint files). */
    public ui.data.timing.constraints.DesignNames getDesignNames() {
        return designNames;
    }

    /** The clock graph of the design (the drivers of its clocks). */
    public ClockGraph getClockGraph() {
        return clockGraph;
    }

    public TimingSnapshot getSnapshot() {
        return snapshot;
    }

    /** Takes a new snapshot and tells the listeners. */
    public void setSnapshot(TimingSnapshot snapshot) {
        this.snapshot = snapshot == null ? new TimingSnapshot() : snapshot;
        for (Runnable l : listeners) {
            l.run();
        }
    }

    public void addListener(Runnable l) {
        listeners.add(l);
    }

    public void removeListener(Runnable l) {
        listeners.remove(l);
    }

    /** The clock pairs of the last clock interaction report (empty before one ran). */
    public java.util.List<ClockInteraction> getClockInteractions() {
        return java.util.Collections.unmodifiableList(clockInteractions);
    }

    /** Takes the clock pairs of a new clock interaction report and tells the listeners. */
    public void setClockInteractions(java.util.List<ClockInteraction> pairs) {
        this.clockInteractions = pairs == null ? new java.util.ArrayList<ClockInteraction>() : new java.util.ArrayList<ClockInteraction>(pairs);
        for (Runnable l : listeners) {
            l.run();
        }
    }
}
