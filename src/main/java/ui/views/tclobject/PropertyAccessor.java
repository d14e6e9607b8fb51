package ui.views.tclobject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.iHierNode;
import ui.data.common.ProjectHolder;

/**
 * Reads the engine properties of design objects (cells, nets, pins, route items...) for tables
 * and menus. Flags (IS_* / HAS_* properties) come back as Boolean, an unset flag as FALSE; other
 * values as Boolean (true/false), Integer (whole numbers) or their text; null when unset. The
 * context is the design (or its property context) the objects belong to.
 */
public class PropertyAccessor {
    protected final Object context;

    public PropertyAccessor(Object context) {
        this.context = context;
    }

    public Object getContext() {
        return context;
    }

    /** The engine object of a design object: one with an engine handle, or null. */
    protected static EngineObject objectOf(Object o) {
        long h = 0;
        if (o instanceof EngineObject) {
            return (EngineObject) o;
        } else if (o instanceof iHierNode) {
            h = ((iHierNode) o).getHandle();
        } else if (o instanceof ProjectHolder) {
            h = ((ProjectHolder) o).getHandle();
        } else if (o != null) {
            try {
                Method m = o.getClass().getMethod("getHandle");
                Object v = m.invoke(o);
                h = v instanceof Number ? ((Number) v).longValue() : 0;
            } catch (ReflectiveOperationException | RuntimeException e) {
                h = 0;
            }
        }
        return h == 0 ? null : Engine.get(h, EngineObject.class);
    }

    private static boolean isFlag(String key) {
        String k = key.toUpperCase();
        return k.startsWith("IS_") || k.startsWith("HAS_");
    }

    /** The value of a property of the object (see the class comment). */
    public Object getProperty(Object object, String key) {
        EngineObject o = objectOf(object);
        Object v = o == null ? null : o.get(key.toUpperCase());
        if (v == null && o != null) {
            v = o.get(key);
        }
        if (isFlag(key)) {
            return v != null && (v.toString().equals("1") || v.toString().equalsIgnoreCase("true"));
        }
        if (v == null) {
            return null;
        }
        if (v instanceof Boolean || v instanceof Integer) {
            return v;
        }
        String s = v.toString().trim();
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) {
            return Boolean.valueOf(s);
        }
        if (s.matches("-?\\d{1,9}")) {
            return Integer.valueOf(s);
        }
        return v.toString();
    }

    /** The names of the properties the object has, in the order they were set. */
    public List<String> getKeys(Object object) {
        EngineObject o = objectOf(object);
        return o == null ? new ArrayList<String>() : new ArrayList<String>(o.properties.keySet());
    }

    /** Whether a property is listed for the object. */
    public boolean isShown(Object object, String key) {
        EngineObject o = objectOf(object);
        return o != null && (o.properties.containsKey(key) || o.properties.containsKey(key.toUpperCase()));
    }

    public String getDescription(Object object, String key) {
        Object v = getProperty(object, key);
        return "Property Type: " + (v instanceof Boolean ? "bool" : "string");
    }
}
