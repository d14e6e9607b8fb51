package ui.dlg.interfaces.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import engine.Engine;
import engine.EngineObject;
import ui.data.coregen.BusDefinition;
import ui.project.Project;
import ui.views.ViewContext;

/**
 * Loads the interface (bus) definitions of a project's IP catalog once and keeps them, so that the
 * dialogs that list interfaces (Create Interface Port...) open without reading the catalog again.
 * The loading runs in a task; {@link #getInterfaces(Project)} gives what was loaded.
 */
public final class InterfaceLoader {

    /** The kind of the catalog's interface definitions among the project's engine objects. */
    public static final String BUS_DEFINITION_KIND = "bus_definition";

    private static final Map<Long, List<BusDefinition>> LOADED = new HashMap<>();

    private InterfaceLoader() {
    }

    /** Loads the interface definitions of the context's project (again, if it was loaded before). */
    public static List<BusDefinition> loadInterfaces(ViewContext context) {
        Project project = context == null ? null : context.getProject();
        if (project == null) {
            return Collections.emptyList();
        }
        List<BusDefinition> defs = new ArrayList<>();
        EngineObject p = Engine.get(project.getHandle(), EngineObject.class);
        if (p != null) {
            for (EngineObject d : p.children(BUS_DEFINITION_KIND)) {
                defs.add(new BusDefinition(d.handle()));
            }
        }
        synchronized (LOADED) {
            LOADED.put(project.getHandle(), defs);
        }
        return new ArrayList<>(defs);
    }

    /** True once the project's interfaces were loaded. */
    public static boolean isLoaded(Project project) {
        synchronized (LOADED) {
            return project != null && LOADED.containsKey(project.getHandle());
        }
    }

    /** The interface definitions loaded for the project (empty before loading). */
    public static List<BusDefinition> getInterfaces(Project project) {
        synchronized (LOADED) {
            List<BusDefinition> l = project == null ? null : LOADED.get(project.getHandle());
            return l == null ? Collections.emptyList() : new ArrayList<>(l);
        }
    }
}
