/*
 * Lists the design-level display options a view preset can switch, gives each option key its
 * display label, and reads from the SystemModel whether the design has it on. All lookups scan one
 * fixed table of key and label pairs.
 */
package ui.views.systembuilder;

import java.util.ArrayList;
import java.util.List;

import ui.data.model.SystemModel;

/**
 * The design-level display options a view preset may switch (GUI.* properties of the design).
 */
public class DesignProperties {

    private static final String[][] PROPERTIES = {
        {"GUI.SHOW_PINNED", "Show pinned blocks"},
        {"GUI.SHOW_LOOPS", "Show loops"},
        {"GUI.GROUP_INTERFACES", "Group interfaces"},
        {"GUI.ELIDE_TEXT", "Elide long names"},
    };

    private final SystemModel model;

    public DesignProperties(SystemModel model) {
        this.model = model;
    }

    public List<String> getPropertyNames() {
        List<String> out = new ArrayList<>();
        for (String[] p : PROPERTIES) {
            out.add(p[0]);
        }
        return out;
    }

    /**
     * An unknown key falls back to itself, so "GUI.FOO" returns "GUI.FOO".
     */
    public String getDisplayName(String name) {
        for (String[] p : PROPERTIES) {
            if (p[0].equals(name)) {
                return p[1];
            }
        }
        return name;
    }

    /** True when the design has the option on. */
    public boolean isEnabled(String name) {
        // Counts as on for "1" or "true" in any case, so "TRUE" is on while "yes", "0" or a null
        // value is off.
        return "1".equals(model.getProperty(name)) || "true".equalsIgnoreCase(model.getProperty(name));
    }
}
