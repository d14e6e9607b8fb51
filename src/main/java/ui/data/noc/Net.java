package ui.data.noc;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * One direction of a traffic path: its read net carries data from the subordinate back to the manager,
 * its write net from the manager to the subordinate.
 */
public class Net implements SelectableObject {

    private final Traffic traffic;
    private final PathDirection direction;

    public Net(Traffic traffic, PathDirection direction) {
        this.traffic = traffic;
        this.direction = direction;
    }

    public Traffic getTraffic() {
        return traffic;
    }

    public PathDirection getDirection() {
        return direction;
    }

    /** Where the net's data comes from. */
    public NocEndpoint getSource() {
        return direction.isWrite() ? traffic.getSource() : traffic.getDestination();
    }

    /** Where the net's data goes. */
    public NocEndpoint getDestination() {
        return direction.isWrite() ? traffic.getDestination() : traffic.getSource();
    }

    @Override
    public String getName() {
        return traffic.getName() + " (" + direction.getName() + ")";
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
        return "NoC Net";
    }

    @Override
    public String getInfo(boolean word) {
        return getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Net && ((Net) o).traffic.equals(traffic) && ((Net) o).direction == direction;
    }

    @Override
    public int hashCode() {
        return traffic.hashCode() * 31 + direction.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
