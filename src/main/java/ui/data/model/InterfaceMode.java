package ui.data.model;

/**
 * The mode of an interface pin or port; the value is the engine's ("Master", "Slave"...).
 */
public enum InterfaceMode {
    MASTER("Master"),
    SLAVE("Slave"),
    SYSTEM("System"),
    MIRRMASTER("MirroredMaster"),
    MIRRSLAVE("MirroredSlave"),
    MIRRSYSTEM("MirroredSystem"),
    MONITOR("Monitor");

    private final String value;

    InterfaceMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * True when data comes in through an interface of this mode, seen from the design's boundary: a
     * slave (or mirrored master) port is driven from outside.
     */
    public boolean isInput() {
        return this == SLAVE || this == MIRRMASTER || this == MONITOR;
    }

    /** True for the modes that start a connection (master, mirrored slave). */
    public boolean isMaster() {
        return this == MASTER || this == MIRRSLAVE;
    }

    /** The mode of an engine value; SLAVE for an unknown one. */
    public static InterfaceMode fromValue(String value) {
        for (InterfaceMode m : values()) {
            if (m.value.equalsIgnoreCase(value) || m.name().equalsIgnoreCase(value)) {
                return m;
            }
        }
        return SLAVE;
    }

    @Override
    public String toString() {
        return value;
    }
}
