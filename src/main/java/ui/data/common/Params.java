package ui.data.common;

import java.util.concurrent.ConcurrentHashMap;

import ui.utils.StringUtils3;

/**
 * The tool parameters (set_param NAME VALUE): switches that turn features on or off. A value set
 * here wins; otherwise the system property "param.NAME" gives it; otherwise the switch is off.
 */
public final class Params {

    /** The parameter that lets the block design of a packaged IP be edited. */
    public static final String IP_EDIT_MODE = "ips.enableIPEditMode";

    private static final Params INSTANCE = new Params();

    private final ConcurrentHashMap<String, String> m_values = new ConcurrentHashMap<>();

    private Params() {
    }

    public static Params getInstance() {
        return INSTANCE;
    }

    public void set(String name, String value) {
        if (value == null) {
            m_values.remove(name);
        } else {
            m_values.put(name, value);
        }
    }

    public String get(String name) {
        String v = m_values.get(name);
        return v != null ? v : System.getProperty("param." + name);
    }

    /** Whether a switch is on ("1", "true", "yes"...). */
    public boolean isEnabled(String name) {
        String v = get(name);
        return v != null && StringUtils3.isTrue(v.trim());
    }

    /** Whether the block design of a packaged IP may be edited. */
    public static boolean isIpEditMode() {
        return INSTANCE.isEnabled(IP_EDIT_MODE);
    }
}
