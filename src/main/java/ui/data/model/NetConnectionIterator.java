/*
 * Steps once through a copy of a list of nets taken at construction, so later changes to the
 * caller's list do not affect the walk.
 */
package ui.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks a list of nets.
 */
public class NetConnectionIterator {

    private final List<NetConnectionAutomation> nets;
    private int next;

    public NetConnectionIterator(List<NetConnectionAutomation> nets) {
        this.nets = new ArrayList<>(nets);
    }

    public boolean hasNext() {
        return next < nets.size();
    }

    /**
     * Calling this after hasNext is false throws IndexOutOfBoundsException.
     */
    public NetConnectionAutomation nextNet() {
        return nets.get(next++);
    }
}
