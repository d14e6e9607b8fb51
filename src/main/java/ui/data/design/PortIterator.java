/*
 * Walks its own copy of a pin list, in the list's order, one pin per nextPort call.
 */
package ui.data.design;

import java.util.ArrayList;
import java.util.List;

import ui.data.model.NamedPortItem;

/**
 * Walks the pins of a block.
 */
public class PortIterator {

    private final List<NamedPortItem> ports;
    private int next;

    public PortIterator(List<NamedPortItem> ports) {
        this.ports = new ArrayList<>(ports);
    }

    public boolean hasNext() {
        return next < ports.size();
    }

    /**
     * Past the end, List.get throws IndexOutOfBoundsException, so check hasNext first.
     */
    public NamedPortItem nextPort() {
        return ports.get(next++);
    }
}
