package ui.data.coregen;

import java.util.List;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;

/** A memory map of a packaged component (children: address blocks and subspace maps). */
public class MemoryMap extends AddressingObject {

    public static final String KIND = "ipx_memory_map";

    /** An object with no engine object (the token of the type in a facet table). */
    public MemoryMap() {
        super(0L);
    }

    public MemoryMap(long handle, boolean ownsMemory) {
        super(handle);
    }

    /** The component the map belongs to. */
    public CoreGenParams getComponent() {
        return new CoreGenParams(parentHandle(), false);
    }

    public List<AddressBlock> getAddressBlocks() {
        return children(AddressBlock.KIND, h -> new AddressBlock(h, false));
    }

    public List<SubspaceMap> getSubspaceMaps() {
        return children(SubspaceMap.KIND, h -> new SubspaceMap(h, false));
    }

    /** The address block of a name, or null. */
    public AddressBlock findAddressBlock(String name) {
        engine.EngineObject o = childOf(handle, AddressBlock.KIND, name);
        return o == null ? null : new AddressBlock(o.handle(), false);
    }

    @Override
    public String getKind() {
        return KIND;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.IP_MEMORY_MAP;
    }

    @Override
    public String getTypeName() {
        return "Memory Map";
    }
}
