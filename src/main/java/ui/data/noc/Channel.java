package ui.data.noc;

/**
 * A channel of a NoC net: one transaction type of it (a read net has the read request and read
 * channels, a write net the write and write response channels) with the requirement of its direction.
 */
public class Channel extends NocPathPart<Net, TransactionType> {

    private final NocRequirement requirement;

    public Channel(Net net, TransactionType type, NocRequirement requirement) {
        super(net, type, "NoC Channel");
        this.requirement = requirement;
    }

    public Net getNet() {
        return owner();
    }

    public TransactionType getTransactionType() {
        return key();
    }

    public NocRequirement getRequirement() {
        return requirement;
    }

    /** E.g. "Read Request (BEST_EFFORT, 100 MB/s)". */
    @Override
    public String getName() {
        if (requirement == null) {
            return key().getName();
        }
        return key().getName() + " (" + requirement.getTrafficClass() + ", " + requirement.getBandwidth() + " MB/s)";
    }
}
