/*
 * Steps once through a copy of a net's ends taken at construction; calling nextPin past the end
 * throws IndexOutOfBoundsException.
 */
package ui.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the ends of a net.
 */
public class NetPinIterator {

    private final List<NetPinConnection> pins;
    private int next;

    public NetPinIterator(List<NetPinConnection> pins) {
        this.pins = new ArrayList<>(pins);
    }

    public boolean hasNext() {
        return next < pins.size();
    }

    public NetPinConnection nextPin() {
        return pins.get(next++);
    }
}
