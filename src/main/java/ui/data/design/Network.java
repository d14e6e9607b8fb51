/*
 * Wraps one master address space as a selectable network whose name is the space's full name. Each
 * call to getAddressPaths builds new AddressPath objects, one per segment the space holds.
 * Equality and hash come from the space alone, so two Network objects around the same space are
 * equal and share a hash slot.
 */
package ui.data.design;

import java.util.ArrayList;

import ui.data.model.AddressNameRegistry;
import ui.data.model.AddressPath;
import ui.data.model.AddressSegment;

/**
 * An address network: one master address space with the paths to every slave it reaches.
 */
public class Network implements ui.data.SelectableObject {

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

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ui.data.ResourceBackedObject getObjectType() {
        return ui.data.DesignObjectType.RSB_ADDR_NETWORK;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean word) {
        return getTypeName() + " " + getName();
    }

    /** The paths of the network: one per segment of its space. */
    public ArrayList<AddressPath> getAddressPaths() {
        // A fresh list on each call, so callers may change it freely; a space without segments
        // gives an empty list.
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
