package ui.data.partition;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.DesignObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A partition definition of the project (an engine object of kind "partition_def" under the
 * project): its name and its reconfigurable modules (children of kind "rm").
 */
public class PartitionDefRef implements SelectableObject {

    public static final String KIND = "partition_def";

    private final long handle;

    public PartitionDefRef(long handle) {
        this.handle = handle;
    }

    /** A reference to a definition handle (the engine owns the definition either way). */
    public PartitionDefRef(long handle, boolean owned) {
        this(handle);
    }

    /** The handle of a definition (0 for null), as the engine's commands take it. */
    public static long handleOf(PartitionDefRef ref) {
        return ref == null ? 0 : ref.handle;
    }

    public static long toHandle(PartitionDefRef ref) {
        return handleOf(ref);
    }

    EngineObject object() {
        return Engine.get(handle, EngineObject.class);
    }

    public long getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        EngineObject o = object();
        return o == null ? "" : o.name;
    }

    /** The definition's entry (its module structure). */
    public PartitionEntry getEntry() {
        return object() == null ? null : new PartitionEntry(handle);
    }

    /** The names of its reconfigurable modules. */
    public List<String> getModuleNames() {
        List<String> out = new ArrayList<>();
        EngineObject o = object();
        if (o != null) {
            for (EngineObject rm : o.children("rm")) {
                out.add(rm.name);
            }
        }
        return out;
    }

    /** Lets a collector gather the definition's reconfigurable modules. */
    public void accept(RmNameCollector collector) {
        for (String n : getModuleNames()) {
            collector.add(n);
        }
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return DesignObjectType.RSB_HIERBLOCK;
    }

    @Override
    public String getTypeName() {
        return "Partition Definition";
    }

    @Override
    public String getInfo(boolean word) {
        return word ? getTypeName() + " " + getName() : getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PartitionDefRef && ((PartitionDefRef) o).handle == handle;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(handle);
    }

    @Override
    public String toString() {
        return getName();
    }
}
