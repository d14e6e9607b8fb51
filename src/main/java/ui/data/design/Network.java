package ui.data.design;

import java.util.ArrayList;

import ui.data.model.AddressNameRegistry;
import ui.data.model.AddressPath;
import ui.data.model.AddressSegment;

/**
 * An address network: one master address space with the paths to every slave it reaches.
 */
public class Network {

    private final AddressNameRegistry space;

    public Network(AddressNameRegistry space) {
        this.space = space;
    }

    public AddressNameRegistry getAddressSpace() {
        return space;
    }

    public String getName() {
        return space.getFullName();
    }

    /** The paths of the network: one per segment of its space. */
    public ArrayList<AddressPath> getAddressPaths() {
        ArrayList<AddressPath> out = new ArrayList<>();
        for (AddressSegment s : space.getSegments()) {
            out.add(new AddressPath(s));
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Network && ((Network) o).space.equals(space);
    }

    @Override
    public int hashCode() {
        return space.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
