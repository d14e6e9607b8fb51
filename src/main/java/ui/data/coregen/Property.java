package ui.data.coregen;

import engine.Engine;
import engine.EngineObject;

/**
 * A column of a packager facet table: a setting of the component's objects (an engine property
 * key), its header, the kind of object it belongs to (port, interface...) and whether the table
 * shows it before the user picks columns. The value of an object of another kind is empty; the
 * name column of each kind shows the object's name.
 */
public class Property {

    public static final String NAME = "NAME";

    private final String m_label;
    private final String m_key;
    private final String m_objectKind;
    private final boolean m_shown;

    public Property(String label, String key, String objectKind, boolean shown) {
        m_label = label;
        m_key = key;
        m_objectKind = objectKind;
        m_shown = shown;
    }

    public String getLabel() {
        return m_label;
    }

    public String getKey() {
        return m_key;
    }

    /** The setting's name: its key in lower case ("name" for the object's name). */
    public String getName() {
        return m_key.toLowerCase();
    }

    /** Not shown in the table unless the user picks it. */
    public boolean isHidden() {
        return !m_shown;
    }

    /** The same setting of another kind of object. */
    public Property forKind(String objectKind) {
        return new Property(m_label, m_key, objectKind, m_shown);
    }

    /** The engine kind of the objects that have this setting. */
    public String getObjectKind() {
        return m_objectKind;
    }

    /** Shown in the table before the user picks columns. */
    public boolean isShownByDefault() {
        return m_shown;
    }

    /** The same setting of the same kind of object. */
    public boolean isSameAs(Property other) {
        return other != null && m_key.equals(other.m_key) && m_objectKind.equals(other.m_objectKind);
    }

    /** The value of this setting on an engine object (its name for NAME); "" for objects of other kinds. */
    public String getValue(long handle) {
        EngineObject o = Engine.get(handle, EngineObject.class);
        if (o == null || !o.kind.equals(m_objectKind)) {
            return "";
        }
        return NAME.equals(m_key) ? o.name : o.getString(m_key, "");
    }

    @Override
    public String toString() {
        return m_label;
    }
}
