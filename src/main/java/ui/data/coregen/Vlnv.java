/*
 * Holds the four fields of an identifier; parse splits colon-separated text into them, and equals,
 * hashCode and toString all go through the joined key.
 */
package ui.data.coregen;

/**
 * A vendor:library:name:version identifier of an IP or interface definition.
 */
public class Vlnv {

    private final String vendor;
    private final String library;
    private final String name;
    private final String version;

    public Vlnv(String vendor, String library, String name, String version) {
        this.vendor = vendor;
        this.library = library;
        this.name = name;
        this.version = version;
    }

    /** Parses "vendor:library:name:version" (missing parts are empty). */
    public static Vlnv parse(String text) {
        // The -1 limit keeps trailing empty fields, so "a:b::" gives vendor a, library b, and an
        // empty name and version; null parses like the empty string.
        String[] p = (text == null ? "" : text).split(":", -1);
        // Fields past the fourth are dropped: "a:b:c:d:e" keeps version d.
        return new Vlnv(p.length > 0 ? p[0] : "", p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : "",
                p.length > 3 ? p[3] : "");
    }

    public String getVendor() {
        return vendor;
    }

    public String getLibrary() {
        return library;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    /** "vendor:library:name:version". */
    public String getKey() {
        return vendor + ":" + library + ":" + name + ":" + version;
    }

    @Override
    public boolean equals(Object o) {
        // Comparison is case-sensitive on the joined key, and hashCode hashes that same key.
        return o instanceof Vlnv && ((Vlnv) o).getKey().equals(getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public String toString() {
        return getKey();
    }
}
