package ui.data.noc;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A channel of a NoC net: one transaction type of it (a read net has the read request and read
 * channels, a write net the write and write response channels) with the requirement of its direction.
 */
public class Channel implements SelectableObject {

    private final Net net;
    private final TransactionType type;
    private final NocRequirement requirement;

    public Channel(Net net, TransactionType type, NocRequirement requirement) {
        this.net = net;
        this.type = type;
        this.requirement = requirement;
    }

    public Net getNet() {
        return net;
    }

    public TransactionType getTransactionType() {
        return type;
    }

    public NocRequirement getRequirement() {
        return requirement;
    }

    /** E.g. "Read Request (BEST_EFFORT, 100 MB/s)". */
    @Override
    public String getName() {
        if (requirement == null) {
            return type.getName();
        }
        return type.getName() + " (" + requirement.getTrafficClass() + ", " + requirement.getBandwidth() + " MB/s)";
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.NOC_TRAFFIC_NETS;
    }

    @Override
    public String getTypeName() {
        return "NoC Channel";
    }

    @Override
    public String getInfo(boolean word) {
        return getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Channel && ((Channel) o).net.equals(net) && ((Channel) o).type == type;
    }

    @Override
    public int hashCode() {
        return net.hashCode() * 31 + type.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
