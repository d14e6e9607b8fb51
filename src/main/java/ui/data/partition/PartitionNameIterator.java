/*
 * Copying the list at construction fixes the walk, so names added afterwards are not seen;
 * nextName returns the name at the cursor and advances.
 */
package ui.data.partition;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the partition instance names a {@link PartitionNameCollector} gathered.
 */
public class PartitionNameIterator {

    private final List<String> names;
    private int next;

    public PartitionNameIterator(List<String> names) {
        this.names = new ArrayList<>(names);
    }

    public boolean hasNext() {
        return next < names.size();
    }

    public String nextName() {
        return names.get(next++);
    }
}
