/*
 * Gathers partition definitions once each, dropping nulls, and hands them to a
 * PartitionDefIterator; ConfigurationSet.accept feeds it each definition of the project, and
 * duplicates are judged by engine handle.
 */
package ui.data.partition;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the partition definitions of a configuration set (ConfigurationSet.accept).
 */
public class PartitionDefCollector {

    private final List<PartitionDefRef> defs = new ArrayList<>();

    public void add(PartitionDefRef def) {
        if (def != null && !defs.contains(def)) {
            defs.add(def);
        }
    }

    public PartitionDefIterator getPartitionDefs() {
        return new PartitionDefIterator(defs);
    }
}
