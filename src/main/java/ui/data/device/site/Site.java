package ui.data.device.site;

import engine.Engine;
import engine.EngineObject;
import ui.data.device.bel.Device;
import ui.data.device.tile.Tile;

/**
 * A site of the device, named by its engine pointer (an engine object of kind "site"): its name,
 * its location name (LOC, else the name), the tile it belongs to (its parent of kind "tile") and
 * its place locations (BELs: children of kind "bel").
 */
public class Site
{
    public static final String KIND = "site";

    private final long m_pointer;

    public Site(long pointer)
    {
        m_pointer = pointer;
    }

    public long getPointer()
    {
        return m_pointer;
    }

    EngineObject object()
    {
        return m_pointer == 0 ? null : Engine.get(m_pointer, EngineObject.class);
    }

    public String getName()
    {
        EngineObject o = object();
        return o == null ? "" : o.name;
    }

    /** The site's location name (LOC), else its name. */
    public String getLoc()
    {
        EngineObject o = object();
        String loc = o == null ? "" : o.getString("LOC", "");
        return loc.isEmpty() ? getName() : loc;
    }

    /** The tile holding the site; a tile without pointer (index -1) when the site has none. */
    public Tile getTile()
    {
        EngineObject o = object();
        return new Tile(o != null && o.parent != null && o.parent.kind.equals("tile") ? o.parent.handle() : 0L);
    }

    /**
     * The place location of the site a cell of the part would take: its first BEL, else the site
     * itself as one place location.
     */
    public Device getDevice(String part)
    {
        EngineObject o = object();
        if (o != null)
        {
            for (EngineObject c : o.children(Device.KIND))
            {
                return new Device(this, c.name);
            }
        }
        return new Device(this, getLoc());
    }

    /** The name the views give the site: its location (LOC) when sites are named by location, else its name. */
    public String getLocationName(boolean byLocation)
    {
        return byLocation ? getLoc() : getName();
    }

    /**
     * The cell types a cell placed on the site can have: those of its BELs (each BEL's CELL_TYPES,
     * separated by blanks), else the site's own CELL_TYPES, else the part's whole cell library.
     */
    public java.util.List<String> getCellTypes(ui.views.DesignPart part)
    {
        java.util.Set<String> types = new java.util.TreeSet<>();
        EngineObject o = object();
        if (o != null)
        {
            for (EngineObject bel : o.children(Device.KIND))
            {
                types.addAll(new Device(this, bel.name).getOwnCellTypes());
            }
            if (types.isEmpty())
            {
                types.addAll(Device.splitTypes(o.getString("CELL_TYPES", "")));
            }
        }
        return types.isEmpty() ? new ui.data.CellLibrary(part).getCellTypeNames() : new java.util.ArrayList<>(types);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Site && ((Site) o).m_pointer == m_pointer;
    }

    @Override
    public int hashCode()
    {
        return Long.hashCode(m_pointer);
    }

    @Override
    public String toString()
    {
        return getLoc();
    }
}
