package ui.data.coregen;

import engine.Engine;
import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A port of an IP being packaged, named by its engine handle (an engine object of kind "ipx_port"
 * under the packaged component): its name, its owner (the component) and its settings, which the
 * packager's port commands set as properties (DIRECTION, SIZE_LEFT, IS_VECTOR...). A port is valid
 * when it has a name and, as a vector, both bounds (updateState records that as IS_VALID).
 */
public class PowerUtils implements SelectableObject
{
    public static final String KIND = "ipx_port";

    private final long m_handle;

    /** A port with no engine object (the facet table uses one as the token of the port type). */
    public PowerUtils()
    {
        this(0L);
    }

    public PowerUtils(long handle)
    {
        m_handle = handle;
    }

    public long getHandle()
    {
        return m_handle;
    }

    private EngineObject object()
    {
        return m_handle == 0 ? null : Engine.get(m_handle, EngineObject.class);
    }

    /** A setting of the port, "" when unset. */
    public String getProperty(String key)
    {
        EngineObject o = object();
        return o == null ? "" : o.getString(key, "");
    }

    @Override
    public String getName()
    {
        EngineObject o = object();
        return o == null ? "" : o.name;
    }

    /** The name of the packaged component the port belongs to, "" when unknown. */
    public String getOwner()
    {
        EngineObject o = object();
        return o == null || o.parent == null ? "" : o.parent.name;
    }

    /** Re-checks the port after a change of its settings and records the result (IS_VALID). */
    public boolean updateState()
    {
        EngineObject o = object();
        if (o == null)
        {
            return false;
        }
        boolean vector = "true".equalsIgnoreCase(getProperty("IS_VECTOR"));
        boolean valid = !o.name.isEmpty()
                && (!vector || (!getProperty("SIZE_LEFT").isEmpty() && !getProperty("SIZE_RIGHT").isEmpty()));
        o.set("IS_VALID", Boolean.toString(valid));
        return valid;
    }

    @Override
    public String getSelectableName(Object on)
    {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType()
    {
        return ObjectType.IP_PORT;
    }

    @Override
    public String getTypeName()
    {
        return ObjectType.IP_PORT.getName();
    }

    @Override
    public String getInfo(boolean word)
    {
        return word ? getTypeName() + " " + getName() : getName();
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof PowerUtils && ((PowerUtils) o).m_handle == m_handle;
    }

    @Override
    public int hashCode()
    {
        return Long.hashCode(m_handle);
    }

    @Override
    public String toString()
    {
        return getName();
    }
}
