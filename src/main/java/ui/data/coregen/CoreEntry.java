package ui.data.coregen;

/**
 * An entry of the IP or interface catalog: its VLNV and the bus type it defines (for interface
 * definitions: the bus definition of the same VLNV without "_rtl").
 */
public class CoreEntry {

    /** The bus type of an interface entry. */
    public static class BusType {
        private final String typeName;

        public BusType(String typeName) {
            this.typeName = typeName;
        }

        /** The bus definition's name ("aximm" of "example.org:interface:aximm_rtl:1.0"). */
        public String getTypeName() {
            return typeName;
        }
    }

    private final Vlnv vlnv;
    private final String description;

    public CoreEntry(Vlnv vlnv, String description) {
        this.vlnv = vlnv;
        this.description = description;
    }

    public Vlnv getVLNV() {
        return vlnv;
    }

    public String getDescription() {
        return description;
    }

    public BusType getBusType() {
        return new BusType(vlnv.getName().replaceFirst("_rtl$", ""));
    }

    @Override
    public String toString() {
        return vlnv.getKey();
    }
}
