package ui.data.coregen;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * An IP catalog of the engine (the project's catalog, or the result of one report_ip_status run),
 * reached through its handle. Its IPs are the catalog's child objects of kind "ip", each with the
 * properties VLNV, DISPLAY_NAME and COMPONENT_FILE. An owned catalog is released by delete().
 */
public class IpCatalog {

    public static final String IP_KIND = "ip";

    private final long handle;
    private final boolean owned;

    public IpCatalog(long handle, boolean owned) {
        this.handle = handle;
        this.owned = owned;
    }

    public long getHandle() {
        return handle;
    }

    private List<EngineObject> ips() {
        EngineObject c = Engine.get(handle, EngineObject.class);
        return c == null ? new ArrayList<>() : c.children(IP_KIND);
    }

    private static String vlnvOf(EngineObject ip) {
        Object v = ip.get("VLNV");
        return v == null ? ip.name : v.toString();
    }

    /** The catalog's key (its name), "" when the engine no longer holds it. */
    public String getKey() {
        EngineObject c = Engine.get(handle, EngineObject.class);
        return c == null ? "" : c.name;
    }

    /** The IPs of the catalog, in catalog order. */
    public IpIterator getIpIterator() {
        List<IpEntry> entries = new ArrayList<>();
        for (EngineObject ip : ips()) {
            entries.add(entry(ip));
        }
        return new IpIterator(entries);
    }

    private static IpEntry entry(EngineObject ip) {
        Object name = ip.get("DISPLAY_NAME");
        Object file = ip.get("COMPONENT_FILE");
        Vlnv v = Vlnv.parse(vlnvOf(ip));
        return new IpEntry(v, name == null ? v.getName() : name.toString(), file == null ? "" : file.toString());
    }

    private EngineObject find(String nameOrVlnv) {
        if (nameOrVlnv == null) {
            return null;
        }
        EngineObject byName = null;
        for (EngineObject ip : ips()) {
            String vlnv = vlnvOf(ip);
            if (vlnv.equals(nameOrVlnv)) {
                return ip;
            }
            Vlnv v = Vlnv.parse(vlnv);
            // by name or by VLNV without version: the last one in catalog order (the newest) wins
            if (v.getName().equals(nameOrVlnv) || (v.getVendor() + ":" + v.getLibrary() + ":" + v.getName()).equals(nameOrVlnv)) {
                byName = ip;
            }
        }
        return byName;
    }

    /** The definition of an IP by VLNV, VLNV without version or name; null when the catalog has none. */
    public IpDefinition findDefinition(String nameOrVlnv) {
        EngineObject ip = find(nameOrVlnv);
        return ip == null ? null : new IpDefinition(ip.handle());
    }

    public IpEntry findEntry(String nameOrVlnv) {
        EngineObject ip = find(nameOrVlnv);
        return ip == null ? null : entry(ip);
    }

    /** The IP instances of a status report catalog (its "ip" children), in report order. */
    public IpComponentIterator componentIterator() {
        List<IpComponent> out = new ArrayList<>();
        for (EngineObject ip : ips()) {
            out.add(new IpComponent(ip.handle()));
        }
        return new IpComponentIterator(out);
    }

    /** The IPs of the catalog as catalog items (their engine handles), in catalog order. */
    public InterfaceItemIterator itemIterator() {
        List<Long> handles = new ArrayList<>();
        for (EngineObject ip : ips()) {
            handles.add(ip.handle());
        }
        return new InterfaceItemIterator(handles);
    }

    public IpComponentIterator iterator() {
        return componentIterator();
    }

    /** Releases an owned catalog in the engine. */
    public void delete() {
        if (owned) {
            Engine.release(handle);
        }
    }

    /** How many IP instances of a status report have a kind of version change. */
    public int countChanges(IpComponent.VersionChange change) {
        int n = 0;
        IpComponentIterator i = componentIterator();
        while (i.hasNext()) {
            if (i.next().getVersionChange() == change) {
                n++;
            }
        }
        return n;
    }

    /** The engine holds the catalog (it has been created and not released). */
    public boolean isLoaded() {
        return Engine.get(handle, EngineObject.class) != null;
    }

    /** The definition whose description file (COMPONENT_FILE) is a file, or null. */
    public IpDefinition findIpDefinition(String file) {
        if (file == null || file.isEmpty()) {
            return null;
        }
        String wanted = new java.io.File(file).getAbsoluteFile().toPath().normalize().toString();
        for (EngineObject ip : ips()) {
            Object f = ip.get("COMPONENT_FILE");
            if (f != null && !f.toString().isEmpty()
                    && new java.io.File(f.toString()).getAbsoluteFile().toPath().normalize().toString().equals(wanted)) {
                return new IpDefinition(ip.handle());
            }
        }
        return null;
    }

    /** The IP of a name or VLNV in the catalog, or null. */
    public IpDefinition findIp(String nameOrVlnv) {
        return findDefinition(nameOrVlnv);
    }
}
