package ui.data.noc;

/**
 * The QoS requirement of one direction of a NoC connection: its traffic class, the bandwidth it
 * needs (MB/s) and the latency it allows (cycles; 0 means no latency limit).
 */
public final class NocRequirement {
    private final String trafficClass;
    private final long bandwidth;
    private final int latency;

    public NocRequirement(String trafficClass, long bandwidth, int latency) {
        this.trafficClass = trafficClass == null ? "" : trafficClass;
        this.bandwidth = bandwidth;
        this.latency = latency;
    }

    public String getTrafficClass() {
        return trafficClass;
    }

    public long getBandwidth() {
        return bandwidth;
    }

    public int getLatency() {
        return latency;
    }
}
