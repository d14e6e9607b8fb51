package ui.data.partition;

import engine.Engine;
import engine.EngineObject;
import ui.data.common.ExecutionContext;
import ui.data.design.DesignFile;

/**
 * Partition helpers of the block design menus: the source of a partition.
 */
public final class PartitionUtils {

    private PartitionUtils() {
    }

    /**
     * The source design of a partition: among the files of its file set (its FILESET), the first
     * enabled block design (.bd); when there is none and onlyBlockDesigns is false, the first
     * enabled file. Null when the partition has no file set or no such file.
     */
    public static DesignFile findSource(PartitionEntry entry, ExecutionContext context, boolean onlyBlockDesigns) {
        long fs = entry == null ? 0 : entry.getFileSetHandle();
        EngineObject fileSet = fs == 0 ? null : Engine.get(fs, EngineObject.class);
        if (fileSet == null) {
            return null;
        }
        DesignFile first = null;
        for (EngineObject f : fileSet.children("file")) {
            DesignFile file = new DesignFile(f.handle());
            if (!file.isEnabled()) {
                continue;
            }
            if (f.name.toLowerCase(java.util.Locale.ROOT).endsWith(".bd")) {
                return file;
            }
            if (first == null) {
                first = file;
            }
        }
        return onlyBlockDesigns ? null : first;
    }
}
