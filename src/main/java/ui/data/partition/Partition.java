package ui.data.partition;

import engine.Engine;
import engine.EngineObject;

/**
 * A configuration of the partitions of a project (an engine object of kind "pr_configuration"
 * under the project): for each partition instance (a child of kind "pr_assignment") the
 * reconfigurable module it gets (MODULE; "" for a grey box).
 */
public class Partition implements ui.data.SelectableObject {

    public static final String KIND = "pr_configuration";
    private static final String ASSIGNMENT = "pr_assignment";

    private final long handle;

    public Partition(long handle) {
        this.handle = handle;
    }

    private EngineObject object() {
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

    /** Hands the names of the partition instances that get a module to a collector. */
    public void accept(PartitionNameCollector collector) {
        collect(collector, false);
    }

    /** The names of the partition instances that are grey boxes in this configuration. */
    public PartitionNameCollector getGreyboxCollector() {
        PartitionNameCollector c = new PartitionNameCollector();
        collect(c, true);
        return c;
    }

    private void collect(PartitionNameCollector collector, boolean greybox) {
        EngineObject o = object();
        if (o != null) {
            for (EngineObject a : o.children(ASSIGNMENT)) {
                if (a.getString("MODULE", "").isEmpty() == greybox) {
                    collector.add(a.name);
                }
            }
        }
    }

    /**
     * The reconfigurable module a partition instance gets (its "rm" object under a partition
     * definition), or null for a grey box, an unknown module or an instance the configuration
     * does not name.
     */
    public PartitionEntry getEntry(String instance) {
        EngineObject o = object();
        if (o == null) {
            return null;
        }
        for (EngineObject a : o.children(ASSIGNMENT)) {
            if (a.name.equals(instance)) {
                String module = a.getString("MODULE", "");
                EngineObject project = o.parent;
                for (EngineObject def : project == null ? new java.util.ArrayList<EngineObject>()
                        : project.children(PartitionDefRef.KIND)) {
                    for (EngineObject rm : def.children("rm")) {
                        if (!module.isEmpty() && rm.name.equals(module)) {
                            return new PartitionEntry(rm.handle());
                        }
                    }
                }
                return null;
            }
        }
        return null;
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ui.data.ResourceBackedObject getObjectType() {
        return ui.data.DesignObjectType.RSB_HIERBLOCK;
    }

    @Override
    public String getTypeName() {
        return "Configuration";
    }

    @Override
    public String getInfo(boolean word) {
        return word ? getTypeName() + " " + getName() : getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Partition && ((Partition) o).handle == handle;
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
