/*
 * Checks that AieCounterModel.metricsFor returns, for each kind of stall event, a pair made of its
 * simulated-time metric and its count metric, in that order. One tile (2,1) carries an
 * accumulator-cascade stall, a lock stall and a memory stall. The memory stall's time metric is
 * then checked for its scaled and simulated flags.
 */
package ui.aie.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import ui.aie.graph.AieCounterModel.StallMetric;
import ui.utils.collections.pairs.Pair2;

/** Each kind of simulated stall counts into its own time and count metric of the tile. */
class AieCounterModelTest {

    @Test
    void stallKindsMapToTheirMetrics() {
        AieCounterModel model = new AieCounterModel();
        CellItem tile = new CellItem(2, 1);
        // Empty name lists, passed twice to the memory stall event, whose constructor takes two
        // such pairs.
        Pair2<ArrayList<String>, ArrayList<String>> none = new Pair2<>(new ArrayList<>(), new ArrayList<>());

        CounterEvent acc = new AccStallEvent(1, tile, 10, new ArrayList<>(), true, 0, null);
        CounterEvent lock = new ElementWithCounterpart(2, tile, 12L, new BufferNode("lk", null), new ArrayList<>(), true, new ArrayList<>(), 0, null);
        CounterEvent mem = new MemStallEvent(3, tile, 14, "", new Bank(2, 1, 0), false, true, none, none, 0, null);

        // Cascade stalls come from AccStallEvent, while the lock stall is an
        // ElementWithCounterpart on a BufferNode.
        assertEquals(Arrays.asList(StallMetric.CASCADE_STALL_SIM, StallMetric.CASCADE_STALL_COUNT), model.metricsFor(acc));
        assertEquals(Arrays.asList(StallMetric.LOCK_STALL_SIM, StallMetric.LOCK_STALL_COUNT), model.metricsFor(lock));
        assertEquals(Arrays.asList(StallMetric.MEMORY_STALL_SIM, StallMetric.MEMORY_STALL_COUNT), model.metricsFor(mem));

        // Simulated (scaled) time metrics are shown in nanoseconds.
        List<? extends StallMetric> m = model.metricsFor(mem);
        assertTrue(m.get(0).isScaled());
        assertFalse(m.get(0).getName().contains("(ms)"));
        assertTrue(m.get(0).isSimulated());
    }
}
