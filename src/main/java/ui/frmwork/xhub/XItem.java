package ui.frmwork.xhub;

import engine.EngineObject;
import ui.utils.StringUtils3;

/**
 * A downloadable item of a store hub (the same engine object as a CatalogEntry): name, display
 * name, vendor, category, description and revision; "installed_version" is set once installed,
 * "supported" false marks an item this release cannot install.
 */
public class XItem {

    private final EngineObject object;

    public XItem(EngineObject object) {
        this.object = object;
    }

    public EngineObject getEngineObject() {
        return object;
    }

    public String getName() {
        return object.name;
    }

    public String getDisplayName() {
        return new CatalogEntry(object).getDisplayName();
    }

    public String getVendor() {
        return object.getString("vendor", "");
    }

    public String getCategory() {
        return object.getString("category", "");
    }

    public String getDescription() {
        return object.getString("description", "");
    }

    public String getRevision() {
        return object.getString("revision", "");
    }

    /** The key items of one name are ordered by (newest revision first): the revision. */
    public String getSortKey() {
        return getRevision();
    }

    /** The installed revision, "" when not installed. */
    public String getInstalledVersion() {
        return object.getString("installed_version", "");
    }

    public XItemState getState() {
        if (!"true".equals(object.getString("supported", "true"))) {
            return XItemState.NOT_INSTALLED;
        }
        if (getInstalledVersion().isEmpty()) {
            return XItemState.AVAILABLE;
        }
        return StringUtils3.compareNatural(getRevision(), getInstalledVersion()) > 0
                ? XItemState.UPDATE_AVAILABLE : XItemState.INSTALLED;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof XItem && ((XItem) o).object == object;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(object);
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
