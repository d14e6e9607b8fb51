package ui.data.partition;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers partition instance names (Partition.accept), in the order they are given.
 */
public class PartitionNameCollector {

    private final List<String> names = new ArrayList<>();

    public void add(String name) {
        names.add(name);
    }

    public PartitionNameIterator getIterator() {
        return new PartitionNameIterator(names);
    }
}
