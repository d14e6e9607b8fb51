package ui.aie.graph;

import java.util.Objects;

import ui.core.model.ObjectTypes;
import ui.core.sysdiagram.ColumnValue;
import ui.data.ResourceBackedObject;

/**
 * A link to something found in a tile that has no object of its own in the solution graph (an
 * unresolved event, a port seen in a trace): the tile and a path inside it. Its name is
 * "&lt;tile name&gt;/&lt;path&gt;".
 */
public class ResolvedLink implements ColumnValue {

    private final Location container;
    private final String path;

    public ResolvedLink(Location container, String path) {
        this.container = container;
        this.path = path != null ? path : "";
    }

    /** A link to a time (e.g. an event start) in a tile. */
    public ResolvedLink(Location container, long time) {
        this(container, String.valueOf(time));
    }

    public Location getContainer() { return container; }
    public String getPath() { return path; }

    @Override
    public String getName() {
        return (container != null ? container.getName() : "") + "/" + path;
    }

    @Override
    public String getSelectableName(Object on) { return getName(); }

    @Override
    public ResourceBackedObject getObjectType() { return ObjectTypes.FRANK_AIE_SITE_CONNECTION; }

    @Override
    public String getTypeName() { return getObjectType().getName(); }

    @Override
    public String getInfo(boolean verbose) { return getName(); }

    @Override
    public String toString() { return getName(); }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ResolvedLink && Objects.equals(((ResolvedLink) obj).container, container)
                && ((ResolvedLink) obj).path.equals(path);
    }

    @Override
    public int hashCode() { return Objects.hash(container, path); }
}
