/*
 * Steps once through a copied list of block instances in their given order; check hasNext before
 * each nextInstance.
 */
package ui.data.design;

import java.util.ArrayList;
import java.util.List;

import ui.data.model.BlockInstance;

/**
 * Walks interface ends (interface pins and ports).
 */
public class BlockInstanceIterator {

    private final List<BlockInstance> items;
    private int next;

    /**
     * The copy keeps the walk unchanged when the caller's list changes later.
     */
    public BlockInstanceIterator(List<? extends BlockInstance> items) {
        this.items = new ArrayList<>(items);
    }

    public boolean hasNext() {
        return next < items.size();
    }

    /**
     * Past the end, ArrayList.get throws IndexOutOfBoundsException.
     */
    public BlockInstance nextInstance() {
        return items.get(next++);
    }
}
