package ui.data.coregen;

/**
 * An IP of the catalog: its VLNV, display name and the component file that describes it.
 */
public class IpEntry {

    private final Vlnv vlnv;
    private final String displayName;
    private final String componentFile;

    public IpEntry(Vlnv vlnv, String displayName, String componentFile) {
        this.vlnv = vlnv;
        this.displayName = displayName;
        this.componentFile = componentFile;
    }

    public Vlnv getVlnv() {
        return vlnv;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The file of the IP's description (its component.xml), "" when the catalog has none. */
    public String getComponentFile() {
        return componentFile == null ? "" : componentFile;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
