package ui.data.noc;

import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A connection from a manager endpoint to a subordinate endpoint with its read and write QoS
 * requirements. Whether the requirements are met is decided against a QoS model's estimates: the
 * bandwidth estimate must reach the requirement and the latency estimate stay within it. A
 * direction without an estimate (negative) or without a requirement (bandwidth 0) counts as met.
 */
public class NocConnection implements SelectableObject {
    private final NocEndpoint master;
    private final NocEndpoint slave;
    private final NocRequirement readRequirement;
    private final NocRequirement writeRequirement;

    public NocConnection(NocEndpoint master, NocEndpoint slave, NocRequirement read, NocRequirement write) {
        this.master = master;
        this.slave = slave;
        this.readRequirement = read;
        this.writeRequirement = write;
    }

    /** "master -> slave". */
    @Override
    public String getName() {
        return master.getName() + " -> " + slave.getName();
    }

    public NocEndpoint getMaster() {
        return master;
    }

    public NocEndpoint getSlave() {
        return slave;
    }

    public NocRequirement getReadRequirement() {
        return readRequirement;
    }

    public NocRequirement getWriteRequirement() {
        return writeRequirement;
    }

    private static boolean bandwidthMet(long required, int estimate) {
        return required <= 0 || estimate < 0 || estimate >= required;
    }

    private static boolean latencyMet(int allowed, int estimate) {
        return allowed <= 0 || estimate < 0 || estimate <= allowed;
    }

    public boolean isReadBandwidthMet(QosModel qos) {
        return qos == null || bandwidthMet(readRequirement.getBandwidth(), qos.getReadBandwidth(this));
    }

    public boolean isReadLatencyMet(QosModel qos) {
        return qos == null || latencyMet(readRequirement.getLatency(), qos.getReadLatency(this));
    }

    public boolean isWriteBandwidthMet(QosModel qos) {
        return qos == null || bandwidthMet(writeRequirement.getBandwidth(), qos.getWriteBandwidth(this));
    }

    public boolean isWriteLatencyMet(QosModel qos) {
        return qos == null || latencyMet(writeRequirement.getLatency(), qos.getWriteLatency(this));
    }

    public boolean isQosMet(QosModel qos) {
        return isReadBandwidthMet(qos) && isReadLatencyMet(qos) && isWriteBandwidthMet(qos) && isWriteLatencyMet(qos);
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return NocObjectType.CONNECTION;
    }

    @Override
    public String getTypeName() {
        return NocObjectType.CONNECTION.getName();
    }

    @Override
    public String getInfo(boolean word) {
        return word ? getTypeName() + " " + getName() : getName();
    }

    @Override
    public String toString() {
        return getName();
    }
}
