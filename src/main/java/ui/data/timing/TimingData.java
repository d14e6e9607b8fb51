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

    // ---- a pin's timing: the engine objects of its cell ("timing_arc") and of the pin ("speed_model") ----

    /** The delay of a net to a pin in ps (the pin's NET_DELAY, in ns); 0 when the pin has none. */
    public long getNetLoadDelay(ui.data.netlist.NetRef net, ui.data.netlist.NetlistPin pin) {
        engine.EngineObject o = pin == null ? null : engine.Engine.get(pin.getHandle(), engine.EngineObject.class);
        String ns = o == null ? "" : o.getString(ui.data.design.NetDelayAnalyzer.NET_DELAY, "").trim();
        try {
            return ns.isEmpty() ? 0L : Math.round(Double.parseDouble(ns) * 1000.0);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Whether the route to a pin is complete: the pin's IS_ROUTED, else its net is fully or internally routed. */
    public boolean isRouted(ui.data.netlist.NetlistPin pin) {
        engine.EngineObject o = pin == null ? null : engine.Engine.get(pin.getHandle(), engine.EngineObject.class);
        String routed = o == null ? "" : o.getString("IS_ROUTED", "");
        if (!routed.isEmpty()) {
            return routed.equals("1") || routed.equalsIgnoreCase("true");
        }
        ui.data.netlist.NetRef net = pin == null ? null : pin.getNet();
        ui.data.ahier.HierNet.RoutingState state = net == null ? null : net.getRoutingState();
        return state == ui.data.ahier.HierNet.RoutingState.FULLY_ROUTED || state == ui.data.ahier.HierNet.RoutingState.INTERNALLY_ROUTED;
    }

    /** The timing arcs of the pin's cell that start or end at the pin; null when it has none. */
    public ui.utils.swing.table.tree.columns.model.TimingModel getTimingArcs(ui.data.netlist.NetlistPin pin) {
        engine.EngineObject o = pin == null ? null : engine.Engine.get(pin.getHandle(), engine.EngineObject.class);
        if (o == null || o.parent == null) {
            return null;
        }
        ui.utils.swing.table.tree.columns.model.TimingModel model = new ui.utils.swing.table.tree.columns.model.TimingModel(
                "From Pin", "To Pin", "Type", "Sense", "Delay (ns)");
        for (engine.EngineObject arc : o.parent.children("timing_arc")) {
            String from = arc.getString("FROM_PIN", "");
            String to = arc.getString("TO_PIN", "");
            if (from.equals(o.name) || to.equals(o.name)) {
                model.addRow(from, to, arc.getString("TYPE", ""), arc.getString("SENSE", ""), arc.getString("DELAY", ""));
            }
        }
        return model.getRowCount() == 0 ? null : model;
    }

    /** The speed models of the pin and of its net (their "speed_model" objects); null when there are none. */
    public ui.utils.swing.table.tree.columns.model.TimingModel getSpeedModels(ui.data.netlist.NetlistPin pin, ui.data.netlist.NetRef net) {
        ui.utils.swing.table.tree.columns.model.TimingModel model = new ui.utils.swing.table.tree.columns.model.TimingModel(
                "Name", "Type", "Delay (ns)", "Object");
        for (ui.data.ahier.HierNode2 owner : new ui.data.ahier.HierNode2[] {pin, net}) {
            engine.EngineObject o = owner == null ? null : engine.Engine.get(owner.getHandle(), engine.EngineObject.class);
            if (o != null) {
                for (engine.EngineObject m : o.children("speed_model")) {
                    model.addRow(m.name, m.getString("TYPE", ""), m.getString("DELAY", ""), o.name);
                }
            }
        }
        return model.getRowCount() == 0 ? null : model;
    }
}
