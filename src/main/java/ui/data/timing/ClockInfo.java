package ui.data.timing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.data.PblockMapper;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierInstance;
import ui.data.ahier.HierNet;
import ui.data.ahier.HierNode2;

/**
 * The clock of the buses of a netlist, taken from the clocks of a design with timing constraints. A
 * bus is clocked by the first clock (in the order the clocks were made) whose source net reaches the
 * bus: a bit of the bus is that net, or the cell driving a bit has an input on it. The frequency is
 * 1000 / period (MHz); the bus bandwidth is the frequency times the number of bits (Mb/s). A bus
 * without a clock shows empty values.
 */
public class ClockInfo {

    private final PblockMapper netlist;
    /** The clocks of the timing design by the names of the nets their sources are on. */
    private final Map<TimingClock, Set<String>> clockNets = new LinkedHashMap<>();

    private ClockInfo(PblockMapper netlist, Design timing) {
        this.netlist = netlist;
        EngineObject design = timing == null ? null : Engine.get(timing.getNativeHandle(), EngineObject.class);
        if (design == null) {
            return;
        }
        ClockGraph graph = new ClockGraph();
        for (EngineObject c : design.children("clock")) {
            TimingClock clock = new TimingClock(c.handle());
            Set<String> nets = new LinkedHashSet<>();
            for (Long source : graph.getDriverHandles(clock)) {
                EngineObject s = Engine.get(source, EngineObject.class);
                if (s == null) {
                    continue;
                }
                HierNet net = new HierAttr(source).getNet();
                if (net != null) {
                    nets.add(net.getHierarchicalName());
                }
                if (HierNode2.PORT.equals(s.kind)) {
                    nets.add(s.name); // the net of a top port has the port's name
                }
            }
            clockNets.put(clock, nets);
        }
    }

    /**
     * @param netlist the netlist the buses are in
     * @param timing  the design whose timing constraints define the clocks (null: no clocks)
     */
    public static ClockInfo create(PblockMapper netlist, Design timing) {
        return new ClockInfo(netlist, timing);
    }

    /** The name of the clock of the bus, or "" when none reaches it. */
    public String getClockName(String busName) {
        TimingClock clock = findClock(busName);
        return clock == null ? "" : clock.getName();
    }

    /** The frequency of the bus's clock, e.g. "100.000 MHz"; "" without a clock or period. */
    public String getFrequency(String busName) {
        double mhz = frequency(findClock(busName));
        return mhz <= 0 ? "" : String.format(Locale.US, "%.3f MHz", mhz);
    }

    /** The bandwidth of the bus: frequency times bits, e.g. "3200.000 Mb/s"; "" without a clock. */
    public String getBandwidth(String busName) {
        double mhz = frequency(findClock(busName));
        int width = bits(busName).size();
        return mhz <= 0 || width == 0 ? "" : String.format(Locale.US, "%.3f Mb/s", mhz * width);
    }

    private static double frequency(TimingClock clock) {
        double period = clock == null ? 0 : clock.getPeriod();
        return period <= 0 ? 0 : 1000.0 / period;
    }

    private TimingClock findClock(String busName) {
        List<HierNet> bits = bits(busName);
        for (Map.Entry<TimingClock, Set<String>> e : clockNets.entrySet()) {
            for (HierNet bit : bits) {
                if (reaches(e.getValue(), bit)) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    /** Whether a clock net is the bit itself or an input of the cell driving it. */
    private boolean reaches(Set<String> nets, HierNet bit) {
        if (nets.contains(bit.getHierarchicalName())) {
            return true;
        }
        HierAttr driver = bit.getDriverPin(netlist);
        HierInstance cell = driver == null ? null : driver.getInstance();
        EngineObject o = cell == null ? null : Engine.get(cell.getHandle(), EngineObject.class);
        if (o == null) {
            return false;
        }
        for (EngineObject pin : o.children(HierNode2.PIN)) {
            HierAttr input = new HierAttr(pin.handle());
            HierNet net = input.getDirection() == HierAttr.Direction.IN ? input.getNet() : null;
            if (net != null && nets.contains(net.getHierarchicalName())) {
                return true;
            }
        }
        return false;
    }

    /** The bit nets of the netlist's bus of that name (its name or its hierarchical name). */
    private List<HierNet> bits(String busName) {
        List<HierNet> out = new ArrayList<>();
        EngineObject top = netlist == null ? null : Engine.get(netlist.getHandle(), EngineObject.class);
        EngineObject bus = top == null || busName == null ? null : findBus(top, busName);
        if (bus == null || bus.parent == null) {
            return out;
        }
        for (EngineObject n : bus.parent.children(HierNode2.NET)) {
            if (bus.name.equals(n.get("BUS_NAME")) && n.get("BUS_INDEX") != null) {
                out.add(new HierNet(n.handle()));
            }
        }
        return out;
    }

    private static EngineObject findBus(EngineObject scope, String busName) {
        for (EngineObject n : scope.children(HierNode2.NET)) {
            if (Boolean.parseBoolean(n.getString("IS_BUS", "false"))
                    && (busName.equals(n.name) || busName.equals(HierNode2.of(n.handle()).getHierarchicalName()))) {
                return n;
            }
        }
        for (EngineObject cell : scope.children(HierNode2.CELL)) {
            EngineObject found = findBus(cell, busName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
