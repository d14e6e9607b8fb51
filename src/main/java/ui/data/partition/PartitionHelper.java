package ui.data.partition;

import ui.data.common.ExecutionContext;
import ui.data.design.DesignElement;

/**
 * Partition queries: the module a partition uses by default.
 */
public final class PartitionHelper {

    private PartitionHelper() {
    }

    /**
     * The partition's default module: its first reconfigurable module that is usable (any when
     * onlyCompatible is false); null when it has none.
     */
    public static DesignElement getDefaultModuleBlock(PartitionEntry entry, ExecutionContext context,
            boolean onlyCompatible) {
        for (DesignElement e : entry.getBlockStructure().getElements()) {
            if (!onlyCompatible || e.getPort().isCompatible()) {
                return e;
            }
        }
        return null;
    }
}
