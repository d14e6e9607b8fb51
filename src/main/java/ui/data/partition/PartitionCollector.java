/*
 * Gathers partition definitions once each, dropping nulls and keeping first-added order;
 * duplicates are found by engine handle through PartitionDefRef.equals, and getPartitionDefs
 * passes the list to a PartitionIterator.
 */
package ui.data.partition;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the partition definitions of a partition set (PartitionSet.visit).
 */
public class PartitionCollector {

    private final List<PartitionDefRef> defs = new ArrayList<>();

    public void add(PartitionDefRef def) {
        if (def != null && !defs.contains(def)) {
            defs.add(def);
        }
    }

    public PartitionIterator getPartitionDefs() {
        return new PartitionIterator(defs);
    }
}
