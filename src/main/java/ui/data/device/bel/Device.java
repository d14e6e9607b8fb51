package ui.data.device.bel;

import engine.Engine;
import engine.EngineObject;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;

/**
 * A place location of the device: a BEL (basic element) of a site, named within the site (an
 * engine object of kind "bel" under the site's object). A location without a BEL object stands for
 * the whole site. Its owner is the cell placed on it (the BEL's CELL property), null when free.
 */
public class Device
{
    public static final String KIND = "bel";

    private final Site m_site;
    private final String m_name;

    public Device(Site site, String name)
    {
        m_site = site;
        m_name = name == null ? "" : name;
    }

    private EngineObject object()
    {
        EngineObject site = m_site == null || m_site.getPointer() == 0 ? null
                : Engine.get(m_site.getPointer(), EngineObject.class);
        if (site == null)
        {
            return null;
        }
        for (EngineObject c : site.children(KIND))
        {
            if (c.name.equals(m_name))
            {
                return c;
            }
        }
        return null;
    }

    public String getName()
    {
        return m_name;
    }

    /** The cell types a cell placed here can have (the BEL's CELL_TYPES), else the part's whole cell library. */
    public java.util.List<String> getCellTypes(ui.views.DesignPart part)
    {
        java.util.List<String> own = getOwnCellTypes();
        return own.isEmpty() ? new ui.data.CellLibrary(part).getCellTypeNames() : own;
    }

    /** The BEL's CELL_TYPES (separated by blanks), sorted; empty when it names none. */
    public java.util.List<String> getOwnCellTypes()
    {
        EngineObject o = object();
        return o == null ? new java.util.ArrayList<>() : splitTypes(o.getString("CELL_TYPES", ""));
    }

    /** The names of a blank-separated list, sorted, without repeats. */
    public static java.util.List<String> splitTypes(String text)
    {
        java.util.Set<String> out = new java.util.TreeSet<>();
        for (String t : text.trim().split("\\s+"))
        {
            if (!t.isEmpty())
            {
                out.add(t);
            }
        }
        return new java.util.ArrayList<>(out);
    }

    /** The engine pointer of the BEL, else of its site (0 without either). */
    public long getPointer()
    {
        EngineObject o = object();
        return o != null ? o.handle() : m_site == null ? 0L : m_site.getPointer();
    }

    public Site getSite()
    {
        return m_site;
    }

    /** The site the location belongs to (its container). */
    public Site getContainer()
    {
        return m_site;
    }

    public Tile getTile()
    {
        return m_site == null ? new Tile(0L) : m_site.getTile();
    }

    /** The name of the cell placed here, null when the location is free. */
    public String getOwner()
    {
        EngineObject o = object();
        String cell = o == null ? "" : o.getString("CELL", "");
        return cell.isEmpty() ? null : cell;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Device && ((Device) o).m_name.equals(m_name)
                && (m_site == null ? ((Device) o).m_site == null : m_site.equals(((Device) o).m_site));
    }

    @Override
    public int hashCode()
    {
        return m_name.hashCode() * 31 + (m_site == null ? 0 : m_site.hashCode());
    }

    @Override
    public String toString()
    {
        return m_site == null ? m_name : m_site.getLoc() + "/" + m_name;
    }

}
