package ui.data.partition;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the reconfigurable modules of a partition definition (PartitionDefRef.accept).
 */
public class RmNameCollector {

    private final List<String> names = new ArrayList<>();

    public void add(String name) {
        names.add(name);
    }

    public RmIterator getModules() {
        return new RmIterator(names);
    }
}
