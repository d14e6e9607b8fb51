/*
 * Walks a copy of a definition list forward once; because of the copy, later changes to the
 * caller's list do not show in the walk.
 */
package ui.data.partition;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the partition definitions a collector gathered.
 */
public class PartitionDefIterator {

    private final List<PartitionDefRef> defs;
    private int next;

    public PartitionDefIterator(List<PartitionDefRef> defs) {
        this.defs = new ArrayList<>(defs);
    }

    public boolean hasNext() {
        return next < defs.size();
    }

    public PartitionDefRef nextPartitionDef() {
        // Call hasNext first: past the end, get throws IndexOutOfBoundsException.
        return defs.get(next++);
    }
}
