package ui.data.partition;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks partition definitions (as entries or as definitions).
 */
public class PartitionIterator {

    private final List<PartitionDefRef> defs;
    private int next;

    public PartitionIterator(List<PartitionDefRef> defs) {
        this.defs = new ArrayList<>(defs);
    }

    public boolean hasNext() {
        return next < defs.size();
    }

    public PartitionDefRef nextPartitionDef() {
        return defs.get(next++);
    }

    public PartitionEntry nextEntry() {
        return new PartitionEntry(defs.get(next++).getHandle());
    }

    /**
     * The next configuration of a walk over configurations (PartitionCollection.getIterator); a
     * walk over partition definitions holds none.
     */
    public Partition nextPartition() {
        throw new java.util.NoSuchElementException("a walk over partition definitions holds no configurations");
    }
}
