package ui.data.partition;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.design.DesignElement;

/**
 * A partition of the project (a partition definition's entry): its name, its place among its
 * siblings, the partition it is linked to, and its module structure (one element per
 * reconfigurable module; COMPATIBLE=0 on a module marks it unusable in a block design).
 */
public class PartitionEntry implements ui.data.SelectableObject {

    /** The module structure of a partition. */
    public static class BlockStructure {
        private final List<DesignElement> elements;

        BlockStructure(List<DesignElement> elements) {
            this.elements = elements;
        }

        public List<DesignElement> getElements() {
            return new ArrayList<>(elements);
        }
    }

    private final long handle;

    public PartitionEntry(long handle) {
        this.handle = handle;
    }

    /** An entry of a handle (the engine owns the partition either way). */
    public PartitionEntry(long handle, boolean owned) {
        this(handle);
    }

    /** The file set of the partition's sources, or null when it has none. */
    public ui.data.design.FileSet getFileSet() {
        long fs = getFileSetHandle();
        return fs == 0 ? null : new ui.data.design.FileSet(fs);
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
        return "Partition";
    }

    @Override
    public String getInfo(boolean word) {
        return word ? getTypeName() + " " + getName() : getName();
    }

    EngineObject object() {
        return Engine.get(handle, EngineObject.class);
    }

    public long getHandle() {
        return handle;
    }

    public String getName() {
        EngineObject o = object();
        return o == null ? "" : o.name;
    }

    /** The position of an entry among the partitions of its project (-1 for none). */
    public static int getIndex(PartitionEntry entry) {
        EngineObject o = entry == null ? null : entry.object();
        if (o == null || o.parent == null) {
            return -1;
        }
        return o.parent.children(o.kind).indexOf(o);
    }

    /** The partition this one is linked to (LINKED property), or null. */
    public PartitionEntry getLinked() {
        EngineObject o = object();
        Object linked = o == null ? null : o.get("LINKED");
        return linked instanceof Long ? new PartitionEntry((Long) linked) : null;
    }

    /** The file set of the partition's sources (its FILESET property: a file set's handle), or 0. */
    public long getFileSetHandle() {
        EngineObject o = object();
        Object fs = o == null ? null : o.get("FILESET");
        return fs instanceof Long ? (Long) fs : 0;
    }

    public BlockStructure getBlockStructure() {
        List<DesignElement> out = new ArrayList<>();
        EngineObject o = object();
        if (o != null) {
            for (EngineObject rm : o.children("rm")) {
                out.add(new DesignElement(rm.name, !"0".equals(rm.getString("COMPATIBLE", "1"))));
            }
        }
        return new BlockStructure(out);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PartitionEntry && ((PartitionEntry) o).handle == handle;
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
