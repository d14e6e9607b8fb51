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
}
