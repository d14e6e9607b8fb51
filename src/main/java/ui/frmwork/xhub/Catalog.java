package ui.frmwork.xhub;

import java.util.ArrayList;
import java.util.List;

import engine.EngineObject;

/**
 * A catalog of a store hub (an engine object of kind "xhub_catalog"): the downloadable items of
 * one kind (boards, example designs...), each a child of kind "xhub_item".
 */
public class Catalog {

    public static final String KIND = "xhub_catalog";
    public static final String ITEM_KIND = "xhub_item";

    private final EngineObject object;

    public Catalog(EngineObject object) {
        this.object = object;
    }

    public String getName() {
        return object.name;
    }

    /** The items of the catalog, in the order they were added. */
    public List<CatalogEntry> getEntries() {
        List<CatalogEntry> out = new ArrayList<>();
        for (EngineObject o : object.children(ITEM_KIND)) {
            out.add(new CatalogEntry(o));
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Catalog && ((Catalog) o).object == object;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(object);
    }
}
