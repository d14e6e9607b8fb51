package ui.data.coregen;

import java.util.List;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;

/** An address space of a packaged component (RANGE, WIDTH; children: segments and parameters). */
public class AddressSpace extends AddressingObject {

    public static final String KIND = "ipx_address_space";

    /** An object with no engine object (the token of the type in a facet table). */
    public AddressSpace() {
        super(0L);
    }

    public AddressSpace(long handle, boolean ownsMemory) {
        super(handle);
    }

    public CoreGenParams getComponent() {
        return new CoreGenParams(parentHandle(), false);
    }

    public String getRange() {
        return property("RANGE");
    }

    public String getWidth() {
        return property("WIDTH");
    }

    public List<Segment> getSegments() {
        return children(Segment.KIND, h -> new Segment(h, false));
    }

    public List<AddressSpaceParameter> getParameters() {
        return children(AddressSpaceParameter.KIND, h -> new AddressSpaceParameter(h, false));
    }

    @Override
    public String getKind() {
        return KIND;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.IP_ADDRESS_SPACE;
    }

    @Override
    public String getTypeName() {
        return "Address Space";
    }
}
