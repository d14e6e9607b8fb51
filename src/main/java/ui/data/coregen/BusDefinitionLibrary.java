package ui.data.coregen;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * The interface (bus) definitions of a project's IP catalog: the "bus_definition" children of the
 * catalog's repositories, found by their VLNV key.
 */
public class BusDefinitionLibrary {

    private final long catalog;

    public BusDefinitionLibrary(long catalog) {
        this.catalog = catalog;
    }

    /** Every definition of every repository, in repository order. */
    public List<BusDefinitionRef> getBusDefinitions() {
        List<BusDefinitionRef> out = new ArrayList<>();
        EngineObject c = Engine.get(catalog, EngineObject.class);
        if (c != null) {
            for (EngineObject r : c.children(IpRepository.KIND)) {
                for (EngineObject b : r.children("bus_definition")) {
                    out.add(new BusDefinitionRef(b.handle()));
                }
            }
        }
        return out;
    }

    /** The definition of a VLNV key, or null. */
    public BusDefinitionRef findBusDefinition(String vlnvKey) {
        for (BusDefinitionRef ref : getBusDefinitions()) {
            if (ref.getVLNV().getKey().equals(vlnvKey)) {
                return ref;
            }
        }
        return null;
    }
}
