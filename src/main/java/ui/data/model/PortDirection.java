package ui.data.model;

/**
 * The direction of a port or pin; the value is the engine's ("I", "O", "IO").
 */
public enum PortDirection {
    INPUT("I", "Input"),
    OUTPUT("O", "Output"),
    INOUT("IO", "Inout");

    private final String value;
    private final String displayName;

    PortDirection(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public String getValue() {
        return value;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The direction of an engine value; INPUT for an unknown one. */
    public static PortDirection fromValue(String value) {
        for (PortDirection d : values()) {
            if (d.value.equalsIgnoreCase(value)) {
                return d;
            }
        }
        return INPUT;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
