package ui.data.device.bel;

import engine.Engine;
import engine.EngineObject;
import ui.data.device.site.Site;

/**
 * A pin of a place location (a BEL pin): where a netlist pin of a placed cell lands. An engine object
 * of kind "bel_pin" under the BEL may carry its DIRECTION. Pins sort by site, BEL and pin name.
 */
public class Instance implements Comparable<Instance>
{
    public static final String KIND = "bel_pin";

    private final Device m_bel;
    private final String m_name;

    public Instance(Device bel, String name)
    {
        m_bel = bel;
        m_name = name == null ? "" : name;
    }

    /** The BEL the pin belongs to. */
    public Device getBel()
    {
        return m_bel;
    }

    public Site getSite()
    {
        return m_bel == null ? null : m_bel.getSite();
    }

    /** The pin's own name within its BEL. */
    public String getName()
    {
        return m_name;
    }

    /** The pin's direction (the engine object's DIRECTION), "" when it is not known. */
    public String getDirection()
    {
        EngineObject bel = m_bel == null ? null : Engine.get(m_bel.getPointer(), EngineObject.class);
        if (bel != null && bel.kind.equals(Device.KIND))
        {
            for (EngineObject pin : bel.children(KIND))
            {
                if (pin.name.equals(m_name))
                {
                    return pin.getString("DIRECTION", "");
                }
            }
        }
        return "";
    }

    @Override
    public int compareTo(Instance o)
    {
        return toString().compareTo(o.toString());
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Instance && ((Instance) o).m_name.equals(m_name)
                && (m_bel == null ? ((Instance) o).m_bel == null : m_bel.equals(((Instance) o).m_bel));
    }

    @Override
    public int hashCode()
    {
        return m_name.hashCode() * 31 + (m_bel == null ? 0 : m_bel.hashCode());
    }

    /** SITE/BEL/PIN. */
    @Override
    public String toString()
    {
        return m_bel == null ? m_name : m_bel + "/" + m_name;
    }
}
