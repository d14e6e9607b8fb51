/*
 * Collects configurations without nulls or duplicates, in the order they were added, and hands out
 * an iterator over a snapshot of them.
 */
package ui.data.partition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gathers the configurations of a project (ConfigurationSet.accept) and walks them.
 */
public class PartitionCollection {

    private final List<Partition> partitions = new ArrayList<>();

    public void add(Partition partition) {
        // contains uses Partition.equals, which compares engine handles, so the same configuration
        // added twice is kept once.
        if (partition != null && !partitions.contains(partition)) {
            partitions.add(partition);
        }
    }

    /** Walks the configurations gathered, with {@link PartitionIterator#nextPartition()}. */
    public PartitionIterator getIterator() {
        // The copy keeps an iterator's walk fixed even if add is called afterwards.
        final List<Partition> list = new ArrayList<>(partitions);
        return new PartitionIterator(Collections.<PartitionDefRef>emptyList()) {
            private int next;

            @Override
            public boolean hasNext() {
                return next < list.size();
            }

            @Override
            public Partition nextPartition() {
                return list.get(next++);
            }
        };
    }
}
