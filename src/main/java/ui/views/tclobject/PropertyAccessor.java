package ui.views.tclobject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.PropertyRegistry;
import ui.data.ViewSelectionHub;
import ui.data.ahier.iHierNode;
import ui.data.common.OptionDefinition;
import ui.data.common.OptionTypes;
import ui.data.common.ProjectHolder;
import ui.data.common.PropertyIterator;
import ui.data.common.PropertyOwner;
import ui.utils.AppEnvironment;
import ui.views.propertytable.PropertySource;

/**
 * Reads the engine properties of design objects (cells, nets, pins, route items...) for tables
 * and menus. Flags (IS_* / HAS_* properties) come back as Boolean, an unset flag as FALSE; other
 * values as Boolean (true/false), Integer (whole numbers) or their text; null when unset. The
 * context is the design (or its property context) the objects belong to. As a property source
 * (the Properties view's tables) it reads and writes through the property registry; subclasses
 * give their own source with createSource.
 */
public class PropertyAccessor implements PropertySource {
    protected final Object context;
    protected final PropertyRegistry registry = PropertyRegistry.getInstance();
    private PropertySource source;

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
        } else if (o instanceof PropertyOwner) {
            h = ((PropertyOwner) o).getPropertyHandle();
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

    /** The names of the properties the object has (see the source), in the order they were set. */
    @Override
    public List<String> getKeys(Object object) {
        return source().getKeys(object);
    }

    /** Whether a property is listed for the object. */
    public boolean isShown(Object object, String key) {
        EngineObject o = objectOf(object);
        return o != null && getKeys(object).contains(key);
    }

    @Override
    public String getDescription(Object object, String key) {
        return source().getDescription(object, key);
    }

    /** The source this accessor reads and writes through (made once, by createSource). */
    protected PropertySource source() {
        if (source == null) {
            source = createSource();
        }
        return source;
    }

    protected PropertySource createSource() {
        return new DefaultSource(registry);
    }

    @Override
    public Object getValue(Object o, String key) {
        return source().getValue(o, key);
    }

    @Override
    public void setValue(Object o, String key, Object value) {
        source().setValue(o, key, value);
    }

    @Override
    public void resetValue(Object o, String key) {
        source().resetValue(o, key);
    }

    @Override
    public boolean isResettable(Object o, String key) {
        return source().isResettable(o, key);
    }

    @Override
    public boolean isEditable(Object o, String key) {
        return source().isEditable(o, key);
    }

    @Override
    public Object[] getValidValues(Object o, String key) {
        return source().getValidValues(o, key);
    }

    /**
     * The properties of an object's property owner (see ViewSelectionHub.ownerOf) as the registry
     * has them: every property, typed values, enum choices, writable unless its definition or the
     * application is read-only. An object without properties has none.
     */
    public static class DefaultSource implements PropertySource {
        protected final PropertyRegistry registry;

        public DefaultSource(PropertyRegistry registry) {
            this.registry = registry;
        }

        protected static PropertyOwner ownerOf(Object o) {
            return ViewSelectionHub.ownerOf(o);
        }

        @Override
        public List<String> getKeys(Object o) {
            List<String> list = new ArrayList<String>();
            try {
                PropertyIterator it = registry.getProperties(ownerOf(o));
                while (it.hasNext()) {
                    list.add(it.nextEntry().getFirst());
                }
            } catch (PropertyRegistry.LookupException e) {
                AppEnvironment.debug(e);
            }
            return list;
        }

        @Override
        public Object getValue(Object o, String key) {
            try {
                return registry.getOptionValue(ownerOf(o), key).getValue();
            } catch (PropertyRegistry.LookupException e) {
                return null;
            }
        }

        @Override
        public void setValue(Object o, String key, Object value) {
            try {
                registry.setValue(ownerOf(o), key, value);
            } catch (PropertyRegistry.LookupException e) {
                AppEnvironment.logThrowable(e);
            }
        }

        @Override
        public void resetValue(Object o, String key) {
            try {
                registry.resetValue(ownerOf(o), key);
            } catch (PropertyRegistry.LookupException e) {
                AppEnvironment.logThrowable(e);
            }
        }

        @Override
        public boolean isResettable(Object o, String key) {
            return registry.isResettable(ownerOf(o), key);
        }

        @Override
        public boolean isEditable(Object o, String key) {
            try {
                return !AppEnvironment.isReadOnly() && !registry.getOptionDefinition(ownerOf(o), key).isReadOnly();
            } catch (PropertyRegistry.LookupException e) {
                return false;
            }
        }

        @Override
        public Object[] getValidValues(Object o, String key) {
            try {
                return registry.getValidValues(ownerOf(o), key).toArray();
            } catch (PropertyRegistry.LookupException e) {
                return new Object[0];
            }
        }

        @Override
        public String getDescription(Object o, String key) {
            try {
                OptionDefinition def = registry.getOptionDefinition(ownerOf(o), key);
                String text = "Property Type: " + OptionTypes.toTypeName(def.getType());
                return def.getDescription().isEmpty() ? text : text + "\nDescription: " + def.getDescription();
            } catch (PropertyRegistry.LookupException e) {
                return "";
            }
        }
    }
}
