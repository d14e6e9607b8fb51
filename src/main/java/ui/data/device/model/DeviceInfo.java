package ui.data.device.model;

/**
 * What the customizer pages need to know of the target device: its description (part name), its
 * SLR (super logic region) count, whether it is stacked (multi-SLR) and whether its processing
 * system is the PMC kind (platform management controller) rather than a classic PS.
 */
public class DeviceInfo {
    private final String description;
    private final int slrCount;
    private final boolean multiSlr;
    private final boolean pmc;
    /** Device-specific notes on settings, by parameter key (e.g. a boot device the part lacks). */
    private final java.util.Map<String, String> notes = new java.util.HashMap<>();

    public DeviceInfo(String description, int slrCount, boolean multiSlr, boolean pmc) {
        this.description = description == null ? "" : description;
        this.slrCount = Math.max(1, slrCount);
        this.multiSlr = multiSlr;
        this.pmc = pmc;
    }

    public String getDescription() {
        return description;
    }

    /** The device's note on a setting (by parameter key), "" when it has none. */
    public String getDescription(String key) {
        String note = key == null ? null : notes.get(key);
        return note == null ? "" : note;
    }

    public void setDescription(String key, String note) {
        notes.put(key, note);
    }

    public int getSlrCount() {
        return slrCount;
    }

    /** Stacked device: more than one SLR, each with its own PMC/NoC interfaces. */
    public boolean isMultiSlr() {
        return multiSlr && slrCount > 1;
    }

    public boolean isPmc() {
        return pmc;
    }

    @Override
    public String toString() {
        return description;
    }
}
