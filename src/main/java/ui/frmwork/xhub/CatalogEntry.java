package ui.frmwork.xhub;

import engine.EngineObject;

/**
 * One downloadable item of a catalog: its name (for a board, the board part name), vendor,
 * display name and revision. Properties "vendor", "display_name", "revision".
 */
public class CatalogEntry {

    private final EngineObject object;

    public CatalogEntry(EngineObject object) {
        this.object = object;
    }

    public String getName() {
        return object.name;
    }

    public String getVendor() {
        return object.getString("vendor", "");
    }

    public String getDisplayName() {
        String d = object.getString("display_name", "");
        return d.isEmpty() ? getName() : d;
    }

    public String getRevision() {
        return object.getString("revision", "");
    }

    /** The category (design type) of the item, "" when none. */
    public String getCategory() {
        return object.getString("category", "");
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
