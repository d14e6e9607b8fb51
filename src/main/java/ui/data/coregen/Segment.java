package ui.data.coregen;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;

/** A segment of an address space (ADDRESS_OFFSET, RANGE). */
public class Segment extends AddressingObject {

    public static final String KIND = "ipx_segment";

    /** An object with no engine object (the token of the type in a facet table). */
    public Segment() {
        super(0L);
    }

    public Segment(long handle, boolean ownsMemory) {
        super(handle);
    }

    /** The address space the segment belongs to. */
    public AddressSpace getId() {
        return new AddressSpace(parentHandle(), false);
    }

    public String getAddressOffset() {
        return property("ADDRESS_OFFSET");
    }

    public String getRange() {
        return property("RANGE");
    }

    @Override
    public String getKind() {
        return KIND;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.IP_SEGMENT;
    }

    @Override
    public String getTypeName() {
        return "Segment";
    }
}
