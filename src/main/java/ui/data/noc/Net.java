package ui.data.noc;

/**
 * One direction of a traffic path: its read net carries data from the subordinate back to the manager,
 * its write net from the manager to the subordinate.
 */
public class Net extends NocPathPart<Traffic, PathDirection> {

    public Net(Traffic traffic, PathDirection direction) {
        super(traffic, direction, "NoC Net");
    }

    public Traffic getTraffic() {
        return owner();
    }

    public PathDirection getDirection() {
        return key();
    }

    /** Where the net's data comes from. */
    public NocEndpoint getSource() {
        return getDirection().isWrite() ? getTraffic().getSource() : getTraffic().getDestination();
    }

    /** Where the net's data goes. */
    public NocEndpoint getDestination() {
        return getDirection().isWrite() ? getTraffic().getDestination() : getTraffic().getSource();
    }

    @Override
    public String getName() {
        return getTraffic().getName() + " (" + getDirection().getName() + ")";
    }
}
