package ui.dlg.packager.model;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import engine.IpStatusCommands;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.PortDefinition;
import ui.project.Project;
import ui.views.ViewContext;

/**
 * Finds the interface (bus) definitions of the IP catalog of a view's project: the bus
 * definitions read from the project's IP repositories and the packager's own library.
 */
public final class BusDefinitionLookup {

    private BusDefinitionLookup() {
    }

    private static List<EngineObject> definitions(ViewContext viewContext) {
        Project project = viewContext == null ? null : viewContext.getProject();
        if (project != null) {
            IpStatusCommands.ensureCatalog(project.getHandle());
        }
        engine.PackagerCommands.ensureLibrary();
        return Engine.all("bus_definition");
    }

    /** The definition of a bus VLNV key, or null. */
    public static BusDefinition find(ViewContext viewContext, String vlnvKey) {
        for (EngineObject b : definitions(viewContext)) {
            BusDefinition d = new BusDefinition(b.handle());
            if (d.getVLNV().getKey().equals(vlnvKey)) {
                return d;
            }
        }
        return null;
    }

    /** Every definition, each once (by VLNV), with its abstraction definition. */
    public static List<NewInterfaceResult> getDefinitions(ViewContext viewContext) {
        List<NewInterfaceResult> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (EngineObject b : definitions(viewContext)) {
            BusDefinition d = new BusDefinition(b.handle());
            if (!seen.contains(d.getVLNV().getKey())) {
                seen.add(d.getVLNV().getKey());
                out.add(new NewInterfaceResult(d, new PortDefinition(b.handle())));
            }
        }
        return out;
    }
}
