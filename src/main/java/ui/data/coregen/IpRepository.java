package ui.data.coregen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * An IP repository of the catalog (an engine object of kind "ip_repository" under the catalog):
 * LOCATION (its folder), TYPE (the RepositoryUtils.RepositoryKind code), ERROR_MESSAGE when it
 * could not be read. Its children are the items it provides: IP definitions (kind "ip") and
 * interface definitions (kind "bus_definition"), each with a VLNV.
 */
public class IpRepository implements ui.data.SelectableObject {

    public static final String KIND = "ip_repository";

    private final long handle;

    public IpRepository(long handle) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    private EngineObject object() {
        return Engine.get(handle, EngineObject.class);
    }

    private String property(String key) {
        EngineObject o = object();
        return o == null ? "" : o.getString(key, "");
    }

    public String getName() {
        EngineObject o = object();
        return o == null ? "" : o.name;
    }

    /** The repository folder (LOCATION, else its name). */
    public String getLocation() {
        String l = property("LOCATION");
        return l.isEmpty() ? getName() : l;
    }

    /** The kind code (see RepositoryUtils.RepositoryKind). */
    public int getType() {
        try {
            return Integer.parseInt(property("TYPE").trim());
        } catch (NumberFormatException e) {
            return RepositoryUtils.RepositoryKind.USER.getType();
        }
    }

    public String getTypeName() {
        return RepositoryUtils.RepositoryKind.fromType(getType()).getName();
    }

    /** Readable: no error and, for a folder repository, the folder exists. */
    public boolean isValid() {
        if (object() == null || !property("ERROR_MESSAGE").isEmpty()) {
            return false;
        }
        String loc = property("LOCATION");
        return loc.isEmpty() || new File(loc).isDirectory();
    }

    /** Why the repository is not valid, "" when it is. */
    public String getErrorMessage() {
        String m = property("ERROR_MESSAGE");
        if (!m.isEmpty() || object() == null) {
            return m;
        }
        String loc = property("LOCATION");
        return !loc.isEmpty() && !new File(loc).isDirectory() ? "Repository folder '" + loc + "' does not exist" : "";
    }

    /** The IP definitions of the repository. */
    public InterfaceItemIterator itemIterator() {
        return new InterfaceItemIterator(handles("ip"));
    }

    /** Runs a query on the repository's interface definitions; the results go into the query. */
    public void query(ItemQuery query) {
        query.setResults(handles("bus_definition"));
    }

    private List<Long> handles(String kind) {
        List<Long> out = new ArrayList<>();
        EngineObject o = object();
        if (o != null) {
            for (EngineObject c : o.children(kind)) {
                out.add(c.handle());
            }
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IpRepository && ((IpRepository) o).handle == handle;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(handle);
    }

    @Override
    public String toString() {
        return getName();
    }

    // ---- as a selectable object of the catalog trees ----

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ui.data.ResourceBackedObject getObjectType() {
        return ui.data.ObjectType.CORE_IP_REPOSITORY;
    }

    @Override
    public String getInfo(boolean word) {
        return getLocation();
    }
}
