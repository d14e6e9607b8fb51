package ui.data.coregen;

import engine.Engine;
import engine.EngineObject;
import ui.data.common.artifact.ArtifactRef;

/**
 * An IP or interface definition of the IP catalog, reached through its engine handle: its VLNV
 * (vendor:library:name:version, property VLNV) and the catalog flags the engine keeps on it as
 * properties (HIDDEN, DISABLED, BUILT_IN, ...). The taxonomies are a space-separated TAXONOMY list.
 */
public class InterfaceItem implements ui.data.SelectableObject {

    private final long handle;
    /** The VLNV of an item made from a catalog entry that names no engine object. */
    private final String entryVlnv;

    public InterfaceItem(long handle) {
        this.handle = handle;
        this.entryVlnv = null;
    }

    /** The item of a catalog entry (its VLNV). */
    public InterfaceItem(IpEntry entry) {
        this.handle = 0;
        Vlnv v = entry.getVlnv();
        this.entryVlnv = v.getVendor() + ":" + v.getLibrary() + ":" + v.getName() + ":" + v.getVersion();
    }

    public long getHandle() {
        return handle;
    }

    private String property(String key) {
        EngineObject o = Engine.get(handle, EngineObject.class);
        Object v = o == null ? null : o.get(key);
        return v == null ? "" : v.toString();
    }

    private boolean flag(String key) {
        String v = property(key);
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    /** The VLNV text; the object's name when no VLNV property is set. */
    public String getVLNV() {
        if (entryVlnv != null) {
            return entryVlnv;
        }
        String v = property("VLNV");
        if (v.isEmpty()) {
            EngineObject o = Engine.get(handle, EngineObject.class);
            return o == null ? "" : o.name;
        }
        return v;
    }

    private Vlnv vlnv() {
        return Vlnv.parse(getVLNV());
    }

    public String getVendor() {
        return vlnv().getVendor();
    }

    public String getLibrary() {
        return vlnv().getLibrary();
    }

    public String getIpName() {
        return vlnv().getName();
    }

    public String getVersion() {
        return vlnv().getVersion();
    }

    /** The VLNV without its version: the key under which all versions of the item are grouped. */
    public String getVlnvKey() {
        Vlnv v = vlnv();
        return v.getVendor() + ":" + v.getLibrary() + ":" + v.getName();
    }

    /** The VLNV as a path (vendor/library/name/version). */
    public String getVlnvPath() {
        return getVLNV().replace(':', '/');
    }

    /** Adds the item's taxonomies (categories) to a list. */
    public void collectTaxonomies(ArtifactRef taxonomies) {
        for (String t : property("TAXONOMY").split("\\s+")) {
            if (!t.isEmpty()) {
                taxonomies.add(t);
            }
        }
    }

    public boolean isBuiltIn() {
        return flag("BUILT_IN");
    }

    public boolean isDisabled() {
        return flag("DISABLED");
    }

    public boolean isHidden() {
        return flag("HIDDEN");
    }

    public boolean isInternal() {
        return flag("INTERNAL");
    }

    public boolean isLegacy() {
        return flag("LEGACY");
    }

    public boolean isPending() {
        return flag("PENDING");
    }

    public boolean isProtected() {
        return flag("PROTECTED");
    }

    public boolean isRefreshing() {
        return flag("REFRESHING");
    }

    public boolean isSecondary() {
        return flag("SECONDARY");
    }

    public boolean isUpgradeOnly() {
        return flag("UPGRADE_ONLY");
    }

    public boolean isIntegratorCompatible() {
        return !property("IPI_COMPATIBLE").equals("0") && !property("IPI_COMPATIBLE").equalsIgnoreCase("false");
    }

    /** An item can be instantiated when it is neither disabled, hidden nor upgrade-only. */
    public boolean isInstantiable() {
        return !isDisabled() && !isHidden() && !isUpgradeOnly();
    }

    /**
     * Why the item cannot be used against a model ("" when it can): hidden, disabled, pending,
     * deprecated for or not supported by the model's target part. The long form names the part.
     */
    public String getStatusText(RepositoryModel model, boolean longForm) {
        if (isDisabled()) {
            return "Disabled";
        }
        if (isPending()) {
            return "Pending";
        }
        if (isHidden()) {
            return "Hidden";
        }
        TargetPart part = model == null ? null : model.getTarget();
        if (part != null && !part.isEmpty()) {
            IpDefinition def = new IpDefinition(getHandle());
            String suffix = longForm ? " for " + part.getPart() : "";
            if (def.isDeprecatedFor(part)) {
                return "Deprecated" + suffix;
            }
            if (!def.isSupportedFor(part)) {
                return "Not supported" + suffix;
            }
        }
        return isUpgradeOnly() ? "Upgrade only" : "";
    }

    public boolean isSelectable() {
        return isInstantiable() && !isPending() && !isRefreshing();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InterfaceItem && ((InterfaceItem) o).getVLNV().equals(getVLNV());
    }

    @Override
    public int hashCode() {
        return getVLNV().hashCode();
    }

    @Override
    public String toString() {
        return getVLNV();
    }

    // ---- the catalog's view of the item (IP catalog tree) ----

    /** The item's title (DISPLAY_NAME), else its name. */
    @Override
    public String getName() {
        String d = property("DISPLAY_NAME");
        return d.isEmpty() ? getIpName() : d;
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ui.data.ResourceBackedObject getObjectType() {
        return ui.data.ObjectType.CORE;
    }

    @Override
    public String getTypeName() {
        return ui.data.ObjectType.CORE.toString();
    }

    @Override
    public String getInfo(boolean word) {
        return getVLNV();
    }

    public String getDescription() {
        return property("DESCRIPTION");
    }

    /** The licence the item needs, as the catalog shows it ("" when none is named). */
    public String getLicense() {
        return property("LICENSE");
    }

    /** The AXI interface versions of the item ("" when it has none). */
    public String getAxiVersions() {
        return property("AXI");
    }

    /** The name of the repository the item comes from. */
    public String getRepositoryName() {
        return property("REPOSITORY");
    }

    /** Deprecated for the model's target part (always false without a part). */
    public boolean isDeprecatedFor(RepositoryModel model) {
        TargetPart part = model == null ? null : model.getTarget();
        return part != null && !part.isEmpty() && new IpDefinition(getHandle()).isDeprecatedFor(part);
    }

    /** Left out of the catalog whatever the model (the engine marks such items EXCLUDED). */
    public boolean isExcludedFor(RepositoryModel model) {
        return flag("EXCLUDED");
    }

    /** Supported by the model's target part (every item is when the model names no part). */
    public boolean isCompatibleWith(RepositoryModel model) {
        TargetPart part = model == null ? null : model.getTarget();
        return part == null || part.isEmpty() || new IpDefinition(getHandle()).isSupportedFor(part);
    }
}
