/*
 * Saves and loads a project's compatible families and simulators through one shared pair of
 * helpers keyed by property name. Saving joins the list with commas onto the project's engine
 * object, and loading splits that string back apart. Without a project or its engine object,
 * saving does nothing and loading returns an empty list.
 */
package ui.dlg.config.portcmd;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.project.Project;

/**
 * Keeps the IP compatibility settings of a project in the design engine: the compatible families
 * (COMPATIBLE_FAMILIES) and simulators (SUPPORTED_SIMULATORS), each a comma-separated list on the
 * project's engine object.
 */
public final class ConfigStore {

    public static final String FAMILIES = "COMPATIBLE_FAMILIES";
    public static final String SIMULATORS = "SUPPORTED_SIMULATORS";

    private ConfigStore() {
    }

    public static void saveFamilies(Project project, List<String> families) {
        save(project, FAMILIES, families);
    }

    public static void saveSimulators(Project project, List<String> simulators) {
        save(project, SIMULATORS, simulators);
    }

    public static List<String> loadFamilies(Project project) {
        return load(project, FAMILIES);
    }

    public static List<String> loadSimulators(Project project) {
        return load(project, SIMULATORS);
    }

    /**
     * Null for a null project; save and load both skip their work whenever this gives null.
     */
    private static EngineObject object(Project project) {
        return project == null ? null : Engine.get(project.nativeHandle(), EngineObject.class);
    }

    private static void save(Project project, String key, List<String> values) {
        EngineObject o = object(project);
        if (o != null) {
            // The list ["a","b"] is stored as "a,b" and an empty list as "". An entry holding a
            // comma comes back from load as several entries.
            Engine.setProperty(o, key, String.join(",", values));
        }
    }

    private static List<String> load(Project project, String key) {
        List<String> out = new ArrayList<String>();
        EngineObject o = object(project);
        if (o != null) {
            // A missing key reads as "", which splits into one blank piece that gets dropped, so
            // the result is empty; " a, ,b" loads as [a, b].
            for (String s : o.getString(key, "").split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }
}
