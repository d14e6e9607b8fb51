package ui.data.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.data.DesignObjectType;
import ui.frmwork.rsbcmdi;

/**
 * An interface pin of a block as a platform sees it: exported by the platform when its name is in
 * the block's PFM.<MODE> list.
 */
public class PlatformInterface extends RsbElement {

    protected PlatformInterface(long handle) {
        super(handle);
    }

    public static PlatformInterface of(long handle) {
        return cached(handle, PlatformInterface.class, PlatformInterface::new);
    }

    /** The platform interfaces of a block (one per interface pin). */
    public static List<PlatformInterface> of(BlockNode block) {
        List<PlatformInterface> out = new ArrayList<>();
        for (long h : rsbcmdi.HRSBObject_getChildren(block.getHandle(), rsbcmdi.INTF_PIN)) {
            out.add(of(h));
        }
        return out;
    }

    @Override
    public DesignObjectType getObjectType() {
        return DesignObjectType.RSB_PLATFORM_INTERFACE;
    }

    /** The block that owns the interface. */
    public BlockNode getOwner() {
        return BlockNode.of(parentHandle());
    }

    public String getPath() {
        return getFullName();
    }

    public InterfaceMode getMode() {
        return InterfaceMode.fromValue(getProperty("MODE"));
    }

    public boolean isEnabled() {
        String list = rsbcmdi.HRSBObject_getProperty(parentHandle(), "PFM." + getMode().getValue().toUpperCase());
        return Arrays.asList(list.split("\\s+")).contains(getName());
    }
}
