package ui.data.timing;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.HierNode2;
import ui.data.netlist.NetlistPin;
import ui.data.netlist.NetlistPort;

/**
 * The clock graph of a design's timing data: which pins or ports drive each clock. A clock's
 * drivers are the handles in its engine property SOURCES (separated by blanks or commas, in the
 * order given to create_clock); a port driver is a {@link NetlistPort}, a pin driver a
 * {@link NetlistPin}.
 */
public class ClockGraph {

    /** Engine property of a clock that lists its driver handles. */
    public static final String SOURCES = "SOURCES";

    /** The handles of the clock's drivers, in order (none for a virtual clock). */
    public List<Long> getDriverHandles(TimingClock clock) {
        List<Long> handles = new ArrayList<Long>();
        EngineObject o = clock == null ? null : Engine.get(clock.getHandle(), EngineObject.class);
        if (o == null) {
            return handles;
        }
        for (String word : o.getString(SOURCES, "").split("[\\s,]+")) {
            if (word.isEmpty()) {
                continue;
            }
            try {
                handles.add(Long.parseLong(word));
            } catch (NumberFormatException e) {
                // not a handle: skipped
            }
        }
        return handles;
    }

    public int getDriverCount(TimingClock clock) {
        return getDriverHandles(clock).size();
    }

    /** The index-th driver of the clock (0 = the first), or null when it has no such driver. */
    public HierNode2 getDriver(TimingClock clock, int index) {
        List<Long> handles = getDriverHandles(clock);
        if (index < 0 || index >= handles.size()) {
            return null;
        }
        long handle = handles.get(index);
        EngineObject o = Engine.get(handle, EngineObject.class);
        if (o == null) {
            return null;
        }
        if (HierNode2.PORT.equals(o.kind)) {
            return new NetlistPort(handle);
        }
        if (HierNode2.PIN.equals(o.kind)) {
            return new NetlistPin(handle);
        }
        return HierNode2.of(handle);
    }
}
