package ui.data.coregen;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;

/** A subspace map of a memory map: a window into a master interface's address space (MASTER_REF, BASE_ADDRESS). */
public class SubspaceMap extends AddressingObject {

    public static final String KIND = "ipx_subspace_map";

    /** An object with no engine object (the token of the type in a facet table). */
    public SubspaceMap() {
        super(0L);
    }

    public SubspaceMap(long handle, boolean ownsMemory) {
        super(handle);
    }

    /** The memory map the subspace map belongs to. */
    public MemoryMap getMemoryMap() {
        return new MemoryMap(parentHandle(), false);
    }

    /** The master bus interface whose address space the map reaches. */
    public String getMasterRef() {
        return property("MASTER_REF");
    }

    public String getBaseAddress() {
        return property("BASE_ADDRESS");
    }

    @Override
    public String getKind() {
        return KIND;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.IP_SUBSPACE_MAP;
    }

    @Override
    public String getTypeName() {
        return "Subspace Map";
    }
}
