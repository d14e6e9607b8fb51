package ui.data.coregen;

import engine.Engine;
import engine.EngineObject;
import ui.data.DesignObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.model.BlockDesign;

/**
 * The definition of an IP in the catalog, reached through its engine handle: its VLNV (property
 * VLNV), the parts and families it supports (SUPPORTED_FAMILIES / DEPRECATED_FAMILIES, space-separated
 * family or part names), its flags (HIDDEN, PART_SPECIFIC, IPI_COMPATIBLE) and, for a block design
 * container IP, the handle of its design (DESIGN).
 */
public class IpDefinition implements SelectableObject {

    private final long handle;

    public IpDefinition(long handle) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    /** The handle of a definition, 0 for null. */
    public static long toNative(IpDefinition definition) {
        return definition == null ? 0 : definition.handle;
    }

    private EngineObject object() {
        return Engine.get(handle, EngineObject.class);
    }

    private String property(String key) {
        EngineObject o = object();
        Object v = o == null ? null : o.get(key);
        return v == null ? "" : v.toString();
    }

    private boolean flag(String key, boolean unset) {
        String v = property(key);
        if (v.isEmpty()) {
            return unset;
        }
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    private Vlnv vlnv() {
        String v = property("VLNV");
        if (v.isEmpty()) {
            EngineObject o = object();
            v = o == null ? "" : o.name;
        }
        return Vlnv.parse(v);
    }

    /** The handle of the catalog definition (the same engine object), null when the engine no longer holds it. */
    public Long getDefinition() {
        return object() == null ? null : handle;
    }

    /** The catalog entry (the VLNV) of this definition, null when the definition is unknown. */
    public Vlnv getLibraryEntry() {
        return isUnknown() ? null : vlnv();
    }

    public String getName() {
        return vlnv().getName();
    }

    public String getIpName() {
        return getName();
    }

    public String getLibraryName() {
        return vlnv().getLibrary();
    }

    public String getLogoPath() {
        return property("LOGO");
    }

    /** The folder of the IP's description (its component.xml). */
    public String getPath() {
        return property("PATH");
    }

    /** The block design of a block design container IP, null for other IPs. */
    public BlockDesign getDesign() {
        String d = property("DESIGN");
        if (d.isEmpty()) {
            return null;
        }
        try {
            long h = Long.parseLong(d);
            return Engine.get(h) == null ? null : new BlockDesign(h);
        } catch (NumberFormatException e) {
            EngineObject o = Engine.find("bd_design", d);
            return o == null ? null : new BlockDesign(o.handle());
        }
    }

    /** A definition is unknown when the engine no longer holds it. */
    public boolean isUnknown() {
        return object() == null;
    }

    /** Valid: known to the engine and with a full VLNV. */
    public boolean isValid() {
        if (isUnknown()) {
            return false;
        }
        Vlnv v = vlnv();
        return !v.getName().isEmpty() && !v.getVendor().isEmpty();
    }

    public boolean isHidden() {
        return flag("HIDDEN", false);
    }

    public boolean isPartSpecific() {
        return flag("PART_SPECIFIC", false);
    }

    public boolean isBlockDesignCompatible() {
        return flag("IPI_COMPATIBLE", true);
    }

    /** Supported for a part: no SUPPORTED_FAMILIES list, or the list names the part or its family. */
    public boolean isSupportedFor(TargetPart part) {
        String list = property("SUPPORTED_FAMILIES");
        return list.isEmpty() || names(list, part);
    }

    /** Deprecated for a part: the DEPRECATED_FAMILIES list names the part or its family. */
    public boolean isDeprecatedFor(TargetPart part) {
        String list = property("DEPRECATED_FAMILIES");
        return !list.isEmpty() && names(list, part);
    }

    private static boolean names(String list, TargetPart part) {
        if (part == null || part.isEmpty()) {
            return false;
        }
        for (String n : list.trim().split("\\s+")) {
            if (n.equalsIgnoreCase(part.getPart()) || n.equalsIgnoreCase(part.getFamily())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return DesignObjectType.RSB_BLOCK;
    }

    @Override
    public String getTypeName() {
        return "IP";
    }

    @Override
    public String getInfo(boolean word) {
        return vlnv().getKey();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IpDefinition && ((IpDefinition) o).handle == handle;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(handle);
    }

    @Override
    public String toString() {
        return vlnv().getKey();
    }
}
