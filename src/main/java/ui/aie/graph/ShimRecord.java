package ui.aie.graph;

import java.util.Collections;
import java.util.Map;

/** The constraint options given for one port (e.g. the shim column/channel of a PL port). */
public class ShimRecord {

    private final ConnectionEntry connection;
    private final Map<String, Object> options;

    public ShimRecord(ConnectionEntry connection, Map<String, Object> options) {
        this.connection = connection;
        this.options = options != null ? options : Collections.emptyMap();
    }

    public ConnectionEntry getConnection() { return connection; }
    public Map<String, Object> getOptions() { return options; }

    /** The option's value as text, or null when not given. */
    public String getOption(String key) {
        Object v = options.get(key);
        return v != null ? v.toString() : null;
    }
}
