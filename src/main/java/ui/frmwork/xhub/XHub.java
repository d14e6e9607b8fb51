package ui.frmwork.xhub;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * A store hub: one catalog of downloadable items (boards, example designs...). It is the engine
 * object of kind "xhub_catalog" that Catalog also reads.
 */
public class XHub {

    private final EngineObject object;

    public XHub(EngineObject object) {
        this.object = object;
    }

    /** All hubs, in the order they were added. */
    public static List<XHub> getHubs() {
        List<XHub> out = new ArrayList<>();
        for (EngineObject o : Engine.all(Catalog.KIND)) {
            out.add(new XHub(o));
        }
        return out;
    }

    public String getName() {
        return object.name;
    }

    public List<XItem> getItems() {
        List<XItem> out = new ArrayList<>();
        for (EngineObject o : object.children(Catalog.ITEM_KIND)) {
            out.add(new XItem(o));
        }
        return out;
    }

    @Override
    public String toString() {
        return getName();
    }
}
