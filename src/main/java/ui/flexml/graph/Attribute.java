package ui.flexml.graph;

/**
 * A named value of a graph element, read from a parameter of the IR. The value is converted to
 * its class (Integer, Long, Double, Float or String) when it parses, otherwise kept as text.
 * Dotted names group attributes ("a.b.c"). Names starting with "hidden." are hidden (shown in
 * developer mode only), "internal." are internal (shown in internal mode only) and "masked." are
 * masked (shown in extended mode only).
 */
public class Attribute {

    private final String name;
    private final String tooltip;
    private final Class<?> valueClass;
    private final Object value;

    public Attribute(String name, String tooltip, Class<?> valueClass, String value) {
        this.name = name;
        this.tooltip = tooltip;
        this.valueClass = valueClass != null ? valueClass : String.class;
        this.value = convert(this.valueClass, value);
    }

    private static Object convert(Class<?> cls, String text) {
        if (text == null)
            return null;
        try {
            String t = text.trim();
            if (cls == Integer.class)
                return Integer.valueOf(t);
            if (cls == Long.class)
                return Long.valueOf(t);
            if (cls == Double.class)
                return Double.valueOf(t);
            if (cls == Float.class)
                return Float.valueOf(t);
        } catch (NumberFormatException e) {
            // not a number of the declared type: shown as written
        }
        return text;
    }

    public String getName() {
        return name;
    }

    public String getTooltip() {
        return tooltip;
    }

    public Class<?> getValueClass() {
        return valueClass;
    }

    public Object getValue() {
        return value;
    }

    public boolean isHidden() {
        return name != null && name.startsWith("hidden.");
    }

    public boolean isInternal() {
        return name != null && name.startsWith("internal.");
    }

    public boolean isMasked() {
        return name != null && name.startsWith("masked.");
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
