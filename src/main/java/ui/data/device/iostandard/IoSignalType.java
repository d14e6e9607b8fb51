package ui.data.device.iostandard;

/**
 * Whether an I/O signal is single-ended or one half of a differential pair; UNKNOWN until the
 * signal has an I/O standard or a pin that decides it.
 */
public enum IoSignalType {
    UNKNOWN("Unknown"),
    SINGLE("Single-ended"),
    DIFFERENTIAL("Differential");

    private final String displayName;

    IoSignalType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The engine's code: 0 unknown, 1 single-ended, 2 differential; other codes are UNKNOWN. */
    public static IoSignalType fromNative(int code) {
        return code >= 0 && code < values().length ? values()[code] : UNKNOWN;
    }

    /** The engine's name (SINGLE, DIFFERENTIAL, or the display name, any case); others are UNKNOWN. */
    public static IoSignalType fromNative(String name) {
        if (name != null) {
            for (IoSignalType t : values()) {
                if (t.name().equalsIgnoreCase(name.trim()) || t.displayName.equalsIgnoreCase(name.trim())) {
                    return t;
                }
            }
            if (name.trim().equalsIgnoreCase("DIFF")) {
                return DIFFERENTIAL;
            }
        }
        return UNKNOWN;
    }

    public int nativeValue() {
        return ordinal();
    }

    @Override
    public String toString() {
        return displayName;
    }
}
