package ui.aie.graph;

import java.util.Collections;
import java.util.Map;

/** The constraint options given for one node in the constraints file (full node name and options). */
public class RouteRecord {

    private final String name;
    private final Map<String, Object> options;

    public RouteRecord(String name, Map<String, Object> options) {
        this.name = name;
        this.options = options != null ? options : Collections.emptyMap();
    }

    public String getName() { return name; }
    public Map<String, Object> getOptions() { return options; }

    /** The option's value as text, or null when not given. */
    public String getOption(String key) {
        Object v = options.get(key);
        return v != null ? v.toString() : null;
    }
}
