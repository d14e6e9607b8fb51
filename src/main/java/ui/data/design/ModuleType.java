package ui.data.design;

/**
 * The kinds of module that can be added to a block design as a module block; the key is the one
 * the design entry lists modules by, the id the engine's.
 */
public enum ModuleType {
    RTL(0, "rtl", "RTL"),
    BLOCK_DESIGN(1, "bd", "Block Design"),
    PARTITION_DEF(2, "pd", "Partition Definition");

    private final int id;
    private final String key;
    private final String label;

    ModuleType(int id, String key, String label) {
        this.id = id;
        this.key = key;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    /** The type of an engine id (RTL for an unknown one). */
    public static ModuleType fromId(Integer id) {
        for (ModuleType t : values()) {
            if (id != null && t.id == id) {
                return t;
            }
        }
        return RTL;
    }

    @Override
    public String toString() {
        return label;
    }
}
