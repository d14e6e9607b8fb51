package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ui.data.device.card.DaughterCard;

/**
 * An ordered set of devices (parts): each device once, in the order added.
 */
public class DeviceSet {
    private final Set<DaughterCard> devices = new LinkedHashSet<>();

    public DeviceSet() {
    }

    public DeviceSet(Collection<DaughterCard> devices) {
        this.devices.addAll(devices);
    }

    /** Adds a device; false when it was already in the set. */
    public boolean add(DaughterCard device) {
        return device != null && devices.add(device);
    }

    public boolean remove(DaughterCard device) {
        return devices.remove(device);
    }

    public boolean contains(DaughterCard device) {
        return devices.contains(device);
    }

    public int size() {
        return devices.size();
    }

    public boolean isEmpty() {
        return devices.isEmpty();
    }

    public List<DaughterCard> toList() {
        return new ArrayList<>(devices);
    }

    public DeviceIterator iterator() {
        return new DeviceIterator(devices);
    }
}
