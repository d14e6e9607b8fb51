/*
 * Copies a device collection into a list when built, then hands out its devices one at a time in
 * that list's order, so later changes to the source leave the walk unchanged.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

import ui.data.device.card.DaughterCard;

/** Walks a snapshot of a device set. */
public class DeviceIterator {
    private final List<DaughterCard> devices;
    private int index;

    public DeviceIterator(Collection<DaughterCard> devices) {
        this.devices = new ArrayList<>(devices);
    }

    public boolean hasNext() {
        return index < devices.size();
    }

    public DaughterCard next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Returns the device at the cursor, then advances it; the index never goes back, so a
        // finished iterator stays finished.
        return devices.get(index++);
    }
}
