package ui.dlg.bus.catalog;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.CoreEntry;
import ui.data.coregen.Vlnv;
import ui.project.Project;
import ui.views.ViewContext;

/**
 * The bus (interface) definitions a project can use. The engine keeps them as child objects of kind
 * {@value #KIND} of the project, with the properties VLNV, DESCRIPTION and CATEGORY (see
 * {@link BusDefinition}). Each definition "v:l:n:ver" has the interface (abstraction) entry
 * "v:l:n_rtl:ver" that ports are created from; definitions of the category "hidden" are not offered.
 */
public final class BusCatalog {

    /** The kind of the engine objects holding the bus definitions. */
    public static final String KIND = "bus_definition";

    private BusCatalog() {
    }

    private static List<BusDefinition> definitions(Project project) {
        List<BusDefinition> out = new ArrayList<>();
        EngineObject p = project == null ? null : Engine.get(project.getHandle(), EngineObject.class);
        if (p != null) {
            for (EngineObject d : p.children(KIND)) {
                BusDefinition definition = new BusDefinition(d.handle());
                if (!"hidden".equalsIgnoreCase(definition.getCategory())) {
                    out.add(definition);
                }
            }
        }
        return out;
    }

    private static CoreEntry interfaceEntry(BusDefinition definition) {
        Vlnv v = definition.getVLNV();
        return new CoreEntry(new Vlnv(v.getVendor(), v.getLibrary(), v.getName() + "_rtl", v.getVersion()),
                definition.getDescription());
    }

    /** The interface entries of the project's bus definitions, in catalog order. */
    public static List<CoreEntry> getInterfaceEntries(Project project) {
        List<CoreEntry> out = new ArrayList<>();
        for (BusDefinition d : definitions(project)) {
            out.add(interfaceEntry(d));
        }
        return out;
    }

    /** The interface entries with their bus definitions, in catalog order. */
    public static ArrayList<BusCatalogEntry> getCatalogEntries(ViewContext context) {
        ArrayList<BusCatalogEntry> out = new ArrayList<>();
        for (BusDefinition d : definitions(context.getProject())) {
            out.add(new BusCatalogEntry(interfaceEntry(d), d));
        }
        return out;
    }

    /** The bus definition of the name (e.g. "aximm"), or null; the last one in catalog order (the newest) wins. */
    public static BusDefinition findBusDefinition(ViewContext context, String busName) {
        BusDefinition found = null;
        for (BusDefinition d : definitions(context.getProject())) {
            if (d.getName().equals(busName)) {
                found = d;
            }
        }
        return found;
    }
}
