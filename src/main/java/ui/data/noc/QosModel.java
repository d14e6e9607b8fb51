package ui.data.noc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The NoC compiler's QoS estimates per connection: read/write bandwidth (MB/s) and latency
 * (cycles), -1 where the compiler gave none, and which connections are locked (their route
 * kept by the next compile).
 */
public class QosModel {
    private final Map<NocConnection, int[]> estimates = new HashMap<>();
    private final Set<NocConnection> locked = new HashSet<>();

    /** Sets the estimates of a connection: read bandwidth, read latency, write bandwidth, write latency. */
    public void setEstimates(NocConnection c, int readBandwidth, int readLatency, int writeBandwidth, int writeLatency) {
        estimates.put(c, new int[] {readBandwidth, readLatency, writeBandwidth, writeLatency});
    }

    private int estimate(NocConnection c, int index) {
        int[] e = estimates.get(c);
        return e == null ? -1 : e[index];
    }

    public int getReadBandwidth(NocConnection c) {
        return estimate(c, 0);
    }

    public int getReadLatency(NocConnection c) {
        return estimate(c, 1);
    }

    public int getWriteBandwidth(NocConnection c) {
        return estimate(c, 2);
    }

    public int getWriteLatency(NocConnection c) {
        return estimate(c, 3);
    }

    public boolean isLocked(NocConnection c) {
        return locked.contains(c);
    }

    public void setLocked(NocConnection c, boolean lock) {
        if (lock) {
            locked.add(c);
        } else {
            locked.remove(c);
        }
    }
}
